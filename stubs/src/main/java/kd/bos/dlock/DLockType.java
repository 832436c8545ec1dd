// Stand-in for Kingdee Cosmic's kd.bos.dlock.DLockType: the kinds of distributed lock.
package kd.bos.dlock;

public enum DLockType {
    redis
}
