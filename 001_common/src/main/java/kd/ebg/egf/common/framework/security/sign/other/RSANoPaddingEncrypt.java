/*
 * Asymmetric encryptor shaped like RSAEBEncrypt but reporting the RSA/None/NoPadding
 * transformation, so no padding scheme is named. Both constructors reach AbstractEBAsynEncrypt,
 * and the two-key one passes mode 3 as its default.
 */
package kd.ebg.egf.common.framework.security.sign.other;

import kd.ebg.egf.common.framework.security.atomic.AbstractEBAsynEncrypt;

public class RSANoPaddingEncrypt extends AbstractEBAsynEncrypt {
    public RSANoPaddingEncrypt(byte[] privateKey, byte[] publicKey) {
        super(privateKey, publicKey, 3);
    }

    public RSANoPaddingEncrypt(byte[] privateKey, byte[] publicKey, int mode) {
        super(privateKey, publicKey, mode);
    }

    @Override
    public String getAlgorithm() {
        return AlgorithmEnum.RSANoPadding.getAlgorithm();
    }

    @Override
    public String getKeyAlgorithm() {
        return AlgorithmEnum.RSANoPadding.getKeyAlgorithm();
    }
}
