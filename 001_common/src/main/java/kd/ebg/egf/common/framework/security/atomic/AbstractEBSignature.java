/*
 * Implements ISignature over raw key bytes, using the algorithm names that subclasses give. On
 * every call, sign parses the PKCS#8 private key and verify parses the X.509 public key. Signature
 * values travel as Base64 text.
 */
package kd.ebg.egf.common.framework.security.atomic;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import kd.ebg.egf.common.exception.EBSecurityException;

import org.bouncycastle.util.encoders.Base64;

/**
 * 签名（私钥，PKCS#8）与验签（公钥，X.509）
 */
public abstract class AbstractEBSignature implements ISignature {

    private byte[] privateKey;

    private byte[] publicKey;

    /**
     * The keys are stored unparsed and each is read only by its own method, so a signer needs no
     * public key and a verifier needs no private key.
     */
    public AbstractEBSignature(byte[] privateKey, byte[] publicKey) {
        this.privateKey = privateKey;
        this.publicKey = publicKey;
    }

    public abstract String getAlgorithm();

    public abstract String getKeyAlgorithm();

    @Override
    public String sign(byte[] data) {
        try {
            Signature signature = Signature.getInstance(getAlgorithm());
            signature.initSign(KeyFactory.getInstance(getKeyAlgorithm()).generatePrivate(new PKCS8EncodedKeySpec(privateKey)));
            signature.update(data);
            return Base64.toBase64String(signature.sign());
        } catch (Exception e) {
            throw new EBSecurityException(e);
        }
    }

    @Override
    public boolean verify(String sign, byte[] data) {
        try {
            Signature signature = Signature.getInstance(getAlgorithm());
            signature.initVerify(KeyFactory.getInstance(getKeyAlgorithm()).generatePublic(new X509EncodedKeySpec(publicKey)));
            signature.update(data);
            return signature.verify(Base64.decode(sign));
        } catch (SignatureException e) {
            // A SignatureException, such as an improperly encoded signature, gives false instead
            // of an exception. Other failures, such as bad key bytes, bad Base64 or an unknown
            // algorithm, become EBSecurityException.
            return false;
        } catch (Exception e) {
            throw new EBSecurityException(e);
        }
    }
}
