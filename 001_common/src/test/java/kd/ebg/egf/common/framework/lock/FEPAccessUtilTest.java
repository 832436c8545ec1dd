/*
 * Checks that FEPAccessUtil.access and release serialise callers on a login whose lease count is
 * 1. It does this once through a ZooKeeper semaphore, with configUrl pointing at an in-process
 * server, and once with configUrl cleared; it also checks that the EBG_SIM bank version takes no
 * lock. Each test seeds a business type and a lease row per login. enter installs a per-thread
 * context before access, and assertSecondWaitsFor shows that a second thread gets access only
 * after the first release. Rows of the DistributedFepAccess entity and the ZooKeeper lease node
 * are checked before and after.
 */
package kd.ebg.egf.common.framework.lock;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.EntityStore;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.zookeeper.cluster.ClusterManager;

import org.apache.curator.test.InstanceSpec;
import org.apache.curator.test.TestingServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FEPAccessUtilTest {

    private static TestingServer zookeeper;

    @BeforeAll
    static void startZookeeper() throws Exception {
        // An in-process ZooKeeper on a free loopback port, started at once.
        zookeeper = new TestingServer(new InstanceSpec(null, -1, -1, -1, true, -1, -1, -1,
                Map.of("clientPortAddress", "127.0.0.1"), "127.0.0.1"), true);
        // configUrl gets ZooKeeper's connect string; both properties stay set for the whole class
        // until stopZookeeper clears them.
        System.setProperty("configUrl", zookeeper.getConnectString());
        System.setProperty("dubbo.consumer.timeout", "5000");
    }

    @AfterAll
    static void stopZookeeper() throws Exception {
        System.clearProperty("configUrl");
        System.clearProperty("dubbo.consumer.timeout");
        zookeeper.close();
    }

    @BeforeEach
    void seed() {
        EntityStore.clear();
        RequestContext.create("t1", "acc1", 1L);
        DynamicObject bizType = BusinessDataServiceHelper.newDynamicObject("aqap_business_type");
        bizType.set("number", "detail");
        bizType.set("appid", "aqap");
        SaveServiceHelper.save(new DynamicObject[]{bizType});
        for (String bankLogin : new String[]{"L1", "L2"}) {
            DynamicObject lease = BusinessDataServiceHelper.newDynamicObject("aqap_bank_login_config");
            lease.set("number", bankLogin);
            lease.set("custom_id", "t1");
            lease.set("bank_config_id", LeaseEnum.AQAP_LEASE_NUM.getName());
            // A lease count of 1 for both L1 and L2, so only one caller holds a login at a time.
            lease.set("bank_config_value", "1");
            SaveServiceHelper.save(new DynamicObject[]{lease});
        }
    }

    /** One permit for the login: a second caller waits for the release; the lease node goes with it. */
    @Test
    void zookeeperSemaphoreSerialisesALogin() throws Exception {
        FEPAccess first = enter("BANKX", "L1");
        // The lock row records the lease node path under tenant t1, account acc1, app aqap, bank
        // version and login.
        String leasePath = lockRows().get(0).getString("lock_path");
        assertTrue(leasePath.startsWith("/semaphore/t1/acc1/aqap/BANKX/L1/leases/"));
        assertTrue(ClusterManager.getInstance().isExistedNode(leasePath));

        assertSecondWaitsFor(first, "BANKX", "L1");
        // After release, both the lease node and the lock row are gone.
        assertFalse(ClusterManager.getInstance().isExistedNode(leasePath));
        assertTrue(lockRows().isEmpty());
    }

    @Test
    void withoutConfigUrlTheDLockSerialisesALogin() throws Exception {
        // clearProperty returns the previous value, which finally restores so later tests use
        // ZooKeeper again.
        String configUrl = System.clearProperty("configUrl");
        try {
            assertSecondWaitsFor(enter("BANKX", "L2"), "BANKX", "L2");
        } finally {
            System.setProperty("configUrl", configUrl);
        }
    }

    @Test
    void simulatorBankSkipsTheLock() {
        // L3 has no lease row, and a second access on the same thread returns without blocking.
        FEPAccess first = enter("EBG_SIM", "L3");
        FEPAccess second = FEPAccessUtil.access("EBG_SIM", "L3");
        FEPAccessUtil.release(second);
        FEPAccessUtil.release(first);
        assertTrue(lockRows().isEmpty());
        assertFalse(ClusterManager.getInstance().isExistedNode("/semaphore/t1/acc1/aqap/EBG_SIM/L3"));
    }

    /** Sets a bank-business context for this thread and takes the login's lock. */
    private static FEPAccess enter(String bankVersion, String bankLogin) {
        EBContext.setContext(EBContext.builder().customID("t1").bankVersionID(bankVersion).bankLoginID(bankLogin)
                .bizName("detail").requestSeqID("r-" + Thread.currentThread().getId()).build());
        return FEPAccessUtil.access(bankVersion, bankLogin);
    }

    private static void assertSecondWaitsFor(FEPAccess first, String bankVersion, String bankLogin) throws Exception {
        ExecutorService pool = Executors.newSingleThreadExecutor();
        try {
            // The second thread blocks inside enter until the first access is released, then
            // records when it got access.
            Future<Long> second = pool.submit(() -> {
                FEPAccess access = enter(bankVersion, bankLogin);
                long acquired = System.nanoTime();
                FEPAccessUtil.release(access);
                return acquired;
            });
            // After half a second the task is still not done, which shows it is waiting.
            Thread.sleep(500);
            assertFalse(second.isDone());
            long released = System.nanoTime();
            FEPAccessUtil.release(first);
            // Getting access after the release timestamp proves the order; the 4-second bound
            // keeps a stuck wait from hanging the test.
            assertTrue(second.get(4, TimeUnit.SECONDS) > released);
        } finally {
            // shutdownNow interrupts a second caller that is still blocked when an assertion
            // fails.
            pool.shutdownNow();
        }
    }

    private static List<DynamicObject> lockRows() {
        // Every row of the lock entity, with no filter.
        return EntityStore.find(DistributedFepAccess.entityName, null);
    }
}
