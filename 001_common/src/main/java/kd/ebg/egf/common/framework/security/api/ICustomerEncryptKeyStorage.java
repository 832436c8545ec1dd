/*
 * Declares how decryption key bytes are stored and fetched by an md5 string.
 */
package kd.ebg.egf.common.framework.security.api;

public interface ICustomerEncryptKeyStorage {

    void storeDecryptKey(String md5, byte[] key);

    byte[] getDecryptKey(String md5);
}
