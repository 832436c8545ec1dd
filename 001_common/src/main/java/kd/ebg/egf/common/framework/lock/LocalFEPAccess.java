/*
 * Counting lock inside one process: a Semaphore sized to the concurrency count lets that many
 * holders in at once within this JVM. lock waits without limit and lock(time) waits up to the
 * given seconds. An interruption in either is rethrown as a service exception.
 */
package kd.ebg.egf.common.framework.lock;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocalFEPAccess implements FEPAccess {

    private static final Logger logger = LoggerFactory.getLogger(LocalFEPAccess.class);

    private String key;

    private int concurrencyCount;

    private Semaphore semaphore;

    public LocalFEPAccess(String key, int concurrencyCount) {
        this.key = key;
        // A zero or negative count becomes 1, so 0 gives a single permit.
        if (concurrencyCount > 0) {
            this.concurrencyCount = concurrencyCount;
        } else {
            this.concurrencyCount = 1;
        }
        semaphore = new Semaphore(this.concurrencyCount);
    }

    @Override
    public void release() {
        // Releases only while some permit is out, so a release with no matching lock cannot raise
        // the permits above the configured count.
        if (semaphore.availablePermits() < concurrencyCount) {
            semaphore.release();
        }
        logger.info("释放前置机锁成功");
    }

    @Override
    public void lock() {
        logger.info("尝试获取前置机锁");
        try {
            semaphore.acquire();
            logger.info("获取前置机锁成功");
        } catch (InterruptedException e) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("获取锁的时候中断异常",
                    "LocalFEPAccess_0", "ebg-egf-common"), e);
        }

    }

    @Override
    public void lock(int time) {
        logger.info("尝试获取前置机锁");
        try {
            // time is in seconds. A false result from tryAcquire means the wait timed out and is
            // thrown as a service exception instead of returning.
            if (!semaphore.tryAcquire(time, TimeUnit.SECONDS)) {
                throw EBExceiptionUtil.serviceException(ResManager.loadKDString("获取前置机锁超时",
                        "LocalFEPAccess_1", "ebg-egf-common"));
            }
            logger.info("获取前置机锁成功");
        } catch (InterruptedException e) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("获取锁的时候中断异常",
                    "LocalFEPAccess_0", "ebg-egf-common"), e);
        }

    }
}
