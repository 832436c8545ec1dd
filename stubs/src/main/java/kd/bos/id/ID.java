// Stand-in for Kingdee Cosmic's kd.bos.id.ID: unique ids for this process.
package kd.bos.id;

import java.util.concurrent.atomic.AtomicLong;

public class ID {

    private static final AtomicLong NEXT = new AtomicLong(System.currentTimeMillis() * 1000L);

    public static long genLongId() {
        return NEXT.incrementAndGet();
    }

    public static String genStringId() {
        return Long.toString(genLongId(), 36).toUpperCase();
    }
}
