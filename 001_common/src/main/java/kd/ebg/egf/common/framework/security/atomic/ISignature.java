/*
 * Declares signing bytes into text and checking such text against bytes.
 */
package kd.ebg.egf.common.framework.security.atomic;

/**
 * 签名验签：签名值为 Base64 文本
 */
public interface ISignature {

    String sign(byte[] data);

    boolean verify(String sign, byte[] data);
}
