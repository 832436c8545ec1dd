/*
 * Runs RSA with PKCS#1 padding over data longer than one block by cutting it into fixed-size
 * pieces and joining each piece's output. getCipherByPublicKey builds the initialized Cipher from
 * a modulus and an exponent. getEnCryptData and getDeCryptData then feed that Cipher in the block
 * size that fits each direction.
 */
package kd.ebg.egf.common.license.old;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

public class RSACoder {

    // 1024 位密钥：密文块 128 字节，PKCS#1 明文块最多 117 字节
    private static final int CIPHER_BLOCK = 128;

    private static final int PLAIN_BLOCK = CIPHER_BLOCK - 11;

    /**
     * 用公钥建立解密（验签）或加密的 Cipher
     */
    public static Cipher getCipherByPublicKey(BigInteger e, BigInteger m, boolean forDecrypt)
            throws GeneralSecurityException {
        // RSAPublicKeySpec takes the modulus first, so m is the modulus and e the exponent.
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(m, e));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(forDecrypt ? Cipher.DECRYPT_MODE : Cipher.ENCRYPT_MODE, key);
        return cipher;
    }

    public static byte[] getEnCryptData(byte[] data, Cipher cipher) throws GeneralSecurityException {
        return doBlocks(data, cipher, PLAIN_BLOCK);
    }

    public static byte[] getDeCryptData(byte[] data, Cipher cipher) throws GeneralSecurityException {
        return doBlocks(data, cipher, CIPHER_BLOCK);
    }

    private static byte[] doBlocks(byte[] data, Cipher cipher, int blockSize) throws GeneralSecurityException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // For example, 300 plaintext bytes go in as 117, 117 and 66, each giving 128 bytes, 384 in
        // all. Decrypting those 384 bytes then goes 128 at a time. doFinal resets the cipher, so
        // one Cipher serves every block.
        for (int offset = 0; offset < data.length; offset += blockSize) {
            byte[] block = cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset));
            out.write(block, 0, block.length);
        }
        return out.toByteArray();
    }
}
