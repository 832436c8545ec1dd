/*
 * Turns stored proxy certificate text into bytes and stored proxy passwords into plain text,
 * delegating to CipherInfoUtil, AESCipherSecurity and AESUtil.
 */
package kd.ebg.egf.common.utils;

import kd.ebg.egf.common.framework.security.manage.AESCipherSecurity;
import kd.ebg.egf.common.framework.security.manage.CipherInfo;

/**
 * 前置机代理证书与密码解密
 */
public class DesUtil {

    /**
     * 解密代理证书，返回证书字节；无版本号的历史数据为未加密的 Base64 证书
     */
    public static byte[] decryptProxyCert(String certCipher, String tenantId, String cipherVer, String certId) {
        // The stored text is parsed first, and the version it carries decides the path taken
        // below.
        CipherInfo cipherInfo = CipherInfoUtil.getCipherInfo(certCipher);
        if (cipherInfo.getCipherVersion() == 0) {
            return cipherInfo.getFileBytes();
        }
        AESCipherSecurity security = AESCipherSecurity.getInstance();
        // Any non-zero version is decrypted with the AES key taken from the AESCipherSecurity
        // singleton.
        return security.decryptToByte(cipherInfo.getFileBytes(), security.getAESCipherPD());
    }

    /**
     * 解密代理密码；历史数据解密后以新方式加密回写 entity 的 column 字段
     */
    public static String decryptPwd(String cipher, String tenantId, String entity, String id, String column) {
        // Passes cipher, entity, id and column through to AESUtil and returns its result; tenantId
        // is not forwarded.
        return AESUtil.desEncrypt(cipher, entity, id, column);
    }
}
