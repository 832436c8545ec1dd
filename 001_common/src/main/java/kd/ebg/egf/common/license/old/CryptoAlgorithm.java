/*
 * Declares encryption and decryption from bytes to bytes.
 */
package kd.ebg.egf.common.license.old;

public interface CryptoAlgorithm {

    byte[] encrypt(byte[] bytes);

    byte[] decrypt(byte[] bytes);
}
