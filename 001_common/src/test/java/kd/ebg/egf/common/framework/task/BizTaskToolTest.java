/*
 * Checks the lifecycle of a business task record. createBizTask stores the record from an
 * EBContext and returns its id. An AbstractTask given that id marks the record processing while
 * doBiz runs and finish afterwards, even when doBiz throws. Each test starts from a fresh store
 * holding one waiting task for login L1 and account 6222001.
 */
package kd.ebg.egf.common.framework.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.EntityStore;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.zookeeper.node.SingleNodeIDGetter;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BizTaskToolTest {

    private String taskId;

    @BeforeEach
    void createTask() {
        EntityStore.clear();
        RequestContext.create("t1", "acc1", 1L);
        EBContext context = EBContext.builder().customID("t1").bankVersionID("BANKX").bankLoginID("L1")
                .bizName("detail").requestSeqID("r1").build();
        BankAcnt acnt = new BankAcnt();
        acnt.setAccNo("6222001");
        context.setBankAcnt(acnt);
        taskId = BizTaskTool.getInstance().createBizTask(context);
    }

    @Test
    void taskIsRecordedWaitingThenRunsAndEndsFinished() {
        DynamicObject task = task();
        assertEquals("wait", task.getString("status_no"));
        assertEquals("1", task.getString("enable"));
        assertEquals("L1", task.getString("bank_login"));
        assertEquals("6222001", task.getString("acc_no"));
        // The record stores the current node id as given by SingleNodeIDGetter.
        assertEquals(SingleNodeIDGetter.getInstance().nodeID(), task.getString("ebg_node"));

        AbstractTask run = new AbstractTask() {
            @Override
            public Object doBiz() {
                // doBiz reads the stored record while it runs, so "processing" shows that call
                // updated the record first. The context values show that getContext is rebuilt
                // with the login, business name and request sequence id given at creation.
                return task().getString("status_no") + " " + getContext().getBankLoginID() + " "
                        + getContext().getBizName() + " " + getContext().getRequestSeqID();
            }
        };
        run.setTaskId(taskId);
        // call returns doBiz's result unchanged.
        assertEquals("processing L1 detail r1", run.call());
        assertFinished();
    }

    @Test
    void failingTaskStillEndsFinished() {
        AbstractTask run = new AbstractTask() {
            @Override
            public Object doBiz() {
                throw new IllegalStateException("bank down");
            }
        };
        run.setTaskId(taskId);
        // The exception from doBiz is not rethrown: call returns null and the record still ends
        // finished.
        assertNull(run.call());
        assertFinished();
    }

    /**
     * A finished task has status "finish" and enable "0".
     */
    private void assertFinished() {
        DynamicObject task = task();
        assertEquals("finish", task.getString("status_no"));
        assertEquals("0", task.getString("enable"));
    }

    private DynamicObject task() {
        return BusinessDataServiceHelper.loadSingle(taskId, BizTaskTool.BIZ_TASK_ENTITY);
    }
}
