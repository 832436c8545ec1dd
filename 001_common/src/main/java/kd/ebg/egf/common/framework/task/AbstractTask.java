/*
 * Runs one queued business task under a JVM-wide concurrency limit and records its lifecycle in
 * the task table. call() first marks the task row as processing, which also loads the skip flag
 * and builds the EBContext from that row. It then takes a slot in the shared
 * ThreadConcurrencySupport counter, parking the thread when the limit is exceeded. Unless the task
 * is skipped, the subclass's doBiz produces the result, and any error is logged and turned into
 * null. The finally block wakes one parked thread, releases the slot and marks the row finished;
 * with no task id set, no row is touched and the context stays null.
 */
package kd.ebg.egf.common.framework.task;

import java.util.concurrent.Callable;
import java.util.concurrent.locks.LockSupport;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.repository.acnt.BankAcntRepository;

public abstract class AbstractTask implements Callable {

    EBGLogger logger = EBGLogger.getInstance().getLogger(AbstractTask.class);

    /**
     * 增量统计中发生异常
     */
    private boolean isParkError = false;
    /**
     * Re-read from the ebg_maxThreadNum system property at the start of every call, so a changed
     * property applies to the next task.
     */
    private int maxThreadNum;
    private String taskId;
    private EBContext context;
    private boolean skip = false;
    /**
     * Holds the row's bank_batch_no once createEBContext has run.
     */
    private String bizQueryParam;
    /**
     * Used when the property is absent, zero or out of int range.
     */
    public static final int MAX = 99999;
    /**
     * Used when the property is negative.
     */
    public static final int DEFAULT = 120;

    /**
     * Shared singleton, so the limit counts tasks of every subclass in this JVM together.
     */
    private ThreadConcurrencySupport threadConcurrencySupport = ThreadConcurrencySupport.getInstance();

    public Object call() {
        try {
            // Runs before a slot is taken, so the row already shows processing while the thread
            // waits parked.
            setTaskProcessing();
            countIncAndPark();
            if (isSkip()) {
                logger.warn("Current task is skipped by BizTask");
                return null;
            }
            return doBiz();
        } catch (Throwable t) {
            logger.error("Async Task Error", t);
        } finally {
            // Runs on every exit path, including a skipped task and a thrown error.
            countDecAndUnPark();
            setTaskFinish();
        }
        return null;
    }

    public abstract Object doBiz();

    /**
     * 线程计数自增并挂起
     */
    private void countIncAndPark() {
        refreshMaxThreadNum();
        // Example: with a limit of 2, the third concurrent task raises the count to 3, which is
        // above 2, so it queues itself and parks.
        if (threadConcurrencySupport.incrementAndGet() > maxThreadNum) {
            if (!threadConcurrencySupport.offer()) {
                isParkError = true;
                throw new IllegalStateException("currentThread add to threadQueue fail");
            }
            // Blocks until a finishing task polls this thread from the queue and unparks it.
            LockSupport.park();
            logger.info(Thread.currentThread().getName() + " has been waked up");
        }
    }

    /**
     * 唤醒等待线程并使线程计数自减
     */
    private void countDecAndUnPark() {
        // Skipped when this task could not join the wait queue.
        if (!isParkError) {
            // The queue is FIFO, so each finishing task wakes at most one thread, the one that has
            // waited longest.
            Thread t = threadConcurrencySupport.poll();
            if (t != null) {
                LockSupport.unpark(t);
                logger.info(Thread.currentThread().getName() + " is going to wake up");
            }
        }
        // Decremented after the wake-up, so the woken thread takes over this task's slot without
        // the count dropping below the limit in between.
        threadConcurrencySupport.decrementAndGet();
    }

    private int getMaxThreadNum() {
        return maxThreadNum;
    }

    private void refreshMaxThreadNum() {
        maxThreadNum = getThreadMaxNum();
    }

    /**
     * 根据jvm参数获取业务节点最大线程数,未配置默认99999;0表示不限制(99999);负数取120
     */
    private int getThreadMaxNum() {
        // Long.getLong returns null when the property is unset or cannot be parsed as a long.
        Long maxThreadNum = Long.getLong("ebg_maxThreadNum");
        if (maxThreadNum == null) {
            return MAX;
        }
        try {
            // Throws ArithmeticException outside int range (e.g. 3000000000), which the catch
            // turns into MAX; -5 gives 120 and 0 gives 99999.
            int realNum = Math.toIntExact(maxThreadNum);
            if (realNum < 0) {
                realNum = DEFAULT;
            } else if (realNum == 0) {
                realNum = MAX;
            }
            return realNum;
        } catch (Throwable e) {
            return MAX;
        }
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public EBContext getContext() {
        return context;
    }

    private void setTaskProcessing() {
        DynamicObject dynamicObject = BizTaskTool.getInstance().setTaskProcessing(taskId);
        if (dynamicObject != null) {
            // Only the value "1", in any case, marks the task as skipped; a missing row leaves
            // skip false.
            setSkip("1".equalsIgnoreCase(dynamicObject.getString("is_skip")));
            createEBContext(dynamicObject);
        }
    }

    private void setTaskFinish() {
        BizTaskTool.getInstance().setTaskFinish(taskId);
    }

    private void createEBContext(DynamicObject dynamicObject) {
        String bizType = dynamicObject.getString("biz_type");
        String subBizType = dynamicObject.getString("sub_biz_type");

        String accNo = dynamicObject.getString("acc_no");
        String requestSeqId = dynamicObject.getString("request_seq");
        String bankVersion = dynamicObject.getString("bank_version");
        String bankLogin = dynamicObject.getString("bank_login");

        String bankBatchSeqID = dynamicObject.getString("bank_batch_no");
        String batchSeqID = dynamicObject.getString("biz_no");

        String loggerBatchNo = dynamicObject.getString("logger_no");
        String loggerBankNo = dynamicObject.getString("logger_bank_no");
        // The bank batch number serves both as the query parameter and as the logger detail
        // number.
        setBizQueryParam(bankBatchSeqID);

        // logger_no feeds three log fields; the tenant comes from the current RequestContext,
        // which must be set on this thread.
        context = EBContext.builder()
                .createTime(System.currentTimeMillis())
                .customID(RequestContext.get().getTenantId())
                .requestSeqID(requestSeqId).bizName(bizType).subBizName(subBizType)
                .bankVersionID(bankVersion).bizSeqID(batchSeqID).bankLoginID(bankLogin)
                .logRequestSeqID(loggerBatchNo).logBizSeqID(loggerBatchNo)
                .loggerBatchNo(loggerBatchNo).loggerDetailNo(bankBatchSeqID).loggerBankNo(loggerBankNo)
                .build();

        // The account is resolved by acc_no within the same tenant and attached after the context
        // is built.
        BankAcnt bankAcnt = BankAcntRepository.getInstance().findByAccNoAndCustomID(accNo, RequestContext.get().getTenantId());
        context.setBankAcnt(bankAcnt);
    }

    public boolean isSkip() {
        return skip;
    }

    public void setSkip(boolean skip) {
        this.skip = skip;
    }

    public String getBizQueryParam() {
        return bizQueryParam;
    }

    public void setBizQueryParam(String bizQueryParam) {
        this.bizQueryParam = bizQueryParam;
    }
}
