/*
 * Gets cipher info for stored data from AESCipherSecurity and fills in its Base64-decoded bytes,
 * choosing the decoder by cipher version.
 */
package kd.ebg.egf.common.utils;

import java.util.Base64;

import kd.ebg.egf.common.framework.security.manage.AESCipherSecurity;
import kd.ebg.egf.common.framework.security.manage.CipherInfo;
import kd.ebg.egf.common.utils.string.StringUtils;

public class CipherInfoUtil {

    public static CipherInfo getCipherInfo(String data) {
        AESCipherSecurity security = AESCipherSecurity.getInstance();
        CipherInfo cipherInfo = security.getCipherInfo(data);
        // Version 0 uses the JDK basic decoder, which throws IllegalArgumentException on any
        // non-Base64 character. Other versions use commons-codec, which skips characters outside
        // the alphabet.
        if(cipherInfo.getCipherVersion() == 0){
            cipherInfo.setFileBytes(Base64.getDecoder().decode(cipherInfo.getCipherData()));
        }else {
            cipherInfo.setFileBytes(org.apache.commons.codec.binary.Base64.decodeBase64(cipherInfo.getCipherData()));
        }
        return cipherInfo;
    }

    public static String getKey(byte[] fileContent) {
        return StringUtils.byteToString(fileContent);
    }
}
