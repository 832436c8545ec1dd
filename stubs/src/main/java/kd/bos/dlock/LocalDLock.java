// Not a Cosmic class: the stand-in's in-process DLock, one permit per key shared by all lock objects of that key.
package kd.bos.dlock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

class LocalDLock implements DLock {

    private static final Map<String, Semaphore> PERMITS = new ConcurrentHashMap<>();

    private final Semaphore permit;
    private volatile boolean held;

    LocalDLock(String key) {
        this.permit = PERMITS.computeIfAbsent(key, k -> new Semaphore(1));
    }

    @Override
    public synchronized boolean tryLock() {
        if (!held) {
            held = permit.tryAcquire();
        }
        return held;
    }

    @Override
    public boolean tryLock(long waitMillis) {
        if (held) {
            return true;
        }
        try {
            if (permit.tryAcquire(waitMillis, TimeUnit.MILLISECONDS)) {
                held = true;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return held;
    }

    @Override
    public synchronized void unlock() {
        if (held) {
            held = false;
            permit.release();
        }
    }

    @Override
    public void close() {
        unlock();
    }
}
