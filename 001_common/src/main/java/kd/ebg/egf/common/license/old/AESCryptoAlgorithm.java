package kd.ebg.egf.common.license.old;

/**
 * AES of the old (4.0) licence format. Its key belongs to the licence maker and is not part of this code, so
 * there is no key here: every use fails, and a licence that needs it is refused as an invalid file.
 */
public class AESCryptoAlgorithm implements CryptoAlgorithm {

    public byte[] encrypt(byte[] bytes) {
        throw new IllegalStateException("the AES key of the 4.0 licence format is not available");
    }

    public byte[] decrypt(byte[] bytes) {
        throw new IllegalStateException("the AES key of the 4.0 licence format is not available");
    }
}
