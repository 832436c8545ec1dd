/*
 * Both public methods share doCipher, which builds a new SM4/CBC cipher from the BouncyCastle
 * provider on every call and wraps any failure in EBSecurityException.
 */
package kd.ebg.egf.common.framework.frontProxy;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kd.ebg.egf.common.exception.EBSecurityException;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * 国密SM4-CBC加解密（PKCS7填充，BouncyCastle实现）
 */
public class DCCryptor {

    private static final String TRANSFORMATION = "SM4/CBC/PKCS7Padding";

    public static byte[] CMBSM4EncryptWithCBC(byte[] key, byte[] iv, byte[] input) {
        return doCipher(Cipher.ENCRYPT_MODE, key, iv, input);
    }

    public static byte[] CMBSM4DecryptWithCBC(byte[] key, byte[] iv, byte[] input) {
        return doCipher(Cipher.DECRYPT_MODE, key, iv, input);
    }

    private static byte[] doCipher(int mode, byte[] key, byte[] iv, byte[] input) {
        try {
            // Looking the provider up by name requires it to be registered with the JVM; otherwise
            // getInstance fails and the error is wrapped below.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION, BouncyCastleProvider.PROVIDER_NAME);
            // SM4 takes a 16-byte key and IV. PKCS7 pads to the next multiple of 16 bytes, e.g. 20
            // input bytes give 32, and 16 also give 32.
            cipher.init(mode, new SecretKeySpec(key, "SM4"), new IvParameterSpec(iv));
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new EBSecurityException(e);
        }
    }
}
