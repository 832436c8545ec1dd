/*
 * Thin wrappers over the basic codec of java.util.Base64; decode throws IllegalArgumentException
 * on malformed input, including line breaks.
 */
package kd.ebg.egf.common.framework.frontProxy;

/**
 * 代理程序报文内容的Base64编解码
 */
public class Base64 {

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String data) {
        return java.util.Base64.getDecoder().decode(data);
    }
}
