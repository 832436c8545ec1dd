/*
 * RSA cipher built from a single public key string, which LicenseKey uses for license decryption.
 * The constructor unpacks a modulus and an exponent and prepares both a decrypting and an
 * encrypting Cipher through RSACoder. encrypt and decrypt reuse those ciphers, log failures and
 * return null instead of throwing.
 */
package kd.ebg.egf.common.license.old;

import java.math.BigInteger;

import javax.crypto.Cipher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RSACryptoAlgorithm implements CryptoAlgorithm {

    private static Logger logger = LoggerFactory.getLogger("com.kingdee.eas.base.license.file.RSACryptoAlgorithm");

    Cipher decryptCipher;

    Cipher encryptCipher;

    RSACryptoAlgorithm(String pubkey) {

        try {
            // The key is Base64-decoded, read as text in the default charset, then decoded again
            // by Utils. Bytes 0 to 127 become the modulus and bytes 128 to 255 the exponent, both
            // read as unsigned values.
            byte[] base64key = Coder.decryptBASE64(pubkey);
            String encodekey = new String(base64key);

            byte[] key = Utils.decode(encodekey);

            byte[] modulus = Utils.arrayCopyOfRange(key, 0, 128);
            byte[] exponent = Utils.arrayCopyOfRange(key, 128, 256);

            BigInteger m = new BigInteger(1, modulus);
            BigInteger e = new BigInteger(1, exponent);

            decryptCipher = RSACoder.getCipherByPublicKey(e, m, true);
            encryptCipher = RSACoder.getCipherByPublicKey(e, m, false);

        } catch (Exception e) {
            logger.error("", e);
            throw new Error("Failed to initialize RSA PUBKYE", e);
        }
    }

    public byte[] encrypt(byte[] bytes) {

        byte[] encoded = null;
        try {
            encoded = RSACoder.getEnCryptData(bytes, encryptCipher);
        } catch (Exception e) {
            logger.error("", e);
        }
        return encoded;
    }

    public byte[] decrypt(byte[] bytes) {

        byte[] decoded = null;
        try {
            decoded = RSACoder.getDeCryptData(bytes, decryptCipher);
        } catch (Exception e) {
            logger.error("", e);
        }
        return decoded;
    }
}
