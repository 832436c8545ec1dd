// Stand-in for Kingdee Cosmic's kd.bos.dlock.DLockFactory: lock managers by kind; every kind gives the in-process
// lock by key.
package kd.bos.dlock;

public final class DLockFactory {

    public static DLockManager getDLockerManager(DLockType type) {
        return (key, description, reentrant) -> new LocalDLock(key);
    }
}
