/*
 * Asymmetric encryptor over AbstractEBAsynEncrypt that reports the RSA/ECB/PKCS1Padding
 * transformation and RSA key algorithm from AlgorithmEnum. The two-key constructor fills in mode
 * 3, while the three-argument form lets callers pass their own mode.
 */
package kd.ebg.egf.common.framework.security.sign.other;

import kd.ebg.egf.common.framework.security.atomic.AbstractEBAsynEncrypt;

public class RSAEBEncrypt extends AbstractEBAsynEncrypt {

    public RSAEBEncrypt(byte[] privateKey, byte[] publicKey) {
        super(privateKey, publicKey, 3);
    }

    public RSAEBEncrypt(byte[] privateKey, byte[] publicKey, int mode) {
        super(privateKey, publicKey, mode);
    }

    @Override
    public String getAlgorithm() {
        return AlgorithmEnum.RSA.getAlgorithm();
    }

    @Override
    public String getKeyAlgorithm() {
        return AlgorithmEnum.RSA.getKeyAlgorithm();
    }
}
