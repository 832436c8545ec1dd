/*
 * Looks up a tenant by customer number through the repository and classifies it by its business
 * system code, treating an unknown customer as not matching.
 */
package kd.ebg.egf.common.framework.service.tenant;

import kd.ebg.egf.common.model.tenant.Tenants;
import kd.ebg.egf.common.repository.tenant.TenantRespository;

public class TenantService {
    private TenantRespository tenantRespository = TenantRespository.getInstance();

    // 单例模式
    private static TenantService instance = new TenantService();

    public static TenantService getInstance() {
        return instance;
    }

    /**
     * 判断客户的业务系统是否为2、3或5
     * @param customID
     * @return
     */
    public boolean isJDY(String customID) {
        Tenants tenant = this.tenantRespository.findByCustomNo(customID);
        if (tenant != null) {
            // A null business system code matches none of the three literals, so it yields false
            // without an exception.
            return "2".equalsIgnoreCase(tenant.getBizSystem()) || "3".equalsIgnoreCase(tenant.getBizSystem()) || "5".equals(tenant.getBizSystem());
        }
        return false;
    }
}
