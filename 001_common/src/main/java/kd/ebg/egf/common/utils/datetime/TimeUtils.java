/*
 * Tells whether one java.util.Date is strictly later than another by comparing them as Calendar
 * instances.
 */
package kd.ebg.egf.common.utils.datetime;

import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    public TimeUtils() {
    }

    public boolean TimeAfter(Date dt, Date dt1) {
        Calendar calendarBook = Calendar.getInstance();
        calendarBook.setTime(dt);
        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setTime(dt1);
        // Calendar.compareTo compares the millisecond instants, so equal times give false.
        return calendarBook.compareTo(calendarNow) > 0;
    }
}
