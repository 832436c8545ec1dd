/*
 * Builds a TenantInfo for the current request's tenant afresh on each call and keeps no state
 * between calls. It loads the tenant's license details excluding notes and looks up the license
 * file by tenant ID. That file sets the total and unused counts and the expiry text. It then calls
 * deductLicense once per detail row to update the used count, and attaches the detail list.
 */
package kd.ebg.egf.common.license.old;

import java.time.format.DateTimeFormatter;
import java.util.List;

import kd.bos.context.RequestContext;
import kd.ebg.egf.common.framework.service.license.LicenseDetailService;
import kd.ebg.egf.common.license.TenantInfo;
import kd.ebg.egf.common.model.license.LicenseDetail;
import kd.ebg.egf.common.model.license.LicenseFile;
import kd.ebg.egf.common.repository.license.LicenseFileRepository;

public class OldLicenseCache {

    public static TenantInfo getTenant() {
        TenantInfo cache = createTenant();
        return cache;
    }

    private static TenantInfo createTenant() {
        RequestContext current = RequestContext.get();
        List<LicenseDetail> lists = loadBankLoginInfoExcludeNote(current);
        String tenantId = current.getTenantId();
        LicenseFileRepository licenseFileRepository = LicenseFileRepository.getInstance();
        LicenseFile licenseFile = licenseFileRepository.findByCustomId(tenantId);

        TenantInfo tenant = new TenantInfo();
        if (licenseFile != null) {
            tenant.setTotalLicenseCount(licenseFile.getLicenseCount());
            tenant.setUnusedLicenseCount(licenseFile.getLicenseCount());
            // Formats the expiry as yyyy-MM-dd HH:mm:ss; a license file with a null expire time
            // throws NullPointerException here.
            tenant.setExpiredDate(licenseFile.getExpireTime().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        }

        // The used count is overwritten with each deductLicense result, so the value from the last
        // row remains. With no license file, the counts keep whatever TenantInfo starts with.
        lists.forEach(s -> {
            int used = tenant.deductLicense();
            tenant.setUsedLicenseCount(used);
        });
        tenant.setInfos(lists);
        return tenant;
    }

    private static List<LicenseDetail> loadBankLoginInfoExcludeNote(RequestContext current) {
        String tenantId = current.getTenantId();
        LicenseDetailService licenseDetailService = LicenseDetailService.getInstance();
        List<LicenseDetail> lists = licenseDetailService.findLicenseDetailByCustomIdExcludeNote(tenantId);
        return lists;
    }
}
