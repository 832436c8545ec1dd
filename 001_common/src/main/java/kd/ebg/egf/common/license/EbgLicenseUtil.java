/*
 * Decides whether the current tenant may use a banking business: it returns null to allow it, or a
 * localized message explaining the refusal. checkLicenseValid first applies its bypasses, then
 * takes the old-format path when a stored license file exists for the custom ID and the platform
 * path otherwise; electronic bills have their own entry point. Each path reads a TenantInfo
 * snapshot and rejects a zero total, a past deadline or a negative unused count. A module already
 * recorded for the bank version is allowed; otherwise a new LicenseDetail is saved under a
 * distributed lock. Bank version and user come from EBContext and RequestContext, so both must be
 * set for the request.
 */
package kd.ebg.egf.common.license;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dlock.DLock;
import kd.bos.url.UrlService;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.service.license.LicenseDetailService;
import kd.ebg.egf.common.license.old.OldLicenseCache;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.license.LicenseDetail;
import kd.ebg.egf.common.model.license.LicenseFile;
import kd.ebg.egf.common.repository.license.LicenseFileRepository;

public class EbgLicenseUtil {

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(EbgLicenseUtil.class);

    public static final String LICENSE_EBG_GROUP_ID = "523";
    public static final String LICENSE_EBG_NOTE_GROUP_ID = "522";

    private static final String CHECK_LICENSE = "checkLicense";// 跳过许可校验使用
    /**
     * Read once when the class loads. Boolean.parseBoolean treats any value other than "true" (in
     * any case), such as "false" or "no", as false, which disables every check until restart.
     */
    private static boolean isCheckLicense = Boolean.parseBoolean(System.getProperty(CHECK_LICENSE, "true"));
	/**
	 * Resolved once at class initialization, so its language is fixed at that moment, unlike the
	 * note message, which is loaded on each call.
	 */
	private static final String LICENSE_COUNT_ZERO = getLICENSE_COUNT_ZERO();
    private static String getLICENSE_COUNT_ZERO(){
        return ResManager.loadKDString("检测到平台返回的银企服务分组数量为0，请确认是否有对应许可。", "EbgLicenseUtil_0", "ebg-egf-common");
    }
    public static String getLicenseCountZeroForNote(){
        return ResManager.loadKDString("检测到平台返回的银企电子商业汇票接口分组数量为0，请确认是否有对应许可。", "EbgLicenseUtil_9", "ebg-egf-common");
    }

    /**
     * Returns true when the platform's domain context URL contains either of two fixed addresses.
     * Both public check methods return null at once in that case, before the system-property
     * switch is consulted.
     */
    public static boolean isTestEnv() {
        String clientUrl = UrlService.getDomainContextUrl();
        // 指定测试环境免校验，其他环境走正常的校验逻辑
        if (clientUrl.contains("https://feature.vendor.example:1024")) {
            return true;
        }
        if (clientUrl.contains("https://feature.vendor.example:2019")) {
            return true;
        }
        return false;
    }

    /**
     * 校验license
     *
     * @return string
     */
    public static String checkLicenseValid(String customId, String subBizType, String bankLoginId) {
        // 测试环境免校验直接放过
        if (isTestEnv()) {
            return null;
        }
        // Either bypass returns before any repository access, so no license detail can be recorded
        // while checks are switched off.
        if (!isCheckLicense) {
            return null;
        }
        // 查询余额对账单跳过校验
        if ("queryBalanceReconciliation".equalsIgnoreCase(subBizType)) {
            // This sub-type is matched ignoring case and skips the file lookup and all counting,
            // so it never occupies a license. A null sub-type does not match and falls through.
            return null;
        }
        LicenseFileRepository licenseFileRepository = LicenseFileRepository.getInstance();
        LicenseFile licenseFile = licenseFileRepository.findByCustomId(customId);
        // Only the presence of a stored file for this custom ID selects the old-format path;
        // nothing from the file itself is read here.
        if (licenseFile != null) {
            // 存在老4.0许可文件则按4.0许可校验
            return checkOldLicense(customId, subBizType, bankLoginId);
        }

        return checkNewLicense(customId, subBizType, bankLoginId);
    }

    /**
     * 老许可证处理
     *
     * @param customId    customId
     * @param subBizType  subBizType
     * @param bankLoginId bankLoginId
     * @return String
     */
    private static String checkOldLicense(String customId, String subBizType, String bankLoginId) {
        // 读取tenant
        TenantInfo tenant = OldLicenseCache.getTenant();
        // 判断是否存在许可文件，成功读取证书中的分组数，不为0，则说明已经上传过证书
        int totalLicenseCount = tenant.getTotalLicenseCount();
        // A zero total is taken as no license uploaded. It is checked before the expiry date, so
        // an empty tenant gets this message instead of a date parse.
        if (totalLicenseCount == 0) {
            return ResManager.loadKDString("检测到4.0银企云分组数量为0，请确认许可上传后重试。", "EbgLicenseUtil_1", "ebg-egf-common");
        }

        // 校验失效日期
        String expiredDate = tenant.getExpiredDate();
        // The expiry string must match yyyy-MM-dd HH:mm:ss, or LocalDateTime.parse throws
        // DateTimeParseException out of this method. Only the date part counts: compareTo is
        // positive only when today is a later day, so the check still passes on the expiry day
        // itself.
        if (LocalDate.now().compareTo(
                LocalDateTime.parse(expiredDate, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).toLocalDate()) > 0) {
            return ResManager.loadKDString("银企云4.0许可已过期,请重新上传。", "EbgLicenseUtil_2", "ebg-egf-common");
        }
        // 根据业务类型确定模块
        String moduleName = getModuleName(subBizType);
        String moduleCode = getModuleCode(subBizType);
        // 判断是否能进行当前业务
        int unusedLicenseCount = tenant.getUnusedLicenseCount();
        // A negative unused count refuses every business here, including one whose module is
        // already recorded, because this test runs before the existence lookup.
        if (unusedLicenseCount < 0) {
            return ResManager.loadKDString("银企接口4.0许可分组数量小于已占用许可数量，无法进行当前业务，请在银企云4.0许可信息中查看详情。", "EbgLicenseUtil_3", "ebg-egf-common");
        }
        LicenseDetailService licenseDetailService = LicenseDetailService.getInstance();
        EBContext context = EBContext.getContext();
        String bankVersionID = context.getBankVersionID();
        // 是否存在该银行版本的该业务，不存在，即需扣减一个许可
        boolean moduleExist = licenseDetailService.isModuleExist(moduleCode, bankVersionID, customId);
        // A module already recorded for this code, bank version and custom ID is allowed without
        // counting again. Repeated calls for the same bank and module therefore occupy one
        // license.
        if (moduleExist) {
            return null;
        }
        // Reached only for a module not yet recorded, so a free license is needed. If TenantInfo
        // reports 0 unused, this message is returned; 1 or more goes on to record the detail.
        if (tenant.getUnusedLicenseCount() < 1) {
            return ResManager.loadKDString("银企接口许可数量不足，无法进行当前业务，请在银企云4.0许可信息中查看详情。", "EbgLicenseUtil_4", "ebg-egf-common");
        }
        // 扣减一个许可，记录占用明细
        logger.info("银行:{}，还未占用4.0许可，准备扣减", bankVersionID);
        LicenseDetail licenseDetail = new LicenseDetail();
        licenseDetail.setCustomId(customId);
        licenseDetail.setModuleName(moduleName);
        licenseDetail.setModuleCode(moduleCode);
        licenseDetail.setBankLoginId(bankLoginId);
        licenseDetail.setBankVersion(bankVersionID);
        String userId = RequestContext.get().getUserId();
        licenseDetail.setCreatorid(userId);
        // The lock name comes from getCacheKey, and the save runs only when tryLock acquires it.
        // Exceptions from the save are logged, and the method returns null in every case after
        // this point.
        DLock lock = DLock.create(getCacheKey(), ResManager.loadKDString("许可保存分布式锁", "EbgLicenseUtil_5", "ebg-egf-common"));
        try {
            if (lock.tryLock()) {
                logger.info("线程:{}成功获取锁，开始保存许可占用", Thread.currentThread().getName());
                licenseDetailService.saveLicenseInfo(licenseDetail);
            }
        } catch (Exception e) {
            logger.error("许可占用保存失败", e);
        } finally {
            lock.unlock();
        }
        return null;
    }
    private static String getCacheKey() {
        String customID = EBContext.getContext().getCustomID();
        String bankVersionID = EBContext.getContext().getBankVersionID();
        // The key ends with the PAY code whatever module is being saved, so every check for one
        // custom ID and bank version uses the same lock name. Example: custom ID 100 and bank
        // version X give eb_100_X_EBG_QUERY_PAY.
        return "eb_" + customID + "_" + bankVersionID + "_"+EbgLicenseModuleEnum.PAY.getModuleCode();
    }

    private static String checkNewLicense(String customId, String subBizType, String bankLoginId) {

        // 读取tenant
        TenantInfo tenant = LicenseCache.getTenant();
        // 判断是否存在许可文件，成功读取证书中的分组数，不为0，则说明已经上传过证书
        int totalLicenseCount = tenant.getTotalLicenseCount();
        if (totalLicenseCount == 0) {
            return LICENSE_COUNT_ZERO;
        }

		// 校验失效日期
        LocalDateTime deadline = tenant.getDeadline();
        // As in the old path, the check compares calendar days only, so a deadline falling today
        // still passes.
        if (LocalDate.now().compareTo(deadline.toLocalDate()) > 0) {
            return ResManager.loadKDString("检测到平台返回的银企服务分组许可已过期,请重新上传后再次同步许可。", "EbgLicenseUtil_6", "ebg-egf-common");
        }
        // 根据业务类型确定模块
        String moduleName = getModuleName(subBizType);
        String moduleCode = getModuleCode(subBizType);
        // 判断是否能进行当前业务
        int unusedLicenseCount = tenant.getUnusedLicenseCount();
        if (unusedLicenseCount < 0) {
            return ResManager.loadKDString("银企接口的许可分组数量小于已占用许可数量，无法进行当前业务，请在许可信息中查看详情。", "EbgLicenseUtil_7", "ebg-egf-common");
        }

        LicenseDetailService licenseDetailService = LicenseDetailService.getInstance();
        EBContext context = EBContext.getContext();
        String bankVersionID = context.getBankVersionID();
        // 是否存在该银行版本的该业务，不存在，即需扣减一个许可
        boolean moduleExist = licenseDetailService.isModuleExist(moduleCode, bankVersionID, customId);
        if (moduleExist) {
            return null;
        }
        if (tenant.getUnusedLicenseCount() < 1) {
            return ResManager.loadKDString("银企接口许可数量不足，无法进行当前业务，请在许可信息中查看详情。", "EbgLicenseUtil_8", "ebg-egf-common");
        }
        // 扣减一个许可，记录占用明细
        logger.info("银行:{}，还未占用5.0许可，准备扣减", bankVersionID);
        LicenseDetail licenseDetail = new LicenseDetail();
        licenseDetail.setCustomId(customId);
        licenseDetail.setModuleName(moduleName);
        licenseDetail.setModuleCode(moduleCode);
        licenseDetail.setBankLoginId(bankLoginId);
        licenseDetail.setBankVersion(bankVersionID);
        String userId = RequestContext.get().getUserId();
        licenseDetail.setCreatorid(userId);
        DLock lock = DLock.create(getCacheKey(), ResManager.loadKDString("许可保存分布式锁", "EbgLicenseUtil_5", "ebg-egf-common"));
        try {
            if (lock.tryLock()) {
                logger.info("线程:{}成功获取锁，开始保存许可占用", Thread.currentThread().getName());
                licenseDetailService.saveLicenseInfo(licenseDetail);
            }
        } catch (Exception e) {
            logger.error("许可占用保存失败", e);
        }finally {
        	lock.unlock();
        }
        return null;
    }

    /**
     * 根据业务类型获取模块编码
     *
     * @param subBizType subBizType
     * @return String
     */
    private static String getModuleCode(String subBizType) {
        // PAY is the default for every sub-type not listed, including null, since
        // equalsIgnoreCase(null) is false. Example: "Receipt" maps to EBG_RECEIPT,
        // "balanceStatement" to EBG_BR and "payment" to EBG_QUERY_PAY.
        String moduleCode = EbgLicenseModuleEnum.PAY.getModuleCode();
        if ("receipt".equalsIgnoreCase(subBizType)) {
            moduleCode = EbgLicenseModuleEnum.RECEIPT.getModuleCode();
        } else if ("balanceStatement".equalsIgnoreCase(subBizType) || "balanceReconciliation".equalsIgnoreCase(subBizType)) {
            moduleCode = EbgLicenseModuleEnum.BR.getModuleCode();
        }
        return moduleCode;
    }

    private static String getModuleName(String subBizType) {
        // Mirrors getModuleCode branch for branch. A new sub-type must be added to both methods,
        // or the recorded name and code will name different modules.
        String moduleName = EbgLicenseModuleEnum.PAY.getModuleName();
        if ("receipt".equalsIgnoreCase(subBizType)) {
            moduleName = EbgLicenseModuleEnum.RECEIPT.getModuleName();
        } else if ("balanceStatement".equalsIgnoreCase(subBizType) || "balanceReconciliation".equalsIgnoreCase(subBizType)) {
            moduleName = EbgLicenseModuleEnum.BR.getModuleName();
        }
        return moduleName;
    }

    /**
     * Applies the same two bypasses but has no sub-type skip and no old-format branch. It reads
     * the note-only snapshot and always checks and records the NOTE module, so it draws on a
     * license pool separate from checkLicenseValid's.
     */
    public static String checkLicenseValidForNote(String customId, String bankLoginId) {
        // 测试环境免校验直接放过
        if(isTestEnv()){
            return null;
        }
        if (!isCheckLicense) {
            return null;
        }

        // 读取tenant
        TenantInfo tenant = LicenseCache.getTenantForNote();
        // 判断是否存在许可文件，成功读取证书中的分组数，不为0，则说明已经上传过证书
        int totalLicenseCount = tenant.getTotalLicenseCount();
        if (totalLicenseCount == 0) {
            return getLicenseCountZeroForNote();
        }

        // Same day-granular expiry rule as the other paths: only a deadline on an earlier day than
        // today is refused.
        LocalDateTime deadline = tenant.getDeadline();
        if (LocalDate.now().compareTo(deadline.toLocalDate()) > 0) {
            return ResManager.loadKDString("检测到平台返回的银企电子商业汇票接口许可已过期,请重新上传后再重试。", "EbgLicenseUtil_10", "ebg-egf-common");
        }
        // 判断是否能进行当前业务
        int unusedLicenseCount = tenant.getUnusedLicenseCount();
        if (unusedLicenseCount < 0) {
            return ResManager.loadKDString("银企的电子商业汇票接口的许可分组数量小于已占用许可数量，无法进行当前业务，请在许可信息中查看详情。", "EbgLicenseUtil_11", "ebg-egf-common");
        }
        EBContext context = EBContext.getContext();
        String bankVersionID = context.getBankVersionID();
        LicenseDetailService licenseDetailService = LicenseDetailService.getInstance();
        // 是否存在该银行版本的该业务，不存在，即需扣减一个许可
        boolean moduleExist = licenseDetailService.isModuleExist(EbgLicenseModuleEnum.NOTE.getModuleCode(), bankVersionID, customId);
        if (moduleExist) {
            return null;
        }
        if (tenant.getUnusedLicenseCount() < 1) {
            return ResManager.loadKDString("银企的电子商业汇票接口许可数量不足，无法进行当前业务，请在许可信息中查看详情。", "EbgLicenseUtil_12", "ebg-egf-common");
        }
        // 扣减一个许可，记录占用明细
        LicenseDetail licenseDetail = new LicenseDetail();
        licenseDetail.setCustomId(customId);
        licenseDetail.setModuleName(EbgLicenseModuleEnum.NOTE.getModuleName());
        licenseDetail.setModuleCode(EbgLicenseModuleEnum.NOTE.getModuleCode());
        licenseDetail.setBankLoginId(bankLoginId);
        licenseDetail.setBankVersion(bankVersionID);
        String userId = RequestContext.get().getUserId();
        licenseDetail.setCreatorid(userId);
        // Uses the same getCacheKey name as the other paths, which ends with the PAY code.
        DLock lock = DLock.create(getCacheKey(), ResManager.loadKDString("许可保存分布式锁", "EbgLicenseUtil_5", "ebg-egf-common"));
        try {
            if (lock.tryLock()) {
                logger.info("线程:{}成功获取锁，开始保存许可占用", Thread.currentThread().getName());
                licenseDetailService.saveLicenseInfo(licenseDetail);
            }
        } catch (Exception e) {
            logger.error("许可占用保存失败", e);
        }finally {
            lock.unlock();
        }
        return null;
    }
}
