/*
 * Singleton that loads tenant authentication rows, for all tenants or for one custom_id, and
 * converts each into a TenantAuth through toTenantAuths.
 */
package kd.ebg.egf.common.repository.tenant;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.ebg.egf.common.entity.api.EntityKey;
import kd.ebg.egf.common.model.tenant.TenantAuth;
import kd.ebg.egf.common.utils.LocalDateUtil;

/**
 * 租户认证信息（aqap_auth）
 */
public class TenantAuthRepository {

    private String entity = EntityKey.ENTITY_KEY_AUTH;

    /**
     * custom_id is selected, but TenantAuth has no field for it, so it is not copied.
     */
    private String properties = "custom_id,public_key,expire_time,common_name,organization";

    private static TenantAuthRepository instance = new TenantAuthRepository();

    public static TenantAuthRepository getInstance() {
        return instance;
    }

    public List<TenantAuth> findAll() {
        // Loads every row with no field condition in the filter and converts them all.
        return toTenantAuths(BusinessDataServiceHelper.load(entity, properties, QFilter.of("").toArray()));
    }

    public List<TenantAuth> findByCustomID(String customID) {
        // A tenant can have several rows, so this returns a list rather than a single object.
        return toTenantAuths(BusinessDataServiceHelper.load(entity, properties, QFilter.of("custom_id=?", customID).toArray()));
    }

    private List<TenantAuth> toTenantAuths(DynamicObject[] dynamicObjects) {
        // The list is sized to the loaded array, and one TenantAuth is built per row in load
        // order.
        List<TenantAuth> list = new ArrayList<>(dynamicObjects.length);
        for (DynamicObject dynamicObject : dynamicObjects) {
            TenantAuth tenantAuth = new TenantAuth();
            tenantAuth.setPublicKey(dynamicObject.getString("public_key"));
            tenantAuth.setExpireTime(LocalDateUtil.date2LocalDateTime(dynamicObject.getDate("expire_time")));
            tenantAuth.setCommonName(dynamicObject.getString("common_name"));
            tenantAuth.setOrganization(dynamicObject.getString("organization"));
            list.add(tenantAuth);
        }
        return list;
    }
}
