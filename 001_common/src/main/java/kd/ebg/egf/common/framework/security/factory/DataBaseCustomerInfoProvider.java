/*
 * Builds a CustomerInfo from a stored tenant authentication row. It selects rows either from the
 * whole table or by customer ID, takes the first one, and copies its Base64-decoded public key,
 * expiry, common name and organization into the result. getCustomerInfoByID throws an
 * EBSecurityException when the row is expired or missing. getCustomerInfoByCustomID skips the
 * expiry check and returns an empty CustomerInfo when nothing matches.
 */
package kd.ebg.egf.common.framework.security.factory;

import java.time.LocalDateTime;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBSecurityException;
import kd.ebg.egf.common.framework.security.api.ICustomerInfoProvider;
import kd.ebg.egf.common.framework.service.tenant.TenantService;
import kd.ebg.egf.common.model.tenant.CustomerInfo;
import kd.ebg.egf.common.model.tenant.TenantAuth;
import kd.ebg.egf.common.repository.tenant.TenantAuthRepository;

import org.bouncycastle.util.encoders.Base64;

public class DataBaseCustomerInfoProvider implements ICustomerInfoProvider {


    @Override
    public CustomerInfo getCustomerInfoByID(String customerID) {
        CustomerInfo info = new CustomerInfo();
        TenantAuthRepository authRepository = TenantAuthRepository.getInstance();
        List<TenantAuth> tenantAuths = null;
        // IDs that isJDY accepts are not looked up by ID: any row from findAll is used, so all
        // such customers get whichever row the repository lists first.
        if (isJDY(customerID)) {
            tenantAuths = authRepository.findAll();//取一条认证信息
        } else {
            tenantAuths = authRepository.findByCustomID(customerID);
        }
        if (tenantAuths.size() > 0) {
            TenantAuth tenantAuth = tenantAuths.get(0);
            // Expiry is compared with the local clock at call time, so a row whose expireTime was
            // yesterday throws here even though a matching row exists.
            if (tenantAuth.getExpireTime().isBefore(LocalDateTime.now())) {
                throw new EBSecurityException(ResManager.loadKDString(
                        "银企云客户认证信息（CA证书）已过期",
                        "DataBaseCustomerInfoProvider_0",
                        "ebg-egf-common",
                        new Object[0]));
            }
            info.setCustomerID(customerID);
            // The repository keeps the key as Base64 text, and callers get the raw decoded bytes.
            info.setPublicKey(Base64.decode(tenantAuth.getPublicKey()));
            info.setExpireDate(tenantAuth.getExpireTime());
            info.setCommonName(tenantAuth.getCommonName());
            info.setOrganizationalUnit(tenantAuth.getOrganization());
            return info;
        }
        throw new EBSecurityException(ResManager.loadKDString(
                "银企云客户认证信息（CA证书）不存在",
                "DataBaseCustomerInfoProvider_1",
                "ebg-egf-common",
                new Object[0]));
    }

    public CustomerInfo getCustomerInfoByCustomID(String customerID) {
        CustomerInfo info = new CustomerInfo();
        TenantAuthRepository authRepository = TenantAuthRepository.getInstance();
        List<TenantAuth> tenantAuths;
        // Uses the same row selection as getCustomerInfoByID, but the expiry is only copied, not
        // checked. When no row matches, every field of the returned object stays unset instead of
        // an exception being thrown.
        if (isJDY(customerID)) {
            tenantAuths = authRepository.findAll();//取一条认证信息
        } else {
            tenantAuths = authRepository.findByCustomID(customerID);
        }
        if (tenantAuths.size() > 0) {
            TenantAuth tenantAuth = tenantAuths.get(0);
            info.setCustomerID(customerID);
            info.setPublicKey(Base64.decode(tenantAuth.getPublicKey()));
            info.setExpireDate(tenantAuth.getExpireTime());
            info.setCommonName(tenantAuth.getCommonName());
            info.setOrganizationalUnit(tenantAuth.getOrganization());
        }
        return info;
    }

    /**
     * Returns true when TenantService reports the ID, or else when the ID starts with one of three
     * fixed prefixes. For example, "YKJ001" returns true even if TenantService says no.
     */
    private static boolean isJDY(String customerID) {
        TenantService tenantService = TenantService.getInstance();
        if (tenantService.isJDY(customerID)) {
            return true;
        }
        if (customerID.startsWith("JDY")
                || customerID.startsWith("YKJ")
                || customerID.startsWith("PRO")) {
            return true;
        }
        return false;
    }
}
