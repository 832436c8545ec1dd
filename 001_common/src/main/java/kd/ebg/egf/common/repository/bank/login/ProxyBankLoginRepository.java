/*
 * Reads proxy bank login rows of the aqap_proxy_bank_login entity for one tenant through
 * QueryCacheUtil and maps each row to a ProxyBankLogin with bank name, bank version and login id.
 */
package kd.ebg.egf.common.repository.bank.login;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.ebg.egf.common.model.bank.login.ProxyBankLogin;
import kd.ebg.egf.common.utils.db.QueryCacheUtil;

public class ProxyBankLoginRepository {

    private String entity = "aqap_proxy_bank_login";

    private String properties = "bank_login_id,custom_id,insert_time,bank_name,bank_version";

    private static ProxyBankLoginRepository instance = new ProxyBankLoginRepository();

    public static ProxyBankLoginRepository getInstance() {
        return instance;
    }

    public List<ProxyBankLogin> findByKey_CustomId(String customID) {
        List<ProxyBankLogin> proxyBankLogins = new ArrayList<>(1);
        QFilter filter = QFilter.of("custom_id=?", customID);
        // Rows come from QueryCacheUtil, not a direct BusinessDataServiceHelper load.
        DynamicObject[] dynamicObjects = QueryCacheUtil.getDynamicObjects(entity, properties, filter.toArray());
        for (DynamicObject dynamicObject : dynamicObjects) {
            ProxyBankLogin proxyBankLogin = new ProxyBankLogin();
            proxyBankLogin.setBankName(dynamicObject.getString("bank_name"));
            proxyBankLogin.setBankVersionId(dynamicObject.getString("bank_version"));
            proxyBankLogin.setBankLoginId(dynamicObject.getString("bank_login_id"));
            // The tenant is set from the argument. The loaded insert_time and custom_id values are
            // not copied.
            proxyBankLogin.setCustomId(customID);
            proxyBankLogins.add(proxyBankLogin);
        }
        return proxyBankLogins;

    }

}
