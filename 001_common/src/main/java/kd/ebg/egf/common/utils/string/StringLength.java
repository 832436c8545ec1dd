/*
 * Pads or truncates a string to a fixed number of chars with a repeated pad string, and measures a
 * string's size in bytes for a named encoding. Both fixedLength helpers pad after the text through
 * fixed, which builds the padding with loopAppend.
 */
package kd.ebg.egf.common.utils.string;

import java.io.UnsupportedEncodingException;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

public class StringLength {

    /**
     * 使用空格填充字符串
     */
    public static String fixedLength(String src, int length) {
        return fixed(src, " ", length, true);
    }

    /**
     * 使用指定字符填充字符串
     */
    public static String fixedLength(String src, String pad, int length) {
        return fixed(src, pad, length, true);
    }

    /**
     * 按照原字符串和指定选项指定位置,进行填充
     *
     * @param src           原字符串
     * @param pad           填充字符串
     * @param length        填充完成后字符串总长度
     * @param isAppendAfter 是否填充尾部
     * @return 填充完成后的结果字符串
     */
    public static String fixed(String src, String pad, int length, boolean isAppendAfter) {
        // A null source, null pad or negative length is rejected with a RuntimeException whose
        // localized message names the bad value.
        if (null == src) {
            throw new RuntimeException(String.format(ResManager.loadKDString("源字符串%s不能为空","StringLength_0","ebg-egf-common",new Object[0]), src));
        }
        if (null == pad) {
            throw new RuntimeException(String.format(ResManager.loadKDString("填充字符%s不能为空","StringLength_1","ebg-egf-common",new Object[0]), pad));
        }
        if (length < 0) {
            throw new RuntimeException(String.format(ResManager.loadKDString("长度%s不能小于零","StringLength_2","ebg-egf-common",new Object[0]), length));
        }
        // Length is counted in UTF-16 chars, unlike the byte counts in StringFormater; longer
        // input keeps its first length chars.
        int srcLength = src.length();
        if (srcLength == length) {
            return src;
        } else if (srcLength > length) {
            return src.substring(0, length);
        }
        // The pad is repeated once per missing char, so pad "ab" for "x" with length 3 adds
        // "abab", giving "xabab".
        String appended = StringLength.loopAppend(pad, length - srcLength);
        StringBuilder buffer = new StringBuilder();
        // With false, the padding goes before the text, aligning it to the right.
        if (true == isAppendAfter) {
            buffer.append(src).append(appended);
        } else {
            buffer.append(appended).append(src);
        }
        return buffer.toString();
    }

    /**
     * 把给定字符串进行重复的字符串拼接
     *
     * @param append 拼接的字符串
     * @param count  拼接的次数
     * @return 重复拼接字符串后的结果
     */
    private static String loopAppend(String append, int count) {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < count; i++) {
            buffer.append(append);
        }
        return buffer.toString();
    }

    /**
     * Returns the byte count of msg in the given encoding. An unsupported encoding is rethrown as
     * the exception built by EBExceiptionUtil.serviceException, with the encoding name in its
     * message.
     */
    public static int getLength4DataWithEncoding(String msg, String encoding) {
        try {
            byte[] bytes = msg.getBytes(encoding);
            return bytes.length;
        } catch (UnsupportedEncodingException e) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("获得签名数据长度异常,请检查是否支持字符集%s","StringLength_3","ebg-egf-common",new Object[0]),encoding), e);
        }
    }
}
