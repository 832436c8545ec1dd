/*
 * Persists and updates rows of the aqap_biz_task entity that track each asynchronous bank task.
 * createBizTask inserts a waiting, enabled row from an EBContext and returns its id. AbstractTask
 * then passes that id to setTaskProcessing and setTaskFinish, which move the row to processing and
 * then to finished and store elapsed times. Finishing a task also purges rows created more than
 * seven days ago. checkBalanceAndDetailFallBack counts enabled rows per bank login, limited to
 * this node's current run when the local service entry is found, and throws a pre-check exception
 * when the queue is stalled or too long.
 */
package kd.ebg.egf.common.framework.task;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Optional;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.id.ID;
import kd.bos.mservice.ServiceInfoFactory;
import kd.bos.mservice.monitor.ServiceInfo;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.lock.LeaseEnum;
import kd.ebg.egf.common.framework.service.BankLoginConfigService;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.DTFactoryUtil;
import kd.ebg.egf.common.utils.net.NetUtil;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.zookeeper.node.SingleNodeIDGetter;

public class BizTaskTool {

    EBGLogger logger = EBGLogger.getInstance().getLogger(BizTaskTool.class);
    protected static final String BIZ_TASK_ENTITY = "aqap_biz_task";
    /**
     * Eagerly created singleton; the class keeps no per-task state, so one instance serves all
     * threads.
     */
    private static BizTaskTool instance = new BizTaskTool();

    public static BizTaskTool getInstance() {
        return instance;
    }

    //创建业务任务
    public String createBizTask(EBContext context) {
        // Stays empty when the context is null or the save returns null.
        String taskId = "";
        if (context != null) {
            String bankVersionID = context.getBankVersionID();
            String bankLoginID = context.getBankLoginID();

            String bizNo = context.getBizSeqID();
            String loggerNo = context.getLogger_batch_no();
            String bankBatchSeqID = context.getLogger_detail_no();
            String loggerBankNo = context.getLogger_bank_no();

            // Requires the context to carry a bank account.
            String accNO = context.getBankAcnt().getAccNo();
            String bizType = context.getBizName();
            // Both lookups return 0 when no row has a matching number.
            long pk_bankVersion = getBankVersionPK(bankVersionID);
            long pk_bizType = getBizTypePK(bizType);
            DynamicObject dynamicObject = BusinessDataServiceHelper.newDynamicObject(BIZ_TASK_ENTITY);
            // The business number comes from a fresh generated long id and is separate from the
            // primary key returned below.
            dynamicObject.set("number", String.valueOf(ID.genLongId()));
            dynamicObject.set("enable", "1");
            dynamicObject.set("bank_version", bankVersionID);
            dynamicObject.set("biz_type", bizType);
            dynamicObject.set("bd_bank_version", pk_bankVersion);
            dynamicObject.set("bd_biz_type", pk_bizType);
            dynamicObject.set("bank_login", bankLoginID);
            dynamicObject.set("biz_no", bizNo);
            dynamicObject.set("logger_no", loggerNo);
            dynamicObject.set("bank_batch_no", bankBatchSeqID);
            dynamicObject.set("acc_no", accNO);
            // A new row starts as waiting with enable "1", which counts as unfinished for the
            // fallback queries until setTaskFinish sets "0".
            dynamicObject.set("status_no", TaskStatusEnum.TASK_WAIT.getId());
            dynamicObject.set("is_skip", "0");
            dynamicObject.set("sub_biz_type", context.getSubBizName());
            dynamicObject.set("request_seq", context.getRequestSeqID());
            // Records the creating node, which getFullQFilter uses to scope the counts.
            dynamicObject.set("ebg_node", SingleNodeIDGetter.getInstance().nodeID());
            dynamicObject.set("logger_bank_no", loggerBankNo);
            Object[] results = SaveServiceHelper.save(new DynamicObject[]{dynamicObject});
            if (results != null) {
                // The first element of the save result is the saved row, which now carries its
                // primary key.
                DynamicObject saveDynamicObject = (DynamicObject) results[0];
                taskId = String.valueOf(saveDynamicObject.getLong("id"));
            }
        }
        return taskId;
    }

    /**
     * Reads the bank entity through the cache by its number.
     */
    private static long getBankVersionPK(String bankVersionID) {
        long id = 0L;
        QFilter filter = QFilter.of("number=?", new Object[]{bankVersionID});
        DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache("aqap_bank", filter.toArray());
        if (dynamicObject != null) {
            id = dynamicObject.getLong("id");
        }
        return id;
    }

    private static long getBizTypePK(String bizType) {
        long id = 0L;
        QFilter filter = QFilter.of("number=?", new Object[]{bizType});
        DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache("aqap_business_type", filter.toArray());
        if (dynamicObject != null) {
            id = dynamicObject.getLong("id");
        }
        return id;
    }

    //任务开始执行
    public DynamicObject setTaskProcessing(String taskID) {
        if (StringUtils.isNotEmpty(taskID)) {
            // Loads by primary key; a task id that matches no row yields null.
            DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingle(taskID, "aqap_biz_task");
            if (dynamicObject != null) {
                // wait_time is milliseconds from creation to now; e.g. created at 10:00:00 and
                // started at 10:00:05 gives 5000.
                dynamicObject.set("wait_time", getDeltaSecondsByNow(dynamicObject.getString("createtime")));
                dynamicObject.set("status_no", TaskStatusEnum.TASK_PROCESSING.getId());
                SaveServiceHelper.save(new DynamicObject[]{dynamicObject});
            }
            // A null row tells AbstractTask to leave its context unset.
            return dynamicObject;
        }
        return null;
    }


    //任务执行结束
    public void setTaskFinish(String taskID) {
        if (StringUtils.isNotEmpty(taskID)) {
            DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingle(taskID, BIZ_TASK_ENTITY);
            if (dynamicObject != null) {
                // full_time spans creation to now, while process_time spans the row's modifytime
                // to now.
                dynamicObject.set("full_time", getDeltaSecondsByNow(dynamicObject.getString("createtime")));
                dynamicObject.set("process_time", getDeltaSecondsByNow(dynamicObject.getString("modifytime")));
                dynamicObject.set("status_no", TaskStatusEnum.TASK_FINISH.getId());
                // Clearing enable takes the row out of the unfinished counts.
                dynamicObject.set("enable", "0");
                SaveServiceHelper.save(new DynamicObject[]{dynamicObject});
            }
        }
        // Runs on every call, even when the task id is empty.
        clearHistoryTask();
    }

    /**
     * 清理历史任务数据
     */
    private void clearHistoryTask() {
        // Rows created before now minus seven days are removed; the exists check skips the delete
        // when there are none.
        LocalDateTime queryDateTime = LocalDateTime.now().minusDays(7);
        QFilter filter = QFilter.of("createtime<?", new Object[]{queryDateTime});
        if (QueryServiceHelper.exists(BIZ_TASK_ENTITY, filter.toArray())) {
            DeleteServiceHelper.delete(BIZ_TASK_ENTITY, filter.toArray());
        }
    }

    /**
     * Both times are converted with the same +08:00 offset, which cancels out, so the result is
     * the gap in milliseconds between now and the parsed time.
     */
    private long getDeltaSecondsByNow(String timeString) {
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime time2 = DTFactoryUtil.parseDateTime(timeString);
        long stamp1 = now.toInstant(ZoneOffset.ofHours(8)).toEpochMilli();
        long stamp2 = time2.toInstant(ZoneOffset.ofHours(8)).toEpochMilli();
        return stamp1 - stamp2;
    }

    public void checkFallBack(EBContext context) {
    }

    /**
     * 余额明细降级判断：存在阻塞超时任务，或未完成的同前置机同业务类型任务数超过1000时，拒绝提交
     */
    private void checkBalanceAndDetailFallBack(EBContext context) {
        String bankLogin = context.getBankLoginID();
        String bizType = context.getBizName();
        // Tasks enabled longer than this many minutes count as stalled.
        int timeout = 10;
        int limitNum = 1000;
        // Only detail, batchBalance and balance, matched case-insensitively, are checked; other
        // business types pass without any query.
        if ("detail".equalsIgnoreCase(bizType) || "batchBalance".equalsIgnoreCase(bizType) || "balance".equalsIgnoreCase(bizType)) {
            if (isExistTaskTimeOut(bankLogin, timeout)) {
                String msg = String.format(ResManager.loadKDString("前置机[%1$s]业务任务队列存在阻塞超时[%2$s分钟]，请稍后再尝试业务处理。", "BizTaskTool_1", "ebg-egf-common", new Object[0]), bankLogin, timeout);
                logger.warn(msg);
                throw EBExceiptionUtil.preCheckException(msg);
            }
            // Example: with 1001 unfinished detail tasks for one bank login, 1001 > 1000 and the
            // submission is rejected.
            if (queryNotFinishedTaskNum(bankLogin, bizType) > limitNum) {
                String msg = String.format(ResManager.loadKDString("前置机[%1$s]业务任务队列超限[%2$s]，请稍后再尝试业务处理。", "BizTaskTool_0", "ebg-egf-common", new Object[0]), bankLogin, limitNum);
                logger.warn(msg);
                throw EBExceiptionUtil.preCheckException(msg);
            }
        }
    }

    private int queryNotFinishedTaskNum(String bankLogin, String bizType) {
        // An empty bank login short-circuits to 0 without a query.
        if (StringUtils.isEmpty(bankLogin)) {
            return 0;
        }
        QFilter filter = QFilter.of("bank_login=? and biz_type=? and enable='1'", new Object[]{bankLogin, bizType});

        QFilter qFilter = getFullQFilter(filter);

        // Only the id column is fetched, since only the row count is used.
        DynamicObjectCollection collection = QueryServiceHelper.query(BIZ_TASK_ENTITY, "id", qFilter.toArray());
        return collection.size();
    }

    private QFilter getFullQFilter(QFilter filter) {
        //只考虑同一节点当前启动期间产生的任务
        Optional<ServiceInfo> optional = getServiceInfoOptional();
        // Without a local service entry the filter stays unscoped and counts rows from every node
        // and time.
        if (optional.isPresent()) {
            ServiceInfo serviceInfo = optional.get();
            // The start time must use the yyyy-MM-dd HH:mm:ss pattern, or parse throws
            // DateTimeParseException.
            LocalDateTime startupTime = LocalDateTime.parse(serviceInfo.getStartTime(), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));

            // The conditions are ANDed onto the filter passed in, which is also returned.
            filter.and(new QFilter("ebg_node", "=", SingleNodeIDGetter.getInstance().nodeID()));
            filter.and(new QFilter("createtime", ">=", startupTime));
        }
        return filter;
    }

    private Optional<ServiceInfo> getServiceInfoOptional() {
        List<ServiceInfo> serviceInfoList = ServiceInfoFactory.get().getServiceList();
        // Picks the first registered service whose IP equals this host's address, ignoring case.
        Optional<ServiceInfo> optional = serviceInfoList.stream().filter(info -> info.getIp().equalsIgnoreCase(NetUtil.getLocalhostStr())).findFirst();
        return optional;
    }

    private boolean isExistTaskTimeOut(String bankLogin, int timeout) {
        // Rows created before this cutoff and still enabled count as timed out.
        LocalDateTime time = LocalDateTime.now().minusMinutes(timeout);
        QFilter filter = QFilter.of("bank_login=? and biz_type=? and enable='1' and createtime<?", new Object[]{bankLogin, time});
        QFilter qFilter = getFullQFilter(filter);
        DynamicObjectCollection collection = QueryServiceHelper.query(BIZ_TASK_ENTITY, "id", qFilter.toArray());
        if (collection.size() > 0) {
            // Example: with a lease limit of 5 for the bank login, 6 timed-out rows return true
            // and 5 return false.
            int leaseNum = BankLoginConfigService.getInstance().getMaxLeaseNum(bankLogin, LeaseEnum.AQAP_LEASE_NUM);
            return collection.size() > leaseNum;
        }
        return false;
    }
}
