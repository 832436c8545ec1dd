/*
 * Singleton for routing relations: each row pairs a master bank login number with an exclusive one
 * for a given config_type.
 */
package kd.ebg.egf.common.repository.bank.login;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.ebg.egf.common.entity.api.EntityKey;
import kd.ebg.egf.common.model.bank.login.BankLoginRel;

/**
 * 银企联专用路由关系（aqap_bank_login_rel）：主银企联 master_number 的某类业务由 exclusive_number 发送
 */
public class BankLoginRelRepository {

    private String entity = EntityKey.ENTITY_KEY_BANKLOGIN_REL;

    private String properties = "master_number,exclusive_number,config_type";

    private static BankLoginRelRepository instance = new BankLoginRelRepository();

    public static BankLoginRelRepository getInstance() {
        return instance;
    }

    public DynamicObject findByMasterNumberAndConfigType(String masterNumber, String configType) {
        // Returns the raw cached row for one master number and type, or null. Callers read the
        // column values themselves.
        return BusinessDataServiceHelper.loadSingleFromCache(entity, properties,
                QFilter.of("master_number=? and config_type=?", masterNumber, configType).toArray());
    }

    public List<BankLoginRel> findByConfigType(String configType) {
        // Loads every relation of the given type through the uncached load and copies its three
        // columns into BankLoginRel objects.
        DynamicObject[] dynamicObjects = BusinessDataServiceHelper.load(entity, properties, QFilter.of("config_type=?", configType).toArray());
        List<BankLoginRel> rels = new ArrayList<>(dynamicObjects.length);
        for (DynamicObject dynamicObject : dynamicObjects) {
            BankLoginRel rel = new BankLoginRel();
            rel.setMasterNumber(dynamicObject.getString("master_number"));
            rel.setExclusiveNumber(dynamicObject.getString("exclusive_number"));
            rel.setConfigType(dynamicObject.getString("config_type"));
            rels.add(rel);
        }
        return rels;
    }
}
