/*
 * Signature class over AbstractEBSignature that reports SHA256withRSA and the RSA key algorithm
 * through the SHA256withRAS constant. EBFrontUtil.getCipher compares that same string when it
 * picks SHA-256 OAEP padding.
 */
package kd.ebg.egf.common.framework.security.sign.other;

import kd.ebg.egf.common.framework.security.atomic.AbstractEBSignature;

public class RSA256EBSignature extends AbstractEBSignature {

    public RSA256EBSignature(byte[] privateKey, byte[] publicKey) {
        super(privateKey, publicKey);
    }


    @Override
    public String getAlgorithm() {
        return AlgorithmEnum.SHA256withRAS.getAlgorithm();
    }

    @Override
    public String getKeyAlgorithm() {
        return AlgorithmEnum.SHA256withRAS.getKeyAlgorithm();
    }
}
