/*
 * Lock handle with blocking and timed acquire, release, and an isFree check.
 */
package kd.ebg.egf.common.framework.lock;

public interface FEPAccess {
    void lock();

    void release();

    default boolean isFree() {
        return true;
    }

    void lock(int time);
}
