/*
 * Tests EbgLicenseUtil's licence checks and module mapping for tenant t1, starting each test from
 * an empty store. The checks return message strings, so the tests compare text: one for a tenant
 * with no licence group and one for an expired old-style licence file. Private helpers map
 * business types to licence modules. Saved licence details are counted by LicenseCache, with the
 * note module apart from the other modules.
 */
package kd.ebg.egf.common.license;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Method;
import java.time.LocalDateTime;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.servicehelper.EntityStore;
import kd.ebg.egf.common.framework.service.license.LicenseDetailService;
import kd.ebg.egf.common.model.license.LicenseDetail;
import kd.ebg.egf.common.model.license.LicenseFile;
import kd.ebg.egf.common.repository.license.LicenseFileRepository;

class EbgLicenseUtilTest {

    @BeforeEach
    void setUp() {
        EntityStore.clear();
        RequestContext.create("t1", "a1", 1L);
    }

    @Test
    void tenantWithoutLicenceIsRefused() {
        // With nothing stored the general check returns the zero-group message, and the note check
        // returns the text from getLicenseCountZeroForNote.
        assertEquals("检测到平台返回的银企服务分组数量为0，请确认是否有对应许可。",
                EbgLicenseUtil.checkLicenseValid("t1", "pay", "L1"));
        assertEquals(EbgLicenseUtil.getLicenseCountZeroForNote(), EbgLicenseUtil.checkLicenseValidForNote("t1", "L1"));
    }

    @Test
    void expiredOldLicenceIsRefused() {
        // An old-style file for 5 licences whose expiry is one day in the past. Empty file bytes
        // are enough, since the expiry alone is expected to cause the refusal.
        LicenseFile file = new LicenseFile();
        file.setCustomId("t1");
        file.setLicenseCount(5);
        file.setExpireTime(LocalDateTime.now().minusDays(1));
        file.setFileBytes(new byte[0]);
        LicenseFileRepository.getInstance().save(file);
        assertEquals("银企云4.0许可已过期,请重新上传。", EbgLicenseUtil.checkLicenseValid("t1", "receipt", "L1"));
    }

    @Test
    void moduleFollowsBusinessType() throws Exception {
        // Both helpers are private static, so they are invoked with a null receiver after
        // setAccessible.
        Method code = EbgLicenseUtil.class.getDeclaredMethod("getModuleCode", String.class);
        Method name = EbgLicenseUtil.class.getDeclaredMethod("getModuleName", String.class);
        code.setAccessible(true);
        name.setAccessible(true);
        // balanceStatement and balanceReconciliation both map to the BR module.
        for (Map.Entry<String, EbgLicenseModuleEnum> e : Map.of("pay", EbgLicenseModuleEnum.PAY,
                "receipt", EbgLicenseModuleEnum.RECEIPT, "balanceStatement", EbgLicenseModuleEnum.BR,
                "balanceReconciliation", EbgLicenseModuleEnum.BR).entrySet()) {
            assertEquals(e.getValue().getModuleCode(), code.invoke(null, e.getKey()));
            assertEquals(e.getValue().getModuleName(), name.invoke(null, e.getKey()));
        }
        // notes use the note module: its usage counts against the note group only, the others against the rest
        for (EbgLicenseModuleEnum module : EbgLicenseModuleEnum.values()) {
            // One detail row per module enum value, all for tenant t1 and bank version V1, saved
            // through LicenseDetailService.
            LicenseDetail detail = new LicenseDetail();
            detail.setCustomId("t1");
            detail.setModuleCode(module.getModuleCode());
            detail.setModuleName(module.getModuleName());
            detail.setBankVersion("V1");
            detail.setCreatorid("1");
            LicenseDetailService.getInstance().saveLicenseInfo(detail);
        }
        assertEquals(1, LicenseCache.getTenantForNote().getUsedLicenseCount());
        assertEquals(3, LicenseCache.getTenant().getUsedLicenseCount());
    }
}
