/*
 * Parses yyyy-MM-dd HH:mm:ss strings that may carry a fraction of seconds, building the pattern
 * from the number of fraction digits. It also converts java.util.Date to LocalDateTime.
 */
package kd.ebg.egf.common.utils;

import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;

/**
 * @ClassName DTFactoryUtil
 * @Description 时间类辅助工具类
 */
public class DTFactoryUtil {
	final static String MODE = "yyyy-MM-dd HH:mm:ss";
	final static String MODE1 = "yyyy-MM-dd HH:mm:ss.S";
	final static String MODE2 = "yyyy-MM-dd HH:mm:ss.SS";
	final static String MODE3 = "yyyy-MM-dd HH:mm:ss.SSS";
	// 按时间字符串中小数秒的位数选择对应的日期格式
	public static DateTimeFormatter getDateTimeFormatter(String timeString){
		DateTimeFormatter dtf = null;
		//给dtf赋值
		String[] splits = timeString.split("\\.");
		if(splits.length == 2) {
			int len =splits[1].length();
			if(len == 1) {
				dtf = DateTimeFormatter.ofPattern(MODE1);
			}
			else if(len == 2) {
				dtf = DateTimeFormatter.ofPattern(MODE2);
			}
			else if(len == 3) {
				dtf = DateTimeFormatter.ofPattern(MODE3);
			}
			else if(len > 3) {
				dtf = DateTimeFormatter.ofPattern(MODE + "." + "S".repeat(len));
			}
		}
		else {
			dtf = DateTimeFormatter.ofPattern(MODE);
		}
		return dtf;
	}

	public static LocalDateTime parseDateTime(String time) {
		DateTimeFormatter dtf = getDateTimeFormatter(time);
		return LocalDateTime.parse(time,dtf);
	}
	public static LocalDate parseDate(String time) {
		DateTimeFormatter dtf = getDateTimeFormatter(time);
		// The pattern has time fields, so the input needs both date and time, and only the date
		// part is kept.
		return LocalDate.parse(time,dtf);
	}
	public static LocalDateTime parseDateTime(Date date) {
		// This goes through Timestamp, so the fields come out in the JVM default time zone.
		Timestamp timestamp = new Timestamp(date.getTime());
		return timestamp.toLocalDateTime();
	}
}
