/*
 * Static helpers for the license code: strict date parsing, day arithmetic, hex conversion both
 * ways, array copies and hex-encoded hashing.
 */
package kd.ebg.egf.common.license.old;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.codec.binary.Hex;

public class Utils {

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    public static Date parseDate(String date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        // Non-lenient parsing rejects impossible days, such as a 30th of February, instead of
        // rolling them over. Text left over after a valid date is still accepted.
        format.setLenient(false);
        return format.parse(date.trim());
    }

    public static Date addDate(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Negative days move backward. Month and year roll over, so adding 5 days to the 28th of a
        // 30-day month lands on the 3rd.
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }

    /**
     * 4 个十六进制字符 → int
     */
    public static int hexToInt(byte[] bytes) {
        // For example, "00ff" gives 255; text that is not hex throws NumberFormatException.
        return Integer.parseInt(new String(bytes, StandardCharsets.US_ASCII), 16);
    }

    /**
     * 字节 → 大写十六进制字符串
     */
    public static String encode(byte[] bytes) {
        return Hex.encodeHexString(bytes, false);
    }

    /**
     * 十六进制字符串 → 字节
     */
    public static byte[] decode(String hex) {
        // Odd lengths are refused up front. Each pair is then parsed on its own, so "0A1f" gives
        // bytes 10 and 31.
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd length of hex string");
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    public static String hexStr2Str(String hex) {
        // ISO-8859-1 maps each byte to exactly one char, so every byte value comes through
        // unchanged.
        return new String(decode(hex), StandardCharsets.ISO_8859_1);
    }

    public static byte[] arrayCopyOf(byte[] bytes, int length) {
        return Arrays.copyOf(bytes, length);
    }

    public static byte[] arrayCopyOfRange(byte[] bytes, int from, int to) {
        return Arrays.copyOfRange(bytes, from, to);
    }

    public static String hash(HashAlgorithm ha, String source) {
        return encode(ha.hash(source.getBytes(StandardCharsets.UTF_8)));
    }
}
