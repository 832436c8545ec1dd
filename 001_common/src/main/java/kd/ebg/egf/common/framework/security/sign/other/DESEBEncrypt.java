/*
 * DES counterpart of the AES encryptor: passes the key bytes to AbstractEBEncrypt and reports the
 * DES/ECB/PKCS7Padding transformation and DES key algorithm from AlgorithmEnum.
 */
package kd.ebg.egf.common.framework.security.sign.other;

import kd.ebg.egf.common.framework.security.atomic.AbstractEBEncrypt;

public class DESEBEncrypt extends AbstractEBEncrypt {
    public DESEBEncrypt(byte[] key) {
        super(key);
    }

    @Override
    public String getAlgorithm() {
        return AlgorithmEnum.DES.getAlgorithm();
    }

    @Override
    public String getKeyAlgorithm() {
        return AlgorithmEnum.DES.getKeyAlgorithm();
    }
}
