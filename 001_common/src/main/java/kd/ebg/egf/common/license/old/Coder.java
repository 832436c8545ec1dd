/*
 * Static helpers for the license code: MIME Base64 decoding, MD5 digests and lowercase hex text.
 */
package kd.ebg.egf.common.license.old;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import org.apache.commons.codec.binary.Hex;

public class Coder {

    /**
     * Base64 解码（忽略换行）
     */
    public static byte[] decryptBASE64(String key) {
        return Base64.getMimeDecoder().decode(key);
    }

    public static byte[] encryptMD5(byte[] data) throws NoSuchAlgorithmException {
        // Returns the 16-byte digest, which bufferToHex turns into 32 hex characters.
        return MessageDigest.getInstance("MD5").digest(data);
    }

    /**
     * 字节 → 小写十六进制字符串
     */
    public static String bufferToHex(byte[] bytes) {
        return Hex.encodeHexString(bytes);
    }
}
