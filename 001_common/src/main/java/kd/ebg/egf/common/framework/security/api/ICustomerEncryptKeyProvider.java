/*
 * Declares a lookup that returns a customer's encryption key bytes for a given key field.
 */
package kd.ebg.egf.common.framework.security.api;

public interface ICustomerEncryptKeyProvider {

    byte[] getEncryptKey(String encryptKeyField);
}
