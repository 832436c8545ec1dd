/*
 * Builds a fresh TenantInfo on each call and keeps nothing between calls. The general snapshot
 * pairs LicenseTask with the tenant's non-note license details; the note snapshot pairs
 * NoteLicenseTask with note details only. For each recorded detail it calls deductLicense once and
 * stores the returned value as the used count, then attaches the detail list. The tenant ID comes
 * from RequestContext, so a request context must be current.
 */
package kd.ebg.egf.common.license;

import java.util.List;

import kd.bos.context.RequestContext;
import kd.ebg.egf.common.framework.service.license.LicenseDetailService;
import kd.ebg.egf.common.model.license.LicenseDetail;

public class LicenseCache {

    public static TenantInfo getTenant() {
        return createTenant();
    }

    public static TenantInfo getTenantForNote() {
        return createTenantForNote();
    }


    private static TenantInfo createTenantForNote() {

        RequestContext current = RequestContext.get();

        List<LicenseDetail> lists = loadNoteBankLoginInfo(current);

        TenantInfo tenant = new TenantInfo(NoteLicenseTask.getTask());

        // The element itself is never read; the list size alone sets how many times deductLicense
        // runs, so three details mean three calls.
        lists.forEach(s -> {
            int used = tenant.deductLicense();
            tenant.setUsedLicenseCount(used);
        });

        tenant.setInfos(lists);

        return tenant;
    }

    private static TenantInfo createTenant() {
        RequestContext current = RequestContext.get();
        List<LicenseDetail> lists = loadBankLoginInfoExcludeNote(current);
        TenantInfo tenant = new TenantInfo(LicenseTask.getTask());
        // Same counting as the note snapshot, but over non-note details, so note licenses never
        // affect this tenant's counts.
        lists.forEach(s -> {
            int used = tenant.deductLicense();
            tenant.setUsedLicenseCount(used);
        });
        tenant.setInfos(lists);
        return tenant;
    }

    private static List<LicenseDetail> loadNoteBankLoginInfo(RequestContext current) {
        // 查询当前tenant的电子商业汇票许可明细
        String tenantId = current.getTenantId();
        LicenseDetailService licenseDetailService = LicenseDetailService.getInstance();
        List<LicenseDetail> lists = licenseDetailService.findNoteLicenseDetailByCustomId(tenantId);
        return lists;
    }

    private static List<LicenseDetail> loadBankLoginInfoExcludeNote(RequestContext current) {
        // 查询当前tenant除电子商业汇票外的许可明细
        String tenantId = current.getTenantId();
        LicenseDetailService licenseDetailService = LicenseDetailService.getInstance();
        List<LicenseDetail> lists = licenseDetailService.findLicenseDetailByCustomIdExcludeNote(tenantId);
        return lists;
    }
}
