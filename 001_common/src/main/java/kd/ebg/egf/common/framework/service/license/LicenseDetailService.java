/*
 * Thin service over the license-detail repository: each method passes its arguments to the
 * repository method of the same name and returns that result unchanged, so filtering, storage and
 * null handling all come from the repository. A shared instance is built eagerly when the class
 * loads, and callers reach it through getInstance.
 */
package kd.ebg.egf.common.framework.service.license;

import java.util.List;

import kd.ebg.egf.common.model.license.LicenseDetail;
import kd.ebg.egf.common.repository.license.LicenseDetailRepository;

public class LicenseDetailService {
    /**
     * Fetched once per construction, so the shared instance keeps the same repository for its
     * whole life.
     */
    private LicenseDetailRepository licenseDetailRepository = LicenseDetailRepository.getInstance();
    // 单例模式
    private static LicenseDetailService instance = new LicenseDetailService();

    public static LicenseDetailService getInstance() {
        return LicenseDetailService.instance;
    }


    public boolean isModuleExist(String moduleCode, String bankVersion, String customId) {
        return this.licenseDetailRepository.isModuleExist(moduleCode, bankVersion, customId);
    }


    public void saveLicenseInfo(LicenseDetail licenseDetail){
        this.licenseDetailRepository.save(licenseDetail);
    }

    public List<LicenseDetail> findLicenseDetailByCustomId(String bos) {
        return this.licenseDetailRepository.findLicenseDetailByCustomId(bos);
    }

    public List<LicenseDetail> findNoteLicenseDetailByCustomId(String bos) {
        return this.licenseDetailRepository.findNoteLicenseDetailByCustomId(bos);
    }

    public List<LicenseDetail> findLicenseDetailByCustomIdExcludeNote(String bos) {
        return this.licenseDetailRepository.findLicenseDetailByCustomIdExcludeNote(bos);
    }
}
