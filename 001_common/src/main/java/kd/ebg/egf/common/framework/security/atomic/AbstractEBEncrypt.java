/*
 * Implements IEncrypt with one raw symmetric key kept as bytes. Subclasses supply the
 * transformation and the key algorithm name used to wrap those bytes. Each call builds a fresh
 * Cipher and SecretKeySpec, so the object keeps no cipher state between calls. Encrypt returns
 * Base64 text and decrypt takes the same form back.
 */
package kd.ebg.egf.common.framework.security.atomic;

import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import kd.ebg.egf.common.exception.EBSecurityException;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;

/**
 * 对称加解密（AES、DES、DESede）
 */
public abstract class AbstractEBEncrypt implements IEncrypt {

    static {
        // Adds Bouncy Castle only if no BC provider exists, so names that only it supplies resolve
        // in getInstance.
        if (null == Security.getProvider("BC")) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }

    private byte[] key;

    public AbstractEBEncrypt(byte[] key) {
        this.key = key;
    }

    public abstract String getAlgorithm();

    public abstract String getKeyAlgorithm();

    @Override
    public String encrypt(byte[] data) {
        return Base64.toBase64String(doCipher(Cipher.ENCRYPT_MODE, data));
    }

    @Override
    public byte[] decrypt(String data) {
        return doCipher(Cipher.DECRYPT_MODE, Base64.decode(data));
    }

    private byte[] doCipher(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(getAlgorithm());
            cipher.init(mode, new SecretKeySpec(key, getKeyAlgorithm()));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new EBSecurityException(e);
        }
    }
}
