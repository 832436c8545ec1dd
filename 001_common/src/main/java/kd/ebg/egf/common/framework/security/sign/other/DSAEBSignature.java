/*
 * Signature class built on AbstractEBSignature from a key byte array and a public key byte array.
 * It reports SHA1withDSA as the signature algorithm and DSA as the key algorithm, both from
 * AlgorithmEnum.
 */
package kd.ebg.egf.common.framework.security.sign.other;

import kd.ebg.egf.common.framework.security.atomic.AbstractEBSignature;

public class DSAEBSignature   extends AbstractEBSignature {

    public DSAEBSignature(byte[] keyBytes, byte[] publicKeyBytes) {
        super(keyBytes,publicKeyBytes);
    }
    @Override
    public String getAlgorithm() {
        return AlgorithmEnum.SHA1withDSA.getAlgorithm();
    }

    @Override
    public String getKeyAlgorithm() {
        return AlgorithmEnum.SHA1withDSA.getKeyAlgorithm();
    }
}
