/*
 * Checks the reference-data services against an in-memory entity store. setUp clears the store,
 * opens a request context for tenant t1 and seeds one enabled bank, BANKX, with one login,
 * BANKX-1, for t1. One test covers login lookup, login config values, the lease limit and saving a
 * config that creates a new login. The other covers currency mapping, keyword and privacy lists,
 * object properties and the tenant business-system flag. Every service is reached through
 * getInstance and reads rows written by the static save helper.
 */
package kd.ebg.egf.common.framework.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.EntityStore;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.lock.LeaseEnum;
import kd.ebg.egf.common.framework.service.bank.BankLoginService;
import kd.ebg.egf.common.framework.service.currency.BankCurrencyService;
import kd.ebg.egf.common.framework.service.currency.IsoCurrencyService;
import kd.ebg.egf.common.framework.service.keywords.BankKeyWordsService;
import kd.ebg.egf.common.framework.service.log.LogPrivacyService;
import kd.ebg.egf.common.framework.service.properties.ObjectPropertyService;
import kd.ebg.egf.common.framework.service.tenant.TenantService;
import kd.ebg.egf.common.model.bank.login.BankLogin;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.egf.common.model.bank.login.BankLoginConfigKey;
import kd.ebg.egf.common.model.properties.ObjectPropertiesKey;
import kd.ebg.egf.common.utils.db.QueryCacheUtil;
import kd.bos.orm.query.QFilter;

class ReferenceDataServicesTest {

    private DynamicObject bank;

    /**
     * keyValues alternates field name and value, so it needs an even length. The saved object is
     * returned so that later rows can reference it in fields such as group or bank_version.
     */
    static DynamicObject save(String entity, Object... keyValues) {
        DynamicObject object = BusinessDataServiceHelper.newDynamicObject(entity);
        for (int i = 0; i < keyValues.length; i += 2) {
            object.set((String) keyValues[i], keyValues[i + 1]);
        }
        return SaveServiceHelper.save(new DynamicObject[]{object})[0];
    }

    @BeforeEach
    void setUp() {
        EntityStore.clear();
        // The request context uses tenant t1, matching the custom_id of the seeded login.
        RequestContext.create("t1", "acct1", 1L);
        bank = save("aqap_bank", "number", "BANKX", "name", "X银行", "bank_name", "X", "enable", "1");
        save("aqap_bank_login", "number", "BANKX-1", "name", "X银行1", "group", bank, "custom_id", "t1",
                "enable", "1", "config_type", "0");
    }

    @Test
    void bankLoginsAndTheirConfigs() {
        // The bank version id comes from the number of the login's group bank. An unknown login id
        // gives null, not an exception.
        BankLogin login = BankLoginService.getInstance().getByCustomIdAndLoginId("t1", "BANKX-1");
        assertEquals("BANKX", login.getBankVersionId());
        assertNull(BankLoginService.getInstance().getByCustomIdAndLoginId("t1", "NOPE-1"));

        BankLoginConfigService service = BankLoginConfigService.getInstance();
        // With only BANKX-1 stored the expected value is 2, and the config save further down does
        // create login BANKX-2.
        assertEquals(2, service.getMaxVersionValue("BANKX"));
        BankLoginConfigKey key = new BankLoginConfigKey();
        key.setBankLoginId("BANKX-1");
        key.setCustomID("t1");
        key.setBankVersionId("BANKX");
        key.setBankConfigId(LeaseEnum.AQAP_LEASE_NUM.getName());
        // No config row exists yet, so the value is null and the lease limit falls back to 1.
        assertNull(service.getBankLoginConfigValue(key));
        assertEquals(1, service.getMaxLeaseNum("BANKX-1", LeaseEnum.AQAP_LEASE_NUM));
        // Once "3" is stored, getMaxLeaseNum reads it as 3, and the key-value list for BANKX-1
        // holds exactly that one row.
        service.setBankLoginConfigValue(key, "3");
        assertEquals("3", service.getBankLoginConfigValue(key));
        assertEquals(3, service.getMaxLeaseNum("BANKX-1", LeaseEnum.AQAP_LEASE_NUM));
        assertEquals(1, service.getBankLoginConfigKVNList("BANKX-1", "t1").size());

        BankLoginConfig config = new BankLoginConfig();
        config.setKey(key);
        config.setBankConfigName("IP");
        config.setBankConfigValue("127.0.0.1");
        // Saving for BANKX creates login BANKX-2. Its bank name is the bank record's bank_name
        // "X", not the name passed in, and its config row carries the IP value.
        service.save(Collections.singletonList(config), "BANKX", "X银行", "t1");
        assertEquals("X", BankLoginService.getInstance().getByCustomIdAndLoginId("t1", "BANKX-2").getBankName());
        assertEquals("127.0.0.1", service.getBankLoginConfigKVNList("BANKX-2", "t1").get(0).getBankConfigValue());
    }

    @Test
    void currenciesKeywordsPropertiesAndTenants() {
        save("aqap_iso_currency", "number", "CNY", "name", "人民币");
        save("aqap_bank_currency", "number", "CNY", "bank_currency", "01", "bank_version", bank);
        // ISO code CNY maps to bank code 01 through the row linked to the bank. The unmapped USD
        // throws EBServiceException, whose message includes the bank's name.
        assertEquals("01", BankCurrencyService.getInstance().getBankCurrency("BANKX", "CNY", "t1"));
        EBServiceException missing = assertThrows(EBServiceException.class,
                () -> BankCurrencyService.getInstance().getBankCurrency("BANKX", "USD", "t1"));
        assertTrue(missing.getMessage().contains("X银行"));
        assertEquals("人民币", IsoCurrencyService.getInstance().getCurrencyName("CNY"));
        // An ISO code with no currency row is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> IsoCurrencyService.getInstance().checkCurrencyName("XXX"));

        // Keyword and privacy rows name the bank version by its number string, while currency rows
        // link the bank object.
        save("aqap_bank_same_word", "bank_version", "BANKX", "bank_key", "pwd");
        save("aqap_log_privacy", "bank_version", "BANKX", "bank_key", "acctNo", "bank_type", "json");
        assertEquals(Collections.singletonList("pwd"), BankKeyWordsService.getInstance().getKeyWords("BANKX"));
        assertEquals("acctNo", LogPrivacyService.getInstance().getKeyWords("BANKX").get(0).getBankKey());

        ObjectPropertiesKey key = new ObjectPropertiesKey();
        key.setCustomID("t1");
        key.setObjectName("BANK_BUSINESS");
        key.setObjectID("BANKX");
        key.setAttrKey("detail_search_date");
        ObjectPropertyService properties = ObjectPropertyService.getInstance();
        // With no property saved the detail search date is the empty string, not null. After
        // setPropertyValue on the BANK_BUSINESS/BANKX/detail_search_date key, both readers return
        // the value.
        assertEquals("", properties.getBankSearchDetailDate("BANKX"));
        properties.setPropertyValue(key, "20240101", "");
        assertEquals("20240101", properties.getPropertyValue(key));
        assertEquals("20240101", properties.getBankSearchDetailDate("BANKX"));

        DynamicObject bizSystem = save("aqap_bd_biz_sys", "number", "2");
        save("aqap_bl_tenant", "number", "t1", "biz_sys", bizSystem);
        // Tenant t1 links a business system numbered 2, and isJDY is expected true for it. t2 has
        // no tenant row, so the flag is false and the cached single query returns null.
        assertTrue(TenantService.getInstance().isJDY("t1"));
        assertFalse(TenantService.getInstance().isJDY("t2"));
        assertNull(QueryCacheUtil.getSingleDynamicObject("aqap_bl_tenant", "number", QFilter.of("number=?", "t2").toArray()));
    }
}
