/*
 * Holds the state that all AbstractTask instances in the JVM share: an atomic count of running and
 * waiting tasks, and a FIFO queue of parked threads that finishing tasks poll to wake.
 */
package kd.ebg.egf.common.framework.task;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadConcurrencySupport {

    private AtomicInteger count = new AtomicInteger(0);
    private ConcurrentLinkedQueue<Thread> threadConcurrentLinkedQueue = new ConcurrentLinkedQueue<Thread>();
    private static ThreadConcurrencySupport instance = new ThreadConcurrencySupport();

    public static ThreadConcurrencySupport getInstance() {
        return instance;
    }

    public int incrementAndGet(){
        return count.incrementAndGet();
    }

    public int decrementAndGet(){
        return count.decrementAndGet();
    }

    public boolean offer(){
        // Queues the calling thread, which then parks itself.
        return threadConcurrentLinkedQueue.offer(Thread.currentThread());
    }

    public Thread poll(){
       return threadConcurrentLinkedQueue.poll();
    }


}
