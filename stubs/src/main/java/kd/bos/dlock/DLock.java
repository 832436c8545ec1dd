// Stand-in for Kingdee Cosmic's kd.bos.dlock.DLock: a lock by key, here within this process. A lock object holds the
// key at most once; unlock() (or close()) of a lock object that does not hold it does nothing.
package kd.bos.dlock;

public interface DLock extends AutoCloseable {

    static DLock create(String key, String description) {
        return new LocalDLock(key);
    }

    boolean tryLock();

    boolean tryLock(long waitMillis);

    void unlock();

    @Override
    void close();
}
