/*
 * Singleton data access for bank versions that finds rows by the number column or by primary key,
 * or returns every enabled row.
 */
package kd.ebg.egf.common.repository.bank;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.ebg.egf.common.entity.api.EntityKey;

/**
 * 银行版本（aqap_bank）
 */
public class BankVersionRepository {

    public static String ENTITY_NAME = EntityKey.ENTITY_KEY_BANK;

    private static BankVersionRepository instance = new BankVersionRepository();

    public static BankVersionRepository getInstance() {
        return instance;
    }

    public DynamicObject loadDynamicObjectByBankVersionID(String bankVersionID) {
        // Reads through the platform's cached single-row load with no property list, filtering on
        // number = bankVersionID.
        return BusinessDataServiceHelper.loadSingleFromCache(ENTITY_NAME, QFilter.of("number=?", bankVersionID).toArray());
    }

    public DynamicObject[] loadEnableDynamicObjects() {
        // Loads only five columns and only rows whose enable value is '1'. Other fields are not
        // populated on the returned objects.
        return BusinessDataServiceHelper.load(ENTITY_NAME, "id,custom_id,number,name,enable", QFilter.of("enable='1'").toArray());
    }

    public DynamicObject loadDynamicObjectByID(long id) {
        // Looks up by primary key through the uncached load.
        return BusinessDataServiceHelper.loadSingle(id, ENTITY_NAME);
    }

    public String getBankLocaleName(String bankVersionID) {
        DynamicObject bank = BusinessDataServiceHelper.loadSingleFromCache(ENTITY_NAME, "name", QFilter.of("number=?", bankVersionID).toArray());
        // Falls back to the id itself when no row matches; for example, an unknown "X" comes back
        // as "X".
        return bank == null ? bankVersionID : bank.getString("name");
    }
}
