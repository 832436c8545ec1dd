/*
 * Fits a string to an exact byte length, measured in the platform default charset or a named
 * encoding. It cuts the string at a whole character or adds pad characters on the left or right.
 * Both formatLen overloads treat null as the empty string. When the string is too long they call
 * cutByBytes, then call themselves again to pad any bytes the cut left short.
 */
package kd.ebg.egf.common.utils.string;

import java.io.UnsupportedEncodingException;

public class StringFormater {

    /**
     * 字符串格式化
     *
     * @param str    需要格式化的字符串
     * @param length 格式化后的长度
     * @param isLeft true 左模式 false 右模式, 模式用于在格式化后的长度不足时,需要追加符号,并确定追加方向
     * @param pad    追加的符号
     * @return 格式化后的字符串
     */
    public static String formatLen(String str, int length, boolean isLeft, char pad) {
        if (str == null)
            str = "";
        // Length counts bytes, not characters, so a character outside ASCII can count as more than
        // one byte.
        int oldLength = str.getBytes().length;
        String newStr;
        if (oldLength == length) {
            newStr = str;
        } else if (oldLength > length) {
            try {
                // The recursive call pads the gap left when a multi-byte character would cross the
                // limit. In UTF-8 "中文" is 6 bytes; cut to 4 it keeps "中" (3 bytes), and then one
                // pad is added. With a null encoding cutByBytes uses getBytes(), so the checked
                // exception is caught only because of its signature.
                newStr = formatLen(cutByBytes(str, length, null), length, isLeft, pad);
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        } else {
            StringBuilder buffer = new StringBuilder();
            int size = length - oldLength;
            // One pad char is added per missing byte.
            for (int i = 0; i < size; ++i) {
                buffer.append(pad);
            }
            // Left mode puts the padding before the text, aligning it to the right.
            if (isLeft) {
                newStr = buffer.append(str).toString();
            } else {
                newStr = str + new String(buffer);
            }
        }
        return newStr;
    }

    /**
     * 字符串格式化
     *
     * @param str      需要格式化的字符串
     * @param length   格式化后的长度
     * @param isLeft   true 左模式 false 右模式, 模式用于在格式化后的长度不足时,需要追加符号,并确定追加方向
     * @param pad      追加的符号
     * @param encoding 编码格式
     * @return 格式化后的字符串
     */
    public static String formatLen(String str, int length, boolean isLeft, char pad, String encoding) throws UnsupportedEncodingException {
        if (str == null)
            str = "";
        byte[] oldBytes = str.getBytes(encoding);
        int oldLength = oldBytes.length;
        String newStr;
        if (oldLength == length) {
            newStr = str;
        } else if (oldLength > length) {
            newStr = formatLen(cutByBytes(str, length, encoding), length, isLeft, pad, encoding);
        } else {
            StringBuilder buffer = new StringBuilder();
            int size = length - oldLength;
            for (int i = 0; i < size; ++i) {
                buffer.append(pad);
            }
            if (isLeft) {
                newStr = buffer.append(str).toString();
            } else {
                newStr = str + new String(buffer);
            }
        }
        return newStr;
    }

    /**
     * 按字节长度截取字符串, 不截断字符
     */
    private static String cutByBytes(String str, int length, String encoding) throws UnsupportedEncodingException {
        // Grows the prefix one code point at a time, so surrogate pairs stay together. Each step
        // re-encodes the whole prefix and stops before it exceeds length; a length of 0 or less
        // returns the empty string.
        int end = 0;
        while (end < str.length()) {
            int next = str.offsetByCodePoints(end, 1);
            String part = str.substring(0, next);
            int len = encoding == null ? part.getBytes().length : part.getBytes(encoding).length;
            if (len > length)
                break;
            end = next;
        }
        return str.substring(0, end);
    }
}
