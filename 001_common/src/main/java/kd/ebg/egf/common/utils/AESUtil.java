/*
 * Decrypts stored values and moves legacy ciphertext to the current cipher format. The
 * four-argument desEncrypt asks AESCipherSecurity for the value's cipher version. Version 0 is
 * decrypted here with AES/CBC and the class's fixed key and IV, then re-encrypted by
 * AESCipherSecurity and written back to the given entity column. Any other version is decrypted by
 * AESCipherSecurity directly. unencryptedDesEncrypt wraps this so that plaintext or undecryptable
 * input comes back unchanged.
 */
package kd.ebg.egf.common.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.ebg.egf.common.framework.security.manage.AESCipherSecurity;
import kd.ebg.egf.common.framework.security.manage.CipherInfo;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.apache.commons.codec.binary.Base64;

public class AESUtil {
    static EBGLogger logger = EBGLogger.getInstance().getLogger(AESUtil.class);

    /** 密钥 */
    private static String KI = "AES_KEY_16_BYTES"; // 128 bit key
    /** 向量 */
    private static String IV = "AES_IV_16_BYTES_"; // 16 bytes IV

    /**
     * aes解密
     */
    public static String desEncrypt(String data, String key, String iv) {
        // Any input that is not Base64 or fails to decrypt returns null, and callers read null as
        // not decryptable. AES needs a 16, 24 or 32 byte key and a 16 byte IV in the platform
        // charset, and NoPadding needs ciphertext in whole 16 byte blocks; any mismatch throws and
        // also ends in null.
        try {
            // 判断是Base64加密的字符串
            if(!StringUtils.checkBase64(data)){
                return null;
            }

            byte[] encrypted1 = new Base64().decode(data);
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");
            IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes());

            cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);

            byte[] original = cipher.doFinal(encrypted1);
            // This uses the platform default charset. With NoPadding, any bytes the encryptor
            // added to fill the last block stay in this string.
            String originalString = new String(original);
            return originalString;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * New ciphertext always comes from AESCipherSecurity, not from the fixed key and IV above.
     */
    public static String encrypt(String data) {
        AESCipherSecurity security = AESCipherSecurity.getInstance();
        return security.encrypt(data);
    }

    /**
     * Defaults to the bank_config_value column of aqap_bank_login_config, which is where a
     * migrated legacy value is written back.
     */
    public static String desEncrypt(String data, String id) {
        return desEncrypt(data, "aqap_bank_login_config", id, "bank_config_value");
    }

    public static String desEncrypt(String data, String entity, String id, String column) {
        AESCipherSecurity cipherSecurity = AESCipherSecurity.getInstance();
        CipherInfo cipherInfo = cipherSecurity.getCipherInfo(data);
        int version = cipherInfo.getCipherVersion();
        String plainData = "";
        // 如果是无字符串版本，则说明是历史数据
        if (version == 0) {
            plainData = AESUtil.desEncrypt(data, AESUtil.KI, AESUtil.IV);
            // 此处为原文的情况，说明并没有加密，直接返回原文
            if (StringUtils.isNotEmpty(data) && StringUtils.isEmpty(plainData)){
                return data;
            }
            String toUpdateCipherData = cipherSecurity.encrypt(plainData);
            // A failed write-back is only logged, so the decrypted value is still returned even
            // though the row keeps its old format.
            updateCipher(entity, id, column, toUpdateCipherData);
        } else {
            plainData = cipherSecurity.decrypt(data);
        }
        return plainData;
    }

    /**
     * Empty input, an exception from desEncrypt and a null result all return data unchanged. A
     * result is trimmed, which drops leading and trailing characters up to U+0020, NUL included.
     */
    public static String unencryptedDesEncrypt(String data, String id) {
        if (StringUtils.isEmpty(data)){
            return data;
        }
        String result = null;
        try {
            // 此处为解密，避免明文传输密码等字段
            result = desEncrypt(data, id);
        } catch (Exception e) {
            return data;
        }
        // 此处为原文的情况，说明并没有加密，直接返回原文
        return (result != null) ? result.trim() : data;
    }

    private static void updateCipher(String entity, String id, String column,  String toUpdateCipherData) {
        try {
            // The row must match both id and custom_id, the current tenant. A non-numeric id
            // throws NumberFormatException here and goes to the catch, as does any load or save
            // failure.
            QFilter filter = QFilter.of("id=? and custom_id=?", Long.parseLong(id), RequestContext.get().getTenantId());
            DynamicObject object = BusinessDataServiceHelper.loadSingle(entity, column, filter.toArray());
            object.set(column, toUpdateCipherData);
            SaveServiceHelper.update(new DynamicObject[]{object});
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
    }
}
