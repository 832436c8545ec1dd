/*
 * Singleton that reads and writes bank login configuration items, each identified by the bank
 * login number, custom_id and bank_config_id. Lookups come in uncached, cached and plain-query
 * forms. save upserts through the uncached lookup, and toBankLoginConfig converts rows into
 * BankLoginConfig objects with a BankLoginConfigKey.
 */
package kd.ebg.egf.common.repository.bank.login;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.ebg.egf.common.entity.api.EntityKey;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.egf.common.model.bank.login.BankLoginConfigKey;

/**
 * 银企联参数配置（aqap_bank_login_config），银企联编号存于 number
 */
public class BankLoginConfigRepository {

    public static final String ENTITY_KEY = EntityKey.ENTITY_KEY_BANKLOGIN_CONFIG;

    /**
     * Shared by every read. config_type is selected here but never copied by toBankLoginConfig.
     */
    private static final String PROPERTIES = "id,number,bank_config_id,name,bank_version_id,bank_config_value,nullable,readonly,custom_id,config_type,input_type";

    private static BankLoginConfigRepository instance = new BankLoginConfigRepository();

    public static BankLoginConfigRepository getInstance() {
        return instance;
    }

    public DynamicObject loadByBankLoginIDAndCustomIDAndBankConfigID(String bankLoginID, String customID, String bankConfigID) {
        // Uncached form of the three-field lookup. save relies on it, so the row it changes comes
        // straight from storage.
        return BusinessDataServiceHelper.loadSingle(ENTITY_KEY, PROPERTIES, filter(bankLoginID, customID, bankConfigID).toArray());
    }

    public DynamicObject findByBankLoginIDAndCustomIDAndBankConfigID(String bankLoginID, String customID, String bankConfigID) {
        // Same filter as above but through the cached single-row load. Used by findById.
        return BusinessDataServiceHelper.loadSingleFromCache(ENTITY_KEY, PROPERTIES, filter(bankLoginID, customID, bankConfigID).toArray());
    }

    public DynamicObjectCollection findByBankLoginIDAndCustomID(String bankLoginID, String customID) {
        // Returns plain query rows for every config item of one bank login and tenant, rather than
        // loaded entity objects.
        return QueryServiceHelper.query(ENTITY_KEY, PROPERTIES, QFilter.of("number=? and custom_id=?", bankLoginID, customID).toArray());
    }

    public BankLoginConfig findById(BankLoginConfigKey key) {
        DynamicObject dynamicObject = findByBankLoginIDAndCustomIDAndBankConfigID(key.getBankLoginId(), key.getCustomID(), key.getBankConfigId());
        // Returns null when no row matches the key's three fields. bankVersionId in the key plays
        // no part in the lookup.
        return dynamicObject == null ? null : toBankLoginConfig(dynamicObject);
    }

    public void save(BankLoginConfig bankLoginConfig) {
        BankLoginConfigKey key = bankLoginConfig.getKey();
        DynamicObject dynamicObject = loadByBankLoginIDAndCustomIDAndBankConfigID(key.getBankLoginId(), key.getCustomID(), key.getBankConfigId());
        // Upsert: when no row matches the three fields, a new row is created and its identifying
        // columns are set once.
        if (dynamicObject == null) {
            dynamicObject = BusinessDataServiceHelper.newDynamicObject(ENTITY_KEY);
            dynamicObject.set("number", key.getBankLoginId());
            dynamicObject.set("bank_config_id", key.getBankConfigId());
            // Key fields, including bank_version_id, are written only on insert. Saving an
            // existing item with a different bankVersionId leaves the stored value unchanged.
            dynamicObject.set("bank_version_id", key.getBankVersionId());
            dynamicObject.set("custom_id", key.getCustomID());
            // New rows always get config_type "ebg". Existing rows keep whatever config_type they
            // already have.
            dynamicObject.set("config_type", "ebg");
        }
        // These five fields are overwritten on every save, both on insert and on update.
        dynamicObject.set("name", bankLoginConfig.getBankConfigName());
        dynamicObject.set("bank_config_value", bankLoginConfig.getBankConfigValue());
        dynamicObject.set("nullable", bankLoginConfig.getNullable());
        dynamicObject.set("readonly", bankLoginConfig.getReadOnly());
        dynamicObject.set("input_type", bankLoginConfig.getInputType());
        SaveServiceHelper.save(new DynamicObject[]{dynamicObject});
    }

    public void save(List<DynamicObject> dynamicObjects) {
        // Saves the given rows as one batch without checking for duplicates or filling in any
        // fields.
        SaveServiceHelper.save(dynamicObjects.toArray(new DynamicObject[0]));
    }

    public void deleteByBankLoginIDAndCustomID(String bankLoginID, String customID) {
        // Removes every config item of the bank login for that tenant, whatever its
        // bank_config_id.
        DeleteServiceHelper.delete(ENTITY_KEY, QFilter.of("number=? and custom_id=?", bankLoginID, customID).toArray());
    }

    public List<BankLoginConfig> getBankLoginConfigByBankLogin(String bankLoginID, String customID) {
        // Loads full entity objects, not query rows, and converts each one. The list is empty when
        // none match.
        DynamicObject[] dynamicObjects = BusinessDataServiceHelper.load(ENTITY_KEY, PROPERTIES,
                QFilter.of("number=? and custom_id=?", bankLoginID, customID).toArray());
        List<BankLoginConfig> configs = new ArrayList<>(dynamicObjects.length);
        for (DynamicObject dynamicObject : dynamicObjects) {
            configs.add(toBankLoginConfig(dynamicObject));
        }
        return configs;
    }

    private QFilter filter(String bankLoginID, String customID, String bankConfigID) {
        // The three conditions that identify a single config item. Placeholders are bound in this
        // order: number, custom_id, bank_config_id.
        return QFilter.of("number=? and custom_id=? and bank_config_id=?", bankLoginID, customID, bankConfigID);
    }

    /**
     * Builds the key from four columns and the model from five more. config_type is left out.
     */
    private BankLoginConfig toBankLoginConfig(DynamicObject dynamicObject) {
        BankLoginConfigKey key = new BankLoginConfigKey();
        key.setBankLoginId(dynamicObject.getString("number"));
        key.setCustomID(dynamicObject.getString("custom_id"));
        key.setBankVersionId(dynamicObject.getString("bank_version_id"));
        key.setBankConfigId(dynamicObject.getString("bank_config_id"));
        BankLoginConfig config = new BankLoginConfig();
        config.setId(dynamicObject.getString("id"));
        config.setKey(key);
        config.setBankConfigName(dynamicObject.getString("name"));
        config.setBankConfigValue(dynamicObject.getString("bank_config_value"));
        config.setInputType(dynamicObject.getString("input_type"));
        // nullable and readonly are read as booleans, matching the values save writes back from
        // getNullable and getReadOnly.
        config.setNullable(dynamicObject.getBoolean("nullable"));
        config.setReadOnly(dynamicObject.getBoolean("readonly"));
        return config;
    }
}
