/*
 * Singleton that finds a tenant by its number and returns only the number of its linked business
 * system.
 */
package kd.ebg.egf.common.repository.tenant;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.ebg.egf.common.entity.api.EntityKey;
import kd.ebg.egf.common.model.tenant.Tenants;

/**
 * 租户基础信息（aqap_bl_tenant），业务系统引用 aqap_bd_biz_sys
 */
public class TenantRespository {

    private String entity = EntityKey.ENTITY_KEY_BL_TENANT;

    private static TenantRespository instance = new TenantRespository();

    public static TenantRespository getInstance() {
        return instance;
    }

    public Tenants findByCustomNo(String customNo) {
        // Selects the tenant number plus the number field read through the biz_sys reference,
        // using the cached single-row load.
        DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache(entity, "number,biz_sys.number",
                QFilter.of("number=?", customNo).toArray());
        if (dynamicObject == null) {
            // No tenant with that number gives null, not an empty Tenants object.
            return null;
        }
        Tenants tenants = new Tenants();
        tenants.setBizSystem(dynamicObject.getString("biz_sys.number"));
        return tenants;
    }
}
