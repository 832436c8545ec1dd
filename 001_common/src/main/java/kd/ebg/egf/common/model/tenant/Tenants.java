/*
 * Holds only a tenant's business system number, as filled by TenantRespository.
 */
package kd.ebg.egf.common.model.tenant;

public class Tenants {

    private String bizSystem;

    public String getBizSystem() {
        return bizSystem;
    }

    public void setBizSystem(String bizSystem) {
        this.bizSystem = bizSystem;
    }
}
