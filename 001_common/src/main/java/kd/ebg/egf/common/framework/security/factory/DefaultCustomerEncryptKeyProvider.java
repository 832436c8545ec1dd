/*
 * Turns an encrypted key field into raw key bytes, using the shared EB-side decryptor from
 * DefaultSecurityProviderFacory, through one eagerly created instance.
 */
package kd.ebg.egf.common.framework.security.factory;

import kd.ebg.egf.common.framework.security.api.ICustomerEncryptKeyProvider;
import kd.ebg.egf.common.framework.security.atomic.IEncrypt;

import org.bouncycastle.util.encoders.Base64;

public class DefaultCustomerEncryptKeyProvider implements ICustomerEncryptKeyProvider {
    private static DefaultCustomerEncryptKeyProvider INSTANCE = new DefaultCustomerEncryptKeyProvider();

    private DefaultCustomerEncryptKeyProvider() {
    }

    public static DefaultCustomerEncryptKeyProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public byte[] getEncryptKey(String encryptKeyField) {
        byte[] encryptKey = null;
        IEncrypt rsaDecrypt = DefaultSecurityProviderFacory.INSTANCE.getEBEncrypt();
        // The decrypted payload is itself Base64 text, so the second decode on the next line is
        // what yields the actual key bytes.
        byte[] encryptKeyBase64Encode = rsaDecrypt.decrypt(encryptKeyField);
        encryptKey = Base64.decode(encryptKeyBase64Encode);
        return encryptKey;
    }
}
