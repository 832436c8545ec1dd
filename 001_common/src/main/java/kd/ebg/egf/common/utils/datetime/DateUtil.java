/*
 * Formats Dates with a caller's pattern, or with the fixed yyyyMMddHHmmss stamp, in the JVM
 * default time zone, using a new SimpleDateFormat on each call.
 */
package kd.ebg.egf.common.utils.datetime;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * 日期时间 yyyyMMddHHmmss（用于文件名）
     */
    public static String formatDateTime(Date date) {
        return formatDate(date, "yyyyMMddHHmmss");
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
