/*
 * Converts a Date to a LocalDateTime by handing non-null dates to DTFactoryUtil.parseDateTime; a
 * null date gives null.
 */
package kd.ebg.egf.common.utils;

import java.time.LocalDateTime;
import java.util.Date;

public class LocalDateUtil {

    public static LocalDateTime date2LocalDateTime(Date date) {
        return date == null ? null : DTFactoryUtil.parseDateTime(date);
    }
}
