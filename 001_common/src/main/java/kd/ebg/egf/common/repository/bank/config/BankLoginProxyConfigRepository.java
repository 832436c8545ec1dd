/*
 * Singleton that loads one tenant's proxy configuration by custom_id through the cached single-row
 * load and copies it into a BankLoginProxyConfig. It returns null when no row exists, so callers
 * must handle a missing configuration.
 */
package kd.ebg.egf.common.repository.bank.config;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.ebg.egf.common.entity.api.EntityKey;
import kd.ebg.egf.common.model.proxy.BankLoginProxyConfig;

/**
 * 前置机代理配置（aqap_proxy_config），每个租户一条
 */
public class BankLoginProxyConfigRepository {

    private String entity = EntityKey.ENTITY_KEY_PROXY_CONFIG;

    /**
     * Only these columns are selected. Every one except custom_id is copied into the model below,
     * and a column left off this list would not be filled in on the loaded row.
     */
    private String properties = "id,custom_id,proxy_host,proxy_port,private_key,private_key_secret,private_key_alias,"
            + "private_cert_cipher_ver,private_cert_id,public_key,public_key_secret,public_key_alias,"
            + "public_cert_cipher_ver,public_cert_id,rsa_sign_algo";

    private static BankLoginProxyConfigRepository instance = new BankLoginProxyConfigRepository();

    public static BankLoginProxyConfigRepository getInstance() {
        return instance;
    }

    public BankLoginProxyConfig findById(String customID) {
        DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache(entity, properties,
                QFilter.of("custom_id=?", customID).toArray());
        if (dynamicObject == null) {
            // Null rather than an empty config, so a tenant with no row is distinguishable from
            // one with blank values.
            return null;
        }
        BankLoginProxyConfig config = new BankLoginProxyConfig();
        // The stored row's own id goes into proxyID. The tenant's custom_id is used only in the
        // filter.
        config.setProxyID(dynamicObject.getString("id"));
        config.setProxyHost(dynamicObject.getString("proxy_host"));
        config.setProxyPort(dynamicObject.getString("proxy_port"));
        config.setPrivateKey(dynamicObject.getString("private_key"));
        config.setPrivateKeySecret(dynamicObject.getString("private_key_secret"));
        config.setPrivateKeyAlias(dynamicObject.getString("private_key_alias"));
        config.setPrivateCertCipherVer(dynamicObject.getString("private_cert_cipher_ver"));
        config.setPrivateCertID(dynamicObject.getString("private_cert_id"));
        config.setPublicKey(dynamicObject.getString("public_key"));
        config.setPublicKeySecret(dynamicObject.getString("public_key_secret"));
        config.setPublicKeyAlias(dynamicObject.getString("public_key_alias"));
        config.setPublicCertCipherVer(dynamicObject.getString("public_cert_cipher_ver"));
        config.setPublicCertID(dynamicObject.getString("public_cert_id"));
        config.setRsaSignAlgo(dynamicObject.getString("rsa_sign_algo"));
        return config;
    }
}
