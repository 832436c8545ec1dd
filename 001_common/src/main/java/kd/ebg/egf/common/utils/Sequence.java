/*
 * Builds serial numbers of two kinds: numeric ones made from the current time plus a shared
 * counter, and 14- or 16-character lowercase alphanumeric ones drawn from SecureRandom. Both
 * numeric forms read and advance the same AtomicInteger, so calls from different threads in the
 * same time unit get different suffixes until the modulo wraps the counter.
 */
package kd.ebg.egf.common.utils;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 流水号生成
 */
public class Sequence {

    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final AtomicInteger COUNTER = new AtomicInteger();

    /**
     * 18位数字流水号：yyMMddHHmmss + 6位序号
     */
    public static String gen18Sequence() {
        String time = new SimpleDateFormat("yyMMddHHmmss").format(new Date());
        // The counter modulo 1,000,000 gives the six-digit tail after the 12-digit time; for
        // example, counter 42 gives "000042".
        return time + String.format("%06d", COUNTER.getAndIncrement() % 1000000);
    }

    public static String genSequence() {
        return gen18Sequence();
    }

    /**
     * 16位纯数字流水号：毫秒时间 + 3位序号
     */
    public static long gen16NumSequence() {
        // Epoch milliseconds times 1000, plus the counter modulo 1000 in the last three digits;
        // counter 1005 adds 5.
        return System.currentTimeMillis() * 1000 + COUNTER.getAndIncrement() % 1000;
    }

    /**
     * 16位字母数字混合流水号
     */
    public static String gen16Sequence() {
        return random(16);
    }

    /**
     * 14位字母数字混合流水号
     */
    public static String gen14Sequence() {
        return random(14);
    }

    private static String random(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is picked from the 36 digits and lowercase letters.
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
