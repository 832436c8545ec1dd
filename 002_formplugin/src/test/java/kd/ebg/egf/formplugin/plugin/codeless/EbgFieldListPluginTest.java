/*
 * Tests the attribute picker that opens from the ebg_field cell of a scheme's request row. Before
 * each test the cached attributes for BANKX are removed and fresh data is seeded: the four field
 * types, bank BANKX, one login config, one account and that account's attribute. With that data
 * the picker lists login and account attributes next to the note metadata and utility ones. The
 * tests also cover an unknown bank version and a scheme without a business type.
 */
package kd.ebg.egf.formplugin.plugin.codeless;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.mvc.form.FormView;
import kd.bos.mvc.list.ListView;
import kd.ebg.egf.common.cache.CosmicCache;
import kd.ebg.egf.formplugin.exception.EBBizException;
import kd.ebg.egf.formplugin.plugin.PluginTestBase;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EbgFieldListPluginTest extends PluginTestBase {

    @BeforeEach
    void seed() {
        // Removing the cached list makes the first open build it from this test's data; the first
        // test then relies on that list being cached.
        CosmicCache.cosmicCache.remove("note_ebg_params_BANKX");
        for (String type : new String[]{"NOTE_METADATA", "EBG_UTIL", "BANK_LOGIN_CONFIG", "BANK_ACNT_CONFIG"}) {
            save("note_ebg_field_type", "number", type, "name", type, "enable", "1", "status", "C");
        }
        // The account under this bank with custom_id tenant_test, plus the object property whose
        // object_id is the account number, give the BANK_ACNT_CONFIG row bank_cnap.
        DynamicObject bank = save("aqap_bank", "number", "BANKX", "name", "Bank X");
        loginConfig("ip", "前置机IP");
        save("aqap_bank_acnt", "number", "6222", "custom_id", "tenant_test", "group", bank);
        save("aqap_object_properties", "object_name", "BANK_BUSINESS", "object_id", "6222", "attr_key", "bank_cnap",
                "attr_desc", "联行号", "custom_id", "tenant_test");
    }

    /** The picker lists every group's attributes; the picked one fills the row; a second open uses the cache. */
    @Test
    void pickerListsAttributesAndPickFillsTheRow() {
        FormView scheme = scheme(noteGroup(), true);
        scheme.clickCell("bodyentryentity", "ebg_field", 0);
        ListView picker = (ListView) scheme.getShownForm();
        List<String> rows = describe(picker);
        // Only the BANK_ rows are compared in order; the NOTE_METADATA and EBG_UTIL entries are
        // checked by count, each appearing exactly once.
        assertEquals(List.of("BANK_LOGIN_CONFIG ip 前置机IP", "BANK_ACNT_CONFIG bank_cnap 联行号"),
                rows.stream().filter(row -> row.startsWith("BANK_")).toList());
        assertEquals(1, rows.stream().filter(row -> row.equals("NOTE_METADATA billNo 票号")).count());
        assertEquals(1, rows.stream().filter(row -> row.equals("EBG_UTIL util_yyyyMMdd 系统时间yyyyMMdd格式")).count());

        picker.pick(rows.indexOf("NOTE_METADATA billNo 票号"));
        DynamicObject row = scheme.getModel().getEntryRowEntity("bodyentryentity", 0);
        // The pick writes the label as name(number) into ebg_field, the bare number into ebgparam
        // and the type number into ebg_field_type.
        assertEquals("票号(billNo)", row.getString("ebg_field"));
        assertEquals("billNo", row.getString("ebgparam"));
        assertEquals("NOTE_METADATA", row.getString("ebg_field_type"));

        // The port config is saved after the first open, yet the second list equals the first, so
        // it comes from the cached list.
        loginConfig("port", "端口");
        scheme.clickCell("bodyentryentity", "ebg_field", 0);
        assertEquals(rows, describe((ListView) scheme.getShownForm()));
    }

    @Test
    void errorAnswerOfTheServiceGivesItsMessage() {
        // The group's long number starts with BANKY, for which no bank is seeded, so clicking the
        // cell throws with that message.
        long group = save("note_bank_app_list", "number", "BANKY_NOTE", "longnumber", "BANKY.BANKY_NOTE").getLong("id");
        FormView scheme = scheme(group, true);
        EBBizException error = assertThrows(EBBizException.class, () -> scheme.clickCell("bodyentryentity", "ebg_field", 0));
        assertEquals("Bank version BANKY does not exist.", error.getMessage());
    }

    @Test
    void noBizTypeGivesTheTip() {
        FormView scheme = scheme(noteGroup(), false);
        scheme.clickCell("bodyentryentity", "ebg_field", 0);
        assertEquals("请先选择业务类型。", lastNotification(scheme));
        assertNull(scheme.getShownForm());
    }

    /** A new scheme under the group, with business type notePayable or none, and one request row. */
    private static FormView scheme(long group, boolean withBizType) {
        // The business type is saved in both cases, so only whether it is set on the form differs.
        DynamicObject bizType = bizType("notePayable", "NOTE", "0");
        FormView view = openNew("ebg_code_less", group);
        if (withBizType) {
            view.getModel().setValue("biz_type_new", bizType);
        }
        // This single row is the cell at index 0 that every test clicks.
        view.getModel().createNewEntryRow("bodyentryentity");
        return view;
    }

    private static void loginConfig(String configId, String name) {
        save("aqap_bank_login_config", "number", "L1", "bank_config_id", configId, "name", name,
                "bank_version_id", "BANKX", "custom_id", "tenant_test", "config_type", "ebg");
    }

    /** Each row of the picker as: type number, attribute number, attribute name. */
    private static List<String> describe(ListView picker) {
        List<String> rows = new ArrayList<>();
        for (DynamicObject row : picker.getRows()) {
            rows.add(row.getString("type_name") + " " + row.getString("number") + " " + row.getString("name"));
        }
        return rows;
    }
}
