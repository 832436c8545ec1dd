/*
 * String helpers that accept null. They cover emptiness, equality and digit-only checks, turning
 * null into an empty string, decoding bytes with the default or a named charset, and literal
 * replacement. Base64 detection is passed on to LogFilterUtil.
 */
package kd.ebg.egf.common.utils.string;

import java.nio.charset.Charset;

import kd.ebg.egf.common.log.LogFilterUtil;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean equals(String str1, String str2) {
        // Two nulls are equal; null never equals a non-null string.
        return str1 == null ? str2 == null : str1.equals(str2);
    }

    /**
     * 是否全为数字
     */
    public static boolean isNumeric(String str) {
        if (isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isDigit also accepts Unicode digits outside 0-9, such as full-width
            // digits, while a sign or a decimal point makes the result false.
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 规范异常信息：null 视为空串
     */
    public static String norm(String str) {
        // Null becomes "" and any other text is trimmed.
        return str == null ? "" : str.trim();
    }

    public static String byteToString(byte[] bytes) {
        // Decodes with the JVM default charset, so the result depends on the platform's settings.
        return new String(bytes, Charset.defaultCharset());
    }

    public static String byteToString(byte[] bytes, String charset) {
        // An unknown charset name makes Charset.forName throw.
        return new String(bytes, Charset.forName(charset));
    }

    public static boolean checkBase64(String str) {
        return LogFilterUtil.isBase64String(str);
    }

    public static String replace(String text, String searchString, String replacement) {
        // Empty text, an empty search string or a null replacement returns text unchanged.
        // Otherwise every occurrence is replaced literally, with no regex.
        if (isEmpty(text) || isEmpty(searchString) || replacement == null) {
            return text;
        }
        return text.replace(searchString, replacement);
    }
}
