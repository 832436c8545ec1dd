/*
 * Signature class over AbstractEBSignature, built from private and public key bytes, that reports
 * SHA1withRSA through the SHA1withRAS constant and RSA as the key algorithm.
 */
package kd.ebg.egf.common.framework.security.sign.other;

import kd.ebg.egf.common.framework.security.atomic.AbstractEBSignature;

public class RSAEBSignature extends AbstractEBSignature {

    public RSAEBSignature(byte[] privateKey, byte[] publicKey  ) {
        super(privateKey,publicKey);
    }


    @Override
    public String getAlgorithm() {
        return AlgorithmEnum.SHA1withRAS.getAlgorithm();
    }

    @Override
    public String getKeyAlgorithm() {
        return AlgorithmEnum.SHA1withRAS.getKeyAlgorithm();
    }
}
