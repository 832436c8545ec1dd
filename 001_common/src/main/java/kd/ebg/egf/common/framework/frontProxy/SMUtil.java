/*
 * Encrypts and decrypts front-proxy message bodies and exchanges the ciphertext as Base64 text.
 * The secret and IV are read from ParamUtil, already decrypted, on every call. At class load,
 * before any method runs, the static block registers the BouncyCastle provider under the name "BC"
 * unless a provider with that name is already present.
 */
package kd.ebg.egf.common.framework.frontProxy;

import java.security.Security;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class SMUtil {
    private static String getAES_KEY_NULL_MSG(){
       return ResManager.loadKDString("代理程序密钥为空","SMUtil_0", "ebg-egf-common",new Object[0]);
    }
    private static String getPLAT_KEY_NULL_MSG(){
        return ResManager.loadKDString("代理程序秘钥向量为空","SMUtil_1", "ebg-egf-common",new Object[0]);
    }



    public static String encrypt(String content){
        try {
            String key = ParamUtil.proxySecret();
            if(StringUtils.isEmpty(key)){
                throw EBExceiptionUtil.serviceException(getAES_KEY_NULL_MSG());
            }
            // The key string becomes bytes in the platform default charset, while the content is
            // encoded as UTF-8.
            byte[] enInput = DCCryptor.CMBSM4EncryptWithCBC(key.getBytes(),getID_IV(),content.getBytes("UTF-8"));
            String req = Base64.encode(enInput);
            return req;
        }catch(Exception e){
            // Every failure here, including the empty-key check above, is passed through
            // serviceException; deCipher has no such catch and lets its exceptions propagate
            // unchanged.
            throw EBExceiptionUtil.serviceException(e);
        }

    }

    public static String deCipher(String content)  {
            String key = ParamUtil.proxySecret();
            if(StringUtils.isEmpty(key)){
                throw EBExceiptionUtil.serviceException(getAES_KEY_NULL_MSG());
            }
            String plainText = StringUtils.byteToString(DCCryptor.CMBSM4DecryptWithCBC(key.getBytes(),getID_IV(),Base64.decode(content)),"UTF-8");
            return plainText;
    }



    /**
     * 初始向量 = 向量参数补0后取前16位
     */
    private static byte[] getID_IV() throws EBServiceException {
        String key = ParamUtil.proxySecretVI();
        if(StringUtils.isEmpty(key)){
            throw EBExceiptionUtil.serviceException(getPLAT_KEY_NULL_MSG());
        }
        // For example, a stored vector "abc" becomes "abc0000000000000", and one longer than 16
        // characters is cut to its first 16.
        String paddedIv = key + "0000000000000000";
        return paddedIv.substring(0, 16).getBytes();
    }
    static {
        if (Security.getProvider("BC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }
}
