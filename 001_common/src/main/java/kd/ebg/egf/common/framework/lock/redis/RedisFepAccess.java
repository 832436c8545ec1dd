/*
 * Guards bank requests with a Redis distributed lock named by this instance's key, and times each
 * request for monitoring. A caller invokes lock() or lock(int) before the bank call and release()
 * after it, on the same thread. The acquired DLock is kept both in a map keyed by thread name and
 * in a thread-local, so release() can find it. record() stores start stamps and then elapsed
 * milliseconds as request running params. Ending the processing timer makes store() save one
 * MonitorRequestInfo row with the wait and process durations.
 */
package kd.ebg.egf.common.framework.lock.redis;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dlock.DLock;
import kd.bos.dlock.DLockFactory;
import kd.bos.dlock.DLockType;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.entity.base.EBException;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBExceptionEnum;
import kd.ebg.egf.common.framework.lock.FEPAccess;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.bank.login.BankLoginConfigKey;
import kd.ebg.egf.common.model.monitor.MonitorRequestInfo;
import kd.ebg.egf.common.repository.monitor.BankReqRecordRepository;
import kd.ebg.egf.common.utils.JsonUtil;
import kd.ebg.egf.common.utils.string.StringUtils;

public class RedisFepAccess implements FEPAccess {

    EBGLogger logger = EBGLogger.getInstance().getLogger(RedisFepAccess.class);

    private String key;

    /**
     * Lock wait limit passed to tryLock. It is 60000 unless the constructor reads a numeric
     * dubbo.consumer.timeout system property.
     */
    private long timeout = 1000 * 60;

    private int concurrencyCount;

    private ConcurrentMap<String, DLock> leaseConcurrentMap;

    /**
     * Static, so each thread has one slot shared by all instances. A later lock on any instance in
     * the same thread overwrites the earlier entry.
     */
    static ThreadLocal<DLock> leaseThreadLocal = new ThreadLocal<>();

    private static final Integer TYPE_START = 0;
    private static final Integer TYPE_END = 1;

    public RedisFepAccess(String key, int concurrencyCount) {
        this.key = key;
        this.concurrencyCount = concurrencyCount;
        // A count of zero or below is raised to 1.
        if (this.concurrencyCount <= 0) {
            this.concurrencyCount = 1;
        }
        // A non-numeric property value is logged and the 60000 default stays. A valid value
        // replaces timeout as is.
        String dubboTimeOut = System.getProperty("dubbo.consumer.timeout");
        if (StringUtils.isNotEmpty(dubboTimeOut)) {
            try {
                timeout = Integer.parseInt(dubboTimeOut);
            } catch (NumberFormatException e) {
                logger.warn("超时时间格式转换异常", e);
            }
        }
        leaseConcurrentMap = new ConcurrentHashMap(16);
    }

    @Override
    public void lock() {
        // The wait timer starts before the lock is created, so the measured wait covers both
        // creation and acquisition.
        record("waitTime", TYPE_START);
        DLock dLock = DLockFactory.getDLockerManager(DLockType.redis).createLock(key, "Dlock of bankLogin", false);
        // 获取锁
        if (dLock.tryLock(timeout)) {
            // Stored under the thread name and in the thread-local. release() checks the map first
            // and falls back to the thread-local.
            leaseConcurrentMap.put(Thread.currentThread().getName(), dLock);
            leaseThreadLocal.set(dLock);
            record("waitTime", TYPE_END);
            String msg = String.format(ResManager.loadKDString("获取分布式授权成功，%s", "DistributedFepAccess_3", "ebg-egf-common"), key);
            logger.info(msg);
        } else {
            logger.warn("获取前置机锁等待超时");
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("等待前置机锁超时，超时时间：%s",
                    "DistributedFepAccess_1", "ebg-egf-common"), timeout));
        }
        // Processing time starts only once the lock is held, so it measures the guarded work
        // alone.
        record("processTime", TYPE_START);
    }

    @Override
    public void release() {
        // The lookup uses the thread name, so release() must run on the thread that locked.
        DLock dLock =leaseConcurrentMap.get(Thread.currentThread().getName());
        if (Objects.nonNull(dLock)) {
            dLock.close();
            String msg = String.format(ResManager.loadKDString("释放分布式授权成功，%s", "DistributedFepAccess_8", "ebg-egf-common"), key);
            logger.info(msg);
        } else {
            dLock = leaseThreadLocal.get();
            if (Objects.nonNull(dLock)) {
                dLock.close();
                leaseThreadLocal.remove();
                logger.info("释放分布式授权完成");
            } else {
                logger.info("当前线程没有获取授权");
            }
        }
        // Ending processTime also calls store(), so statistics are saved even when this thread
        // held no lock.
        record("processTime", TYPE_END);
    }

    @Override
    public void lock(int time) {
        record("waitTime", TYPE_START);
        DLock dLock = DLockFactory.getDLockerManager(DLockType.redis).createLock(key, "Dlock of bankLogin", false);
        //默认获取锁超时时间为 dubbo 超时时间
        long waitTime = timeout;
        //如果设置了获取锁等待超时时间,此处获取锁超时时间重新赋值
        if (time > 0 && time < timeout) {
            waitTime = time;
        }
        // 获取锁
        if (dLock.tryLock(waitTime)) {
            leaseConcurrentMap.put(Thread.currentThread().getName(), dLock);
            leaseThreadLocal.set(dLock);
            record("waitTime", TYPE_END);
            String msg = String.format(ResManager.loadKDString("获取分布式授权成功，%s", "DistributedFepAccess_3", "ebg-egf-common"), key);
            logger.info(msg);
        } else {
            logger.warn("获取前置机锁等待超时");
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("等待前置机锁超时，超时时间：%s",
                    "DistributedFepAccess_1", "ebg-egf-common"), timeout));
        }
        record("processTime", TYPE_START);
    }

    /**
     * Works as a two-phase timer keyed by name. START stores the current epoch millis, and END
     * replaces that value with the elapsed milliseconds; for example, start 1000 and end 1450
     * leave "450". Each END therefore needs its own preceding START.
     */
    private void record(String key, int type) {
        LocalDateTime now = LocalDateTime.now();
        // Converts local wall-clock time with a fixed +8 offset. Both ends convert the same way,
        // and only their difference is kept.
        Long currentTimeMillis = now.toInstant(ZoneOffset.of("+8")).toEpochMilli();
        if (type == TYPE_START) {
            RequestContextUtils.setRunningParam(key, String.valueOf(currentTimeMillis));
            if ("waitTime".equalsIgnoreCase(key)) {
                RequestContextUtils.setRunningParam("waitLockTime", JsonUtil.toJson(now));
            }
        } else if (type == TYPE_END) {
            String lastTime = RequestContextUtils.getRunningParam(key);
            // Without a recorded start no duration is computed, but the stamp and store() below
            // still run.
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
                // 释放锁后落库
                try {
                    this.store();
                } catch (Throwable e) {
                    logger.error("记录请求统计信息出现异常：{}", e.getMessage());
                }
            }
        }
    }

    /**
     * Builds one monitoring record from the current context's running params. A missing duration
     * counts as 0, and a missing time stamp is left unset.
     */
    private void store() {
        EBContext context = EBContext.getContext();
        String requestID = context.getRequestSeqID();
        MonitorRequestInfo monitorRequestInfo = new MonitorRequestInfo();
        Map<String, String> map = context.getRunningParams();
        long processTime = 0;
        long waitTime = 0;
        LocalDateTime dateTime;
        if (map.containsKey("processTime")) {
            processTime = Long.parseLong(map.get("processTime"));
        }
        if (map.containsKey("waitTime")) {
            waitTime = Long.parseLong(map.get("waitTime"));
        }
        if (map.containsKey("waitLockTime")) {
            dateTime = JsonUtil.fromJson(map.get("waitLockTime"), LocalDateTime.class);
            monitorRequestInfo.setWaitLockTime(dateTime);
        }
        if (map.containsKey("getLockTime")) {
            dateTime = JsonUtil.fromJson(map.get("getLockTime"), LocalDateTime.class);
            monitorRequestInfo.setGetLockTime(dateTime);
        }
        int state = context.getProcessFlag();
        // The connection status and the exception text are set only when the process flag is a
        // connection exception and an Exception param exists.
        if (EBExceptionEnum.isConnectionException(state) && map.containsKey("Exception")) {
            monitorRequestInfo.setExtData(map.get("Exception"));
            monitorRequestInfo.setStatus(EBException.CONNECTION_EXCEPTION);
        }
        String bankVersion = context.getBankVersionID();
        BankLoginConfigKey key = new BankLoginConfigKey();
        key.setBankLoginId(context.getBankLoginID());
        key.setBankVersionId(bankVersion);
        key.setCustomID(context.getCustomID());
        key.setBankConfigId("leaseNum");
        // The lock count is always recorded as 1.
        int loginLockNum = 1;
        // A wait of more than 3000 ms marks the request as blocked: 3000 gives false, 3001 gives
        // true.
        boolean isBlock = waitTime > 3000;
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

}
