/*
 * Limits how many bank requests may run at once for one key, using a ZooKeeper semaphore obtained
 * from ClusterManager with concurrencyCount leases. lock() first sweeps stale lock records, then
 * waits for a lease and keeps it under the thread name and in a ThreadLocal. It writes holder
 * details into the lease node and into a row of aqap_login_lock_monitor. release(), run on the
 * same thread, returns the lease and deletes that row. Both calls also record wait and processing
 * times in the request's running params, and the processing end triggers a MonitorRequestInfo
 * save. The EBG_SIM bank version skips ZooKeeper entirely and keeps only the timing.
 */
package kd.ebg.egf.common.framework.lock;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dlock.DLock;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.ebg.egf.common.cache.CosmicCache;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.entity.base.EBException;
import kd.ebg.egf.common.exception.EBConnection;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBExceptionEnum;
import kd.ebg.egf.common.framework.service.BankLoginConfigService;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.bank.login.BankLoginConfigKey;
import kd.ebg.egf.common.model.monitor.MonitorRequestInfo;
import kd.ebg.egf.common.repository.monitor.BankReqRecordRepository;
import kd.ebg.egf.common.utils.JsonUtil;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.zookeeper.cluster.ClusterManager;
import kd.ebg.egf.common.zookeeper.node.SingleNodeIDGetter;

import org.apache.curator.CuratorConnectionLossException;
import org.apache.curator.framework.recipes.locks.InterProcessSemaphoreV2;
import org.apache.curator.framework.recipes.locks.Lease;
import org.apache.zookeeper.KeeperException;

/**
 * 基于zookeeper分布式信号量控制数据请求并发度。
 */
public class DistributedFepAccess implements FEPAccess {
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(DistributedFepAccess.class);
				
    /** aqap_login_lock_monitor（分布式锁记录） **/
    public static final String entityName = "aqap_login_lock_monitor";
    /** 查询属性记录 **/
    public static final String properties = "time_stamp,thread_name," +
                    "biz_type,date_time,node,log_no,trace_no,bank_version,bank_login,lock_path";
				
    /**
     * Markers for record(): a start stores the current epoch milliseconds under the key, and an
     * end replaces that value with the elapsed milliseconds. The int argument is compared against
     * these Integer constants after unboxing, so the comparison is numeric.
     */
    private static final Integer TYPE_START = 0;
    private static final Integer TYPE_END = 1;
    /**
     * Only these business names get a bounded wait in lock(); any other name blocks until a lease
     * frees up.
     */
    private List<String> timeoutBizTypes = Arrays.asList("balance", "batchBalance", "detail",
                    "queryPay", "queryOverseaPay", "queryLinkpay");

    /**
     * Semaphore name. It builds every lease path as /semaphore/<key>/leases/<node> and also names
     * the DLock that guards freeExpiredLock.
     */
    private String key;

    /**
     * Wait limit in milliseconds for the bounded acquire in lock(). It stays 60000 unless the
     * dubbo.consumer.timeout system property parses as an int.
     */
    private int timeout = 60000;
    /**
     * Number of leases in the semaphore, never below 1.
     */
    private int concurrencyCount;
    /**
     * Stays null when ClusterManager.getInstance() returns null in the constructor.
     */
    private InterProcessSemaphoreV2 semaphore;
    /**
     * Per-instance map from thread name to held lease; release() looks here first.
     */
    private ConcurrentMap<String, Lease> leaseConcurrentMap;
    /**
     * Static, so it is shared by every instance; release() falls back to it when the map has no
     * entry for the current thread.
     */
    static ThreadLocal<Lease> leaseThreadLocal = new ThreadLocal<>();

    public DistributedFepAccess(String key, int concurrencyCount) {
        // A property value of "30000", for example, makes the bounded wait 30 seconds.
        String dubboTimeOut = System.getProperty("dubbo.consumer.timeout");
        if (StringUtils.isNotEmpty(dubboTimeOut)) {
            try {
                timeout = Integer.parseInt(dubboTimeOut);
            } catch (NumberFormatException e) {
                // A non-numeric property is only logged, and the 60000 default is kept.
                logger.error("超时时间格式转换异常", e);
            }
        }
        this.key = key;
        // Zero or negative counts become 1, so the semaphore always has at least one lease.
        if (concurrencyCount > 0)
            this.concurrencyCount = concurrencyCount;
        else
            this.concurrencyCount = 1;
        final ClusterManager clusterManager = ClusterManager.getInstance();
        if (clusterManager == null) {
            logger.error("clusterManager为空");
        } else {
            // The semaphore is created once per instance with the final count, so a later change
            // to concurrencyCount would not resize it.
            this.semaphore = clusterManager.getSemaphore(this.key, this.concurrencyCount);
        }

        leaseConcurrentMap = new ConcurrentHashMap<>(32);
    }

    private String getValue(String nodePath) {
        ClusterManager clusterManager = ClusterManager.getInstance();
        return clusterManager.getNodeValue(nodePath);
    }

    private void setNodeTime(String nodePath) {
        ClusterManager clusterManager = ClusterManager.getInstance();
        clusterManager.setNodeValue(nodePath);
    }

    /**
     * Builds a map describing the current holder from the EBContext and the thread. It stores the
     * map as JSON in the lease node and as a database row through saveLockInfo. The map keys match
     * what saveLockInfo reads, and timeStamp is the epoch millisecond value that freeExpiredLock
     * later compares.
     */
    private void setNodeInfo(String nodePath) {
        ClusterManager clusterManager = ClusterManager.getInstance();
        EBContext context = EBContext.getContext();
        String bizName = context.getBizName();
        String logNo = context.getLogger_batch_no();
        Map<String, String> map = new HashMap<>(16);
        map.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        map.put("threadName", Thread.currentThread().getName());
        map.put("bizType", bizName);
        map.put("dateTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        map.put("node", SingleNodeIDGetter.getInstance().nodeID());
        map.put("logNo", logNo);
        map.put("traceNo", RequestContext.get().getTraceId());
        map.put("bankVersion", context.getBankVersionID());
        map.put("bankLogin", context.getBankLoginID());
        map.put("lockPath", nodePath);
        String jsonStr = JsonUtil.toJson(map);
        clusterManager.setNodeValue(nodePath, jsonStr);
        saveLockInfo(map);
    }

    private boolean deleteNode(String nodePath) {
        ClusterManager clusterManager = ClusterManager.getInstance();
        return clusterManager.deleteNode(nodePath);
    }

    private boolean isExisted(String nodePath) {
        ClusterManager clusterManager = ClusterManager.getInstance();
        return clusterManager.isExistedNode(nodePath);
    }

    /**
     * Lists the semaphore's lease nodes and reads each node's value as epoch milliseconds. A node
     * older than one hour is deleted, and a non-numeric value goes to setNodeTime. Any failure is
     * logged and never rethrown.
     */
    private void checkParticipantNodes() {
        try {
            Collection<String> collection = this.semaphore.getParticipantNodes();
            StringBuilder sb = new StringBuilder();
            if (collection.size() > 0) {
                sb.append(ResManager.loadKDString("当前存在前置机锁ZK节点:", "DistributedFepAccess_0",
                                "ebg-egf-common", new Object[0])).append("\r\n");
                for (String nodeName : collection) {
                    sb.append("/semaphore/").append(key).append("/leases/").append(nodeName).append("\r\n");
                    String nodePath = "/semaphore/" + key + "/leases/" + nodeName;
                    String value = getValue(nodePath);
                    logger.info("前置机锁[ " + nodeName + " ]节点值为：" + value);
                    if (StringUtils.isNotEmpty(value)) {
                        try {
                            Long ll = Long.valueOf(value);
                            // Example: a value written 70 minutes ago gives 4,200,000 ms, which
                            // exceeds 3,600,000, so the node is deleted.
                            if (System.currentTimeMillis() - ll > 60 * 60 * 1000) {
                                deleteNode(nodePath);
                                logger.info("前置机锁[ " + nodeName + " ]节点过期，有效时间：3600s");
                            }
                        } catch (NumberFormatException e) {
                            logger.info("临时锁节点存储的值不为数字类型，重新设置为时间戳");
                            setNodeTime(nodePath);
                        }
                    }
                }
                logger.info(sb.toString());
            }
        } catch (Throwable e) {
            // NoNodeException means the semaphore path does not exist, which is logged as the lock
            // being unused.
            if (e instanceof KeeperException.NoNodeException) {
                logger.info("当前前置机锁未占用");
            } else {
                logger.error(e.getMessage());
            }
        }
    }

    /**
     * For the simulator bank version, lock() and release() only time the request and never touch
     * ZooKeeper.
     */
    private boolean isEBG_SIM() {
        return "EBG_SIM".equals(EBContext.getContext().getBankVersionID());
    }

    /**
     * Acquires one lease for the current thread. release() must be called on the same thread so
     * the lease can be found again.
     */
    @Override
    public void lock() {
        if (isEBG_SIM()) {
            // Only the process timer starts here; the matching end comes from release().
            record("processTime", TYPE_START);
            return;
        }
        boolean isConnected = ClusterManager.getInstance().isConnection();
        try {
            // This throw happens inside the try, so the catch below turns it into a
            // loginAccessException carrying the connection message.
            if (!isConnected) {
                throw new EBConnection(ResManager.loadKDString("失去与zookeeper连接",
                                "DistributedFepAccess_4", "ebg-egf-common", new Object[0]));
            }
            logger.info("准备获取分布式授权，线程：{};\r\n当前业务的前置机并发锁数量为{}",
                            new Object[]{Thread.currentThread().getName(), this.concurrencyCount});
            // 释放现有超时资源
            freeExpiredLock();
            // freeExpiredLock has already run at this point, before the wait timer starts, so the
            // sweep's queries are not counted in waitTime.
            EBContext context = EBContext.getContext();
            String bizName = context.getBizName();
            Lease acquire;
            // 分布式锁记录等待执行时间
            record("waitTime", TYPE_START);

            // 对部分交易进行超时处理：balance、batchBalance、detail、queryPay、queryOverseaPay、queryLinkpay
            if (StringUtils.isNotEmpty(bizName) && timeoutBizTypes.contains(bizName)) {
                // Curator's timed acquire returns null when no lease frees up in time. With the
                // default timeout, that happens after 60 s, and the service exception thrown is
                // then wrapped by the catch below.
                acquire = semaphore.acquire(this.timeout, TimeUnit.MILLISECONDS);
                if (acquire == null) {
                    throw EBExceiptionUtil
                                    .serviceException(
                                                    String.format(ResManager.loadKDString("等待前置机锁超时，超时时间：%s",
                                                                    "DistributedFepAccess_1", "ebg-egf-common", new Object[0]),
                                                                    this.timeout));
                }
            } else {
                // An unbounded acquire waits until another holder returns a lease.
                acquire = semaphore.acquire();
            }

            if (acquire == null) {
                throw EBExceiptionUtil.serviceException(ResManager.loadKDString("Lease为空值",
                                "DistributedFepAccess_2", "ebg-egf-common", new Object[0]));
            } else {
                // Storing the lease under both the thread name and the ThreadLocal lets release()
                // find it either way. A second lock() on a thread with the same name overwrites
                // the map entry.
                this.leaseConcurrentMap.put(Thread.currentThread().getName(), acquire);
                leaseThreadLocal.set(acquire);
                // Ending waitTime turns the stored start stamp into elapsed milliseconds and also
                // records getLockTime.
                record("waitTime", TYPE_END);
            }

            // release() rebuilds this same path format to find the node and its database row.
            String nodePath = "/semaphore/" + key + "/leases/" + acquire.getNodeName();
            this.setNodeInfo(nodePath);
            String msg = String
                            .format(ResManager.loadKDString("获取分布式授权成功，%s", "DistributedFepAccess_3",
                                            "ebg-egf-common", new Object[0]), nodePath);
            logger.info(msg);
            // The process timer starts only after the lease and its records exist; release() stops
            // it.
            record("processTime", TYPE_START);
            return;
        } catch (Throwable e) {
            if (e instanceof EBConnection) {
                throw EBExceiptionUtil
                                .loginAccessException(String
                                                .format(ResManager.loadKDString("获取分布式锁失败,连接异常：%s",
                                                                "DistributedFepAccess_5", "ebg-egf-common", new Object[0]),
                                                                e.getMessage()), e);
            } else if (e instanceof CuratorConnectionLossException
                            || e instanceof KeeperException.ConnectionLossException) {
                throw EBExceiptionUtil
                                .loginAccessException(ResManager.loadKDString("获取分布式锁失败,失去与zookeeper连接",
                                                "DistributedFepAccess_6", "ebg-egf-common", new Object[0]), e);
            }
            throw EBExceiptionUtil.loginAccessException(
                            ResManager.loadKDString("获取分布式锁失败", "DistributedFepAccess_7",
                                            "ebg-egf-common", new Object[0]),
                            e);
        }
    }
				

    /**
     * Waits at most time seconds, so lock(5) gives up after 5 seconds. Unlike lock(), it has no
     * simulator bypass, no stale sweep, no timing, and writes no node info or database row.
     */
    @Override
    public void lock(int time) {
        boolean isConnected = ClusterManager.getInstance().isConnection();
        try {
            if (!isConnected) {
                throw new EBConnection(ResManager.loadKDString("失去与zookeeper连接",
                                "DistributedFepAccess_4", "ebg-egf-common", new Object[0]));
            }
            logger.info("准备获取分布式授权，线程：" + Thread.currentThread().getName());
            Lease acquire = this.semaphore.acquire(time, TimeUnit.SECONDS);
            if (acquire == null) {
                throw EBExceiptionUtil
                                .serviceException(
                                                String.format(ResManager.loadKDString("等待前置机锁超时，超时时间：%s",
                                                                "DistributedFepAccess_1", "ebg-egf-common", new Object[0]),
                                                                this.timeout));
            }

            if (acquire == null) {
                throw EBExceiptionUtil.serviceException(ResManager.loadKDString("Lease为空值",
                                "DistributedFepAccess_2", "ebg-egf-common", new Object[0]));
            } else {
                // Registers the lease the same two ways as lock(), so release() can return it.
                this.leaseConcurrentMap.put(Thread.currentThread().getName(), acquire);
                leaseThreadLocal.set(acquire);
            }
            return;
        } catch (Throwable e) {
            if (e instanceof EBConnection) {
                throw EBExceiptionUtil
                                .loginAccessException(String
                                                .format(ResManager.loadKDString("获取分布式锁失败,连接异常：%s",
                                                                "DistributedFepAccess_5", "ebg-egf-common", new Object[0]),
                                                                e.getMessage()), e);
            } else if (e instanceof CuratorConnectionLossException
                            || e instanceof KeeperException.ConnectionLossException) {
                throw EBExceiptionUtil
                                .loginAccessException(ResManager.loadKDString("获取分布式锁失败,失去与zookeeper连接",
                                                "DistributedFepAccess_6", "ebg-egf-common", new Object[0]), e);
            }
            throw EBExceiptionUtil.loginAccessException(
                            ResManager.loadKDString("获取分布式锁失败", "DistributedFepAccess_7",
                                            "ebg-egf-common", new Object[0]),
                            e);
        }
    }

    /**
     * Free means fewer participant nodes than leases: 2 participants with a count of 3 gives true,
     * and 3 with 3 gives false. Any failure reading the participants reports true.
     */
    @Override
				public boolean isFree() {
					try {
						Collection<String> tempNodes = this.semaphore.getParticipantNodes();
						logger.info("ZK分布式锁当前临时节点的个数：" + tempNodes.size());
						logger.info("当前分布式锁个数为：" + this.concurrencyCount);
						return ((tempNodes.size() < this.concurrencyCount));
					} catch (Throwable e) {
						return true;
					}
				}
				

    /**
     * Returns the current thread's lease, removes its tracking, and stops the process timer on
     * every path, even when no lease is found.
     */
    @Override
    public void release() {
        if (isEBG_SIM()) {
            record("processTime", TYPE_END);
            return;
        }
        // The lookup is by thread name, so a release from a different thread finds nothing here.
        Lease lease = this.leaseConcurrentMap.get(Thread.currentThread().getName());
        if (Objects.nonNull(lease)) {
            boolean isConnected = ClusterManager.getInstance().isConnection();
            // While disconnected, the lease stays in the map and the ThreadLocal, and only an
            // error is logged.
            if (isConnected) {
                this.semaphore.returnLease(lease);
                // The two-argument remove deletes the entry only if it still maps to this lease.
                this.leaseConcurrentMap.remove(Thread.currentThread().getName(), lease);
                leaseThreadLocal.remove();
                String nodePath = "/semaphore/" + key + "/leases/" + lease.getNodeName();
                // After returnLease the node should be gone, so deleteLockInfo deletes the
                // database row. If the node still exists, it deletes the node instead and leaves
                // the row for freeExpiredLock.
                deleteLockInfo(nodePath);
                String msg = String.format(ResManager.loadKDString("释放分布式授权成功，%s",
                                "DistributedFepAccess_8", "ebg-egf-common", new Object[0]), nodePath);
                logger.info(msg);
            } else {
                logger.error("zookeeper连接异常，释放分布式授权失败，" + lease.getNodeName());
            }

        } else {
            // This fallback path returns the lease without checking the connection first.
            lease = leaseThreadLocal.get();
            if (Objects.nonNull(lease)) {
                this.semaphore.returnLease(lease);
                leaseThreadLocal.remove();
                StringBuilder sb = new StringBuilder();
                sb.append("/semaphore/").append(key).append("/leases/").append(lease.getNodeName());
                String nodePath = sb.toString();
                deleteLockInfo(nodePath);
                logger.info("释放分布式授权完成");
            } else {
                logger.info("当前线程没有获取授权");
            }
        }
        // Ending processTime computes the duration and triggers store().
        record("processTime", TYPE_END);
    }
				

    /**
     * A start writes the epoch millisecond value under key, and waitTime also saves the wall-clock
     * start as waitLockTime. An end replaces the stamp with the duration: a start at 1000 and an
     * end at 4500 leave "3500". A missing start stamp skips the duration, but the end still sets
     * getLockTime or calls store().
     */
    private void record(String key, int type) {
        LocalDateTime now = LocalDateTime.now();
        // The local time is read as if it were UTC+8. Start and end use the same conversion, so
        // their difference is unaffected.
        Long currentTimeMillis = now.toInstant(ZoneOffset.of("+8")).toEpochMilli();
        if (type == TYPE_START) {
            RequestContextUtils.setRunningParam(key, String.valueOf(currentTimeMillis));
            if ("waitTime".equalsIgnoreCase(key))
                RequestContextUtils.setRunningParam("waitLockTime", JsonUtil.toJson(now));
        } else if (type == TYPE_END) {
            String lastTime = RequestContextUtils.getRunningParam(key);
            if (lastTime != null) {
                long time = currentTimeMillis - Long.parseLong(lastTime);
                RequestContextUtils.setRunningParam(key, String.valueOf(time));
                if ("waitTime".equalsIgnoreCase(key)) {
                    logger.info("等待获取前置机锁耗时：{} ms", time);
                } else {
                    logger.info("银行请求处理耗时：{} ms", time);
                }
            }
            if ("waitTime".equalsIgnoreCase(key)) {
                RequestContextUtils.setRunningParam("getLockTime", JsonUtil.toJson(now));
            } else if ("processTime".equalsIgnoreCase(key)) {
                // store() failures are only logged, so they never break lock() or release().
                try {
                    // 存储请求过程数据，包括阻塞和处理
                    this.store();
                } catch (Throwable e) {
                    logger.error("记录请求统计信息出现异常：{}", e.getMessage());
                }
            }
        }
    }

    // 存储请求过程数据
    private void store() {
        // Starts from the cached monitor record for this request id, or a new one, and fills it
        // from the running params written by record(). It then saves the record through
        // BankReqRecordRepository. Values missing from the params count as 0.
        EBContext context = EBContext.getContext();
        String requestID = context.getRequestSeqID();
        MonitorRequestInfo monitorRequestInfo = getMonitorRequestInfo(requestID);
        Map<String, String> map = context.getRunningParams();
        long processTime = 0;
        long waitTime = 0;
        if (map.containsKey("processTime")) {
            processTime = Long.parseLong(map.get("processTime"));
        }
        if (map.containsKey("waitTime")) {
            waitTime = Long.parseLong(map.get("waitTime"));
        }
        if (map.containsKey("waitLockTime")) {
            LocalDateTime dateTime = JsonUtil.fromJson(map.get("waitLockTime"), LocalDateTime.class);
            monitorRequestInfo.setWaitLockTime(dateTime);
        }
        if (map.containsKey("getLockTime")) {
            LocalDateTime dateTime = JsonUtil.fromJson(map.get("getLockTime"), LocalDateTime.class);
            monitorRequestInfo.setGetLockTime(dateTime);
        }
        // The connection-exception status and its details are set only when the process flag is a
        // connection exception and an "Exception" param exists.
        int state = context.getProcessFlag();
        if (EBExceptionEnum.isConnectionException(state) && map.containsKey("Exception")) {
            monitorRequestInfo.setExtData(map.get("Exception"));
            monitorRequestInfo.setStatus(EBException.CONNECTION_EXCEPTION);
        }
        String bankVersion = context.getBankVersionID();
        // Reads the "leaseNum" login setting for this bank login and version, used only as the
        // reported lock count.
        BankLoginConfigKey key = new BankLoginConfigKey();
        key.setBankLoginId(context.getBankLoginID());
        key.setBankVersionId(bankVersion);
        key.setCustomID(context.getCustomID());
        key.setBankConfigId("leaseNum");
        int loginLockNum = getBankLoginLeaseNum(key);
        // A wait over 3000 ms marks the request as blocked: 3500 gives true, and 3000 gives false.
        boolean isBlock = waitTime > 3000L;
        monitorRequestInfo.setRequestID(requestID);
        monitorRequestInfo.setBlockFlag(isBlock);
        monitorRequestInfo.setBlockMillis(waitTime);
        monitorRequestInfo.setProcessMillis(processTime);
        monitorRequestInfo.setCustomID(context.getCustomID());
        monitorRequestInfo.setBankVersionID(context.getBankVersionID());
        monitorRequestInfo.setBankLoginID(context.getBankLoginID());
        monitorRequestInfo.setType(context.getBizName());
        monitorRequestInfo.setLoginLockNum(loginLockNum);
        BankReqRecordRepository bankReqRecordRepository = BankReqRecordRepository.getInstance();
        bankReqRecordRepository.save(monitorRequestInfo);
    }

    /**
     * Looks up the customer's cache map, keyed by request id with JSON values. It returns a fresh
     * empty record when the map is absent or lacks the id.
     */
    private MonitorRequestInfo getMonitorRequestInfo(String id) {
        EBContext context = EBContext.getContext();
        Map<String, String> requestMap = CosmicCache.getAll(context.getCustomID());
        MonitorRequestInfo monitorRequestInfo;
        if (requestMap != null && requestMap.containsKey(id)) {
            monitorRequestInfo = JsonUtil.fromJson(requestMap.get(id), MonitorRequestInfo.class);
        } else {
            monitorRequestInfo = new MonitorRequestInfo();
        }
        return monitorRequestInfo;
    }

    /**
     * Blank, non-numeric or failing lookups yield 1: "4" gives 4, and "4a" gives 1.
     */
    private int getBankLoginLeaseNum(BankLoginConfigKey key) {
        try {
            String leaseNumStr = BankLoginConfigService.getInstance().getBankLoginConfigValue(key);
            if (StringUtils.isNotEmpty(leaseNumStr) && StringUtils.isNumeric(leaseNumStr)) {
                return Integer.parseInt(leaseNumStr);
            }
        } catch (Throwable e) {
            logger.error("查询前置机并发锁出现异常：" + e.getMessage(), e);
        }
        return 1;
    }

    /**
     * Saves the holder map as a row with status "A". Failures are only logged, so lock() continues
     * without the row.
     */
    private void saveLockInfo(Map<String, String> map) {
        try {
            DynamicObject dynamicObject = BusinessDataServiceHelper.newDynamicObject(entityName);
            dynamicObject.set("time_stamp", map.get("timeStamp"));
            dynamicObject.set("thread_name", map.get("threadName"));
            dynamicObject.set("biz_type", map.get("bizType"));
            dynamicObject.set("date_time", map.get("dateTime"));
            dynamicObject.set("node", map.get("node"));
            dynamicObject.set("log_no", map.get("logNo"));
            dynamicObject.set("trace_no", map.get("traceNo"));
            dynamicObject.set("bank_version", map.get("bankVersion"));
            dynamicObject.set("bank_login", map.get("bankLogin"));
            dynamicObject.set("lock_path", map.get("lockPath"));
            dynamicObject.set("status", "A");
            SaveServiceHelper.save(new DynamicObject[] { dynamicObject });
        } catch (Throwable e) {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * Deletes all rows for the path once the node is gone. If the node still exists, it only
     * deletes the node, and the row waits for a later call.
     */
    private void deleteLockInfo(String nodePath) {
        try {
            if (!isExisted(nodePath)) {
                QFilter filter = QFilter.of("lock_path=?", new Object[] { nodePath });
                DeleteServiceHelper.delete(entityName, filter.toArray());
            } else {
                logger.warn("前置机锁节点未释放，尝试重新释放：" + nodePath);
                deleteNode(nodePath);
            }
        } catch (Throwable e) {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * The DLock is tried without waiting, so if another caller holds it, this sweep is skipped. It
     * covers every record of the current bank login, whatever its key.
     */
    private void freeExpiredLock() {
        DLock lock = DLock.create(key, "login_lock_monitor");
        if (lock.tryLock()) {
            try {
                EBContext context = EBContext.getContext();
                String bankLoginID = context.getBankLoginID();
                QFilter filter = QFilter.of("bank_login=?", new Object[] { bankLoginID });
                DynamicObjectCollection collection = QueryServiceHelper
                                .query(entityName, properties,
                                                filter.toArray());
                for (int i = 0; i < collection.size(); i++) {
                    String timeStamp = collection.get(i).getString("time_stamp");
                    String nodePath = collection.get(i).getString("lock_path");
                    Long ts = Long.valueOf(timeStamp);
                    long timeout = 30L;
                    // The limit is 60 × 30 × 1000 = 1,800,000 ms: a row stamped 31 minutes ago
                    // (1,860,000 ms) is expired, and one stamped 29 minutes ago is not.
                    if (System.currentTimeMillis() - ts > 60 * timeout * 1000) {
                        // A node that is already gone needs only its row deleted. Otherwise the
                        // node is deleted first, and the row is deleted only if that succeeds.
                        if (!isExisted(nodePath)) {
                            deleteLockInfo(nodePath);
                        } else {
                            logger.info(String.format("前置机锁节点超时%s分钟，准备清理zk节点", timeout));
                            if (deleteNode(nodePath)) {
                                deleteLockInfo(nodePath);
                                logger.info(String.format("超时zk节点清理完成：%s", nodePath));
                            } else {
                                // A failed node delete keeps the row, so a later sweep tries
                                // again.
                                logger.info(String.format("超时zk节点清理失败：%s", nodePath));
                            }
                        }
                    }
                }
            } finally {
                // Unlocking in finally releases the DLock even when a timestamp fails to parse or
                // a query throws.
                lock.unlock();
            }
        }
    }

}
