/*
 * Triple-DES encryptor that passes the key bytes to AbstractEBEncrypt and reports the
 * DESede/ECB/PKCS7Padding transformation and DESede key algorithm taken from AlgorithmEnum.
 */
package kd.ebg.egf.common.framework.security.sign.other;

import kd.ebg.egf.common.framework.security.atomic.AbstractEBEncrypt;

public class DESedeEBEncrypt extends AbstractEBEncrypt {
    public DESedeEBEncrypt(byte[] key) {
        super(key);
    }

    @Override
    public String getAlgorithm() {
        return AlgorithmEnum.DESede.getAlgorithm();
    }

    @Override
    public String getKeyAlgorithm() {
        return AlgorithmEnum.DESede.getKeyAlgorithm();
    }
}
