/*
 * One stored authentication record for a tenant, built by TenantAuthRepository.toTenantAuths. It
 * has no tenant id field, so rows loaded for different tenants cannot be told apart from this
 * object.
 */
package kd.ebg.egf.common.model.tenant;

import java.time.LocalDateTime;

public class TenantAuth {

    private String publicKey;

    private LocalDateTime expireTime;

    private String commonName;

    private String organization;

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public LocalDateTime getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(LocalDateTime expireTime) {
        this.expireTime = expireTime;
    }

    public String getCommonName() {
        return commonName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }
}
