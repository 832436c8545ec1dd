/*
 * Facade over one IEncrypt or one ISignature made by EBSecurityFactory. Each constructor fills
 * only one delegate, so an instance supports either the encryption methods or the signature
 * methods, not both.
 */
package kd.ebg.egf.common.framework.security;

import kd.ebg.egf.common.framework.security.atomic.IEncrypt;
import kd.ebg.egf.common.framework.security.atomic.ISignature;
import kd.ebg.egf.common.framework.security.factory.EBSecurityFactory;

/**
 * 加解密与签名验签的组合，按算法名交给 EBSecurityFactory 创建的实现
 */
public class EBSecuritySuit implements IEncrypt, ISignature {

    private IEncrypt encrypt;

    private ISignature signature;

    public EBSecuritySuit(String encryptAlgorithm, byte[] key) {
        encrypt = EBSecurityFactory.INSTANCE.getEBEncrypt(encryptAlgorithm, key);
    }

    public EBSecuritySuit(byte[] publicKey, byte[] privateKey, String signAlgorithm) {
        // Arguments reach the factory as algorithm, private key, then public key, reordered from
        // this constructor's public-key-first parameters.
        signature = EBSecurityFactory.INSTANCE.getEBSignature(signAlgorithm, privateKey, publicKey);
    }

    @Override
    public String encrypt(byte[] data) {
        return encrypt.encrypt(data);
    }

    @Override
    public byte[] decrypt(String data) {
        return encrypt.decrypt(data);
    }

    @Override
    public String sign(byte[] data) {
        return signature.sign(data);
    }

    @Override
    public boolean verify(String sign, byte[] data) {
        return signature.verify(sign, data);
    }
}
