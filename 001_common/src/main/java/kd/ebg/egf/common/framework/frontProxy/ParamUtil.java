/*
 * Reads front-proxy settings from the aqap_object_properties entity through
 * BusinessDataServiceHelper.loadSingleFromCache. Each setting is a row with object_id
 * "common_business", an attr_key and an attr_value. The on/off switch defaults to off, while the
 * string settings are required, and the password, secret and IV are stored encrypted and returned
 * decrypted.
 */
package kd.ebg.egf.common.framework.frontProxy;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.security.manage.AESCipherSecurity;

public class ParamUtil {
    private static boolean getValueAsBoolean(String attrKey) {
        boolean result = false;
        String objectId = "common_business";
        String selectFields = "attr_value";
        QFilter filter = QFilter.of("object_id=?  and attr_key=?", objectId, attrKey);
        DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache("aqap_object_properties", selectFields, filter.toArray());
        if (dynamicObject != null) {
            // Only "on", in any letter case, turns a setting on; a missing row or any other value,
            // such as "true", leaves it false.
            result = "on".equalsIgnoreCase(dynamicObject.getString("attr_value"));
        }
        return result;
    }
    private static String getValueAsString(String attrKey) {
        String objectId = "common_business";
        String selectFields = "attr_value";
        QFilter filter = QFilter.of("object_id=?  and attr_key=?", objectId, attrKey);
        DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache("aqap_object_properties", selectFields, filter.toArray());
        // Unlike the boolean reader, a missing row is an error here, and the message names the key
        // so the absent setting can be found.
        if (dynamicObject == null) {
            throw EBExceiptionUtil.serviceException("not find attrKey:"+attrKey);
        }
        return dynamicObject.getString("attr_value");
    }
    public static boolean isOpenProxyAuthor(){
        return getValueAsBoolean("open_proxy_author");
    }
    /**
     * The user name is returned as stored, without the decryption applied to the other three
     * values.
     */
    public static String proxyAuthorName(){
        return getValueAsString("proxy_user_name");
    }
    public static String proxyAuthorPwd(){
        return decrypt(getValueAsString("proxy_user_author"));
    }

    public static String proxySecret(){
        return decrypt(getValueAsString("proxy_secret"));
    }
    public static String proxySecretVI(){
        return decrypt(getValueAsString("proxy_secret_vi"));
    }


    private static String decrypt(String data){
        AESCipherSecurity cipherSecurity = AESCipherSecurity.getInstance();
        return cipherSecurity.decrypt(data);
    }

}
