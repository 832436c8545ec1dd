/*
 * Encrypts and decrypts text with AES in CBC mode, using a key made by SHA-256 hashing a
 * passphrase. The output is "{version}" followed by Base64 of a random 16-byte IV joined to the
 * ciphertext. encrypt and decrypt use the passphrase from a system property, encryptAES and
 * decryptAES accept any passphrase, and every path ends in doCipher. When decrypting,
 * getCipherInfo removes the version prefix and the version is not checked, so unprefixed version-0
 * text is read the same way. One shared instance holds the SecureRandom used for every IV.
 */
package kd.ebg.egf.common.framework.security.manage;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBSecurityException;

import org.apache.commons.codec.binary.Base64;

/**
 * 敏感数据（密码、证书）加解密。
 * 密文格式：{版本号}Base64(IV + AES/CBC/PKCS5Padding 密文)；无版本号前缀的为历史数据（版本 0）。
 */
public class AESCipherSecurity {

    public static final int CIPHER_VERSION = 1;

    /**
     * Matches "{digits}" at the very start and captures the rest; DOTALL lets the rest span line
     * breaks. For example, "{1}QUJD" yields version 1 and body "QUJD".
     */
    private static final Pattern VERSION_PATTERN = Pattern.compile("^\\{(\\d+)}(.*)$", Pattern.DOTALL);

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * Equals the 16-byte AES block size that a CBC IV must have; decryptToByte uses the same
     * constant to split the IV from the ciphertext.
     */
    private static final int IV_LENGTH = 16;

    /** 数据加密口令，由 -Debg.aes.cipher.pd 设置 */
    private static final String CIPHER_PD = System.getProperty("ebg.aes.cipher.pd", "kd.ebg.egf.aes.cipher.v1");

    private static final AESCipherSecurity instance = new AESCipherSecurity();

    private final SecureRandom random = new SecureRandom();

    public static AESCipherSecurity getInstance() {
        return instance;
    }

    public String getAESCipherPD() {
        return CIPHER_PD;
    }

    /**
     * Null input, or text without a prefix, gives version 0 with the input unchanged. A digit run
     * beyond int range, such as "{99999999999}x", makes parseInt throw NumberFormatException.
     */
    public CipherInfo getCipherInfo(String data) {
        if (data != null) {
            Matcher matcher = VERSION_PATTERN.matcher(data);
            if (matcher.matches()) {
                return new CipherInfo(Integer.parseInt(matcher.group(1)), matcher.group(2));
            }
        }
        return new CipherInfo(0, data);
    }

    public String encrypt(String data) {
        return encryptAES(data, CIPHER_PD);
    }

    public String decrypt(String data) {
        return decryptAES(data, CIPHER_PD);
    }

    /**
     * 以给定口令加密，返回带版本号的密文
     */
    public String encryptAES(String data, String key) {
        if (data == null) {
            return null;
        }
        byte[] iv = new byte[IV_LENGTH];
        // A new random IV on each call makes two encryptions of the same text differ.
        random.nextBytes(iv);
        byte[] encrypted = doCipher(Cipher.ENCRYPT_MODE, data.getBytes(StandardCharsets.UTF_8), key, iv);
        // copyOf extends the IV to the full length and the ciphertext is then copied after it. For
        // example, 5 UTF-8 bytes pad to 16 bytes of ciphertext, giving 32 bytes and 44 Base64
        // characters.
        byte[] result = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
        System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
        return "{" + CIPHER_VERSION + "}" + Base64.encodeBase64String(result);
    }

    public String decryptAES(String data, String key) {
        if (data == null) {
            return null;
        }
        byte[] bytes = Base64.decodeBase64(getCipherInfo(data).getCipherData());
        return new String(decryptToByte(bytes, key), StandardCharsets.UTF_8);
    }

    /**
     * 解密 IV + 密文 字节
     */
    public byte[] decryptToByte(byte[] data, String key) {
        // At least one byte past the IV is required, so 16 bytes or fewer are rejected here.
        // Longer input that is not IV plus whole 16-byte blocks fails inside doCipher instead.
        if (data == null || data.length <= IV_LENGTH) {
            throw new EBSecurityException(ResManager.loadKDString("密文格式不正确", "AESCipherSecurity_0", "ebg-egf-common"));
        }
        return doCipher(Cipher.DECRYPT_MODE, Arrays.copyOfRange(data, IV_LENGTH, data.length), key,
                Arrays.copyOf(data, IV_LENGTH));
    }

    private byte[] doCipher(int mode, byte[] data, String key, byte[] iv) {
        try {
            // SHA-256 always gives 32 bytes, so any passphrase length yields an AES-256 key. A
            // null key throws inside the try and is wrapped like any other failure.
            byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            // Wrong-key padding errors, bad IVs and missing algorithms all surface as
            // EBSecurityException with the cause attached.
            throw new EBSecurityException(e);
        }
    }
}
