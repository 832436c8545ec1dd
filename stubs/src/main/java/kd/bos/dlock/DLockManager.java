// Stand-in for Kingdee Cosmic's kd.bos.dlock.DLockManager: makes locks of one kind.
package kd.bos.dlock;

public interface DLockManager {

    DLock createLock(String key, String description, boolean reentrant);
}
