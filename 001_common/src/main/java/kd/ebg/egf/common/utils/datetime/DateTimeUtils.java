/*
 * Formats Dates as text with SimpleDateFormat, either with a caller's pattern in the JVM default
 * time zone or with the fixed yyyyMMdd and HHmmss patterns in a given zone.
 */
package kd.ebg.egf.common.utils.datetime;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateTimeUtils {

    public static String format(Date date, String pattern) {
        // No zone is set here, so the JVM default time zone applies.
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 日期 yyyyMMdd
     */
    public static String formatDate(Date date, TimeZone timeZone) {
        return format(date, "yyyyMMdd", timeZone);
    }

    /**
     * 时间 HHmmss
     */
    public static String formatTime(Date date, TimeZone timeZone) {
        return format(date, "HHmmss", timeZone);
    }

    private static String format(Date date, String pattern, TimeZone timeZone) {
        // A new formatter on each call keeps SimpleDateFormat unshared. The zone has to be set
        // before format is called, or the default zone is used.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(timeZone);
        return format.format(date);
    }
}
