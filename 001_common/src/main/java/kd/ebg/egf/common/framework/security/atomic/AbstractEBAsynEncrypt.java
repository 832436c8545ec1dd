/*
 * Implements IEncrypt with a public/private key pair. Subclasses name the cipher transformation
 * and the key algorithm, and the constructor parses the key bytes once. Encrypt uses the public
 * key and returns Base64 text. Decrypt Base64-decodes its input and uses the private key. Both go
 * through one doCipher step that builds a fresh Cipher on each call, and any failure comes out as
 * EBSecurityException.
 */
package kd.ebg.egf.common.framework.security.atomic;

import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import kd.ebg.egf.common.exception.EBSecurityException;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;

/**
 * 非对称加解密（RSA）：公钥加密，私钥解密。
 * mode：1 只有公钥，2 只有私钥，3 公私钥都有
 */
public abstract class AbstractEBAsynEncrypt implements IEncrypt {

    static {
        // Bouncy Castle is added only when no provider named BC is registered yet, so loading
        // several of these classes adds it once.
        if (null == Security.getProvider("BC")) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }

    private PrivateKey privateKey;

    private PublicKey publicKey;

    public AbstractEBAsynEncrypt(byte[] privateKey, byte[] publicKey, int mode) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance(getKeyAlgorithm());
            // mode is a bit set. Bit 1 parses publicKey as X.509 and bit 2 parses privateKey as
            // PKCS#8, so mode 3 loads both. Mode 1 loads only the public key and leaves privateKey
            // null, so decrypt then fails with EBSecurityException. Bytes for an unset bit are
            // never read.
            if ((mode & 1) != 0) {
                this.publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(publicKey));
            }
            if ((mode & 2) != 0) {
                this.privateKey = keyFactory.generatePrivate(new PKCS8EncodedKeySpec(privateKey));
            }
        } catch (Exception e) {
            throw new EBSecurityException(e);
        }
    }

    public abstract String getAlgorithm();

    public abstract String getKeyAlgorithm();

    @Override
    public String encrypt(byte[] data) {
        return Base64.toBase64String(doCipher(Cipher.ENCRYPT_MODE, publicKey, data));
    }

    @Override
    public byte[] decrypt(String data) {
        return doCipher(Cipher.DECRYPT_MODE, privateKey, Base64.decode(data));
    }

    private byte[] doCipher(int mode, Key key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(getAlgorithm());
            cipher.init(mode, key);
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new EBSecurityException(e);
        }
    }
}
