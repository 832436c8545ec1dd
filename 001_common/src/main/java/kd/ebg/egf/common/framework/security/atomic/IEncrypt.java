/*
 * Declares turning bytes into encrypted text and that text back into bytes.
 */
package kd.ebg.egf.common.framework.security.atomic;

/**
 * 加解密：密文为 Base64 文本
 */
public interface IEncrypt {

    String encrypt(byte[] data);

    byte[] decrypt(String data);
}
