/*
 * AES encryptor for AbstractEBEncrypt: takes the raw key bytes and reports the
 * AES/ECB/PKCS7Padding transformation and AES key algorithm from AlgorithmEnum.
 */
package kd.ebg.egf.common.framework.security.sign.other;

import kd.ebg.egf.common.framework.security.atomic.AbstractEBEncrypt;

public class AESEBEncrypt extends AbstractEBEncrypt {
    public AESEBEncrypt(byte[] key) {
        super(key);
    }

    @Override
    public String getAlgorithm() {
        return AlgorithmEnum.AES.getAlgorithm();
    }

    @Override
    public String getKeyAlgorithm() {
        return AlgorithmEnum.AES.getKeyAlgorithm();
    }
}
