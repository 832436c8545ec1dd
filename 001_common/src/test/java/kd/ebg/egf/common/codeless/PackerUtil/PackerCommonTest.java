/*
 * Tests PackerCommon.packerCommon, which builds a request body from a saved scheme of nodes whose
 * values come from note data, bank login config, account properties, utility fields, defaults or
 * judging rules. setUp stores one record of each lookup source for account 6222, plus a rule set
 * that picks a "kind" value from the amount. saveScheme builds one node tree that is reused for
 * json, xml and cdata_xml output. The tests check each format's output and check that disabled or
 * unknown schemes throw fixed messages.
 */
package kd.ebg.egf.common.codeless.PackerUtil;

import static kd.ebg.egf.common.codeless.CodelessStore.obj;
import static kd.ebg.egf.common.codeless.CodelessStore.row;
import static kd.ebg.egf.common.codeless.CodelessStore.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.alibaba.fastjson.JSON;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.ebg.egf.common.codeless.CodelessStore;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.model.bank.BankAcnt;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PackerCommonTest {

    /**
     * Expected value of the util_yyyyMMdd node, which renders today's date.
     */
    private static final String TODAY = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
    /**
     * Supplies the EBG_UTIL "token" node, so "tk" appears in every expected output.
     */
    private static final Map<String, String> EBG = Map.of("token", "tk");

    private DynamicObject rules;

    @BeforeEach
    void setUp() {
        EBContext ctx = CodelessStore.context();
        // Resolves the "cust" node, whose ebgparam custNo matches bank_config_id, to C9.
        save(obj("aqap_bank_login_config", "number", "L1", "custom_id", "t1", "bank_version_id", "BANKX",
                "bank_config_id", "custNo", "bank_config_value", "C9", "input_type", "text"));
        // object_id matches the account number placed on the context below, which resolves the
        // "sub" node to S7.
        save(obj("aqap_object_properties", "object_id", "6222", "object_name", "BANK_BUSINESS", "attr_key", "subNo", "attr_value", "S7"));
        BankAcnt acnt = new BankAcnt();
        acnt.setAccNo("6222");
        ctx.setBankAcnt(acnt);
        EBContext.initParameter();
        // Rules in seq order: amount = 50 gives FIFTY; amount contains "1" and billNo != B9 gives
        // BIG; judgings_n_entity gives SMALL when nothing matches. Traced results: amount 150
        // gives BIG, 200 gives SMALL, 50 gives FIFTY.
        rules = obj("ebg_judging_conditions", "number", "JS1");
        row(rules, "judgings_entity", "seq", 1, "condition", requestRule("REQ1", new String[]{"amount", "=", "50", ""}),
                "ebgparam_source", "default", "value", "FIFTY");
        row(rules, "judgings_entity", "seq", 2, "condition", requestRule("REQ2", new String[]{"amount", "contains", "1", "&&"},
                new String[]{"billNo", "!=", "B9", ""}), "ebgparam_source", "default", "value", "BIG");
        row(rules, "judgings_n_entity", "ebgparam_source2", "default", "value2", "SMALL");
        save(rules);
    }

    /** A saved request rule; each row is {NOTE_METADATA field, compare, value, link}. */
    private static DynamicObject requestRule(String number, String[]... rows) {
        DynamicObject rule = obj("ebg_judging_condition", "number", number, "type", "request");
        for (String[] r : rows) {
            // r[3] links a row to the next one ("&&" here); the last row's link is empty.
            row(rule, "note_judging_body", "ebgparam_source", "ebg_field", "ebg_field_type", "NOTE_METADATA",
                    "ebgparam", r[0], "filter_compare", r[1], "value", r[2], "filter_link", r[3]);
        }
        return save(rule);
    }

    /**
     * enable is "1" for an active scheme and "0" for a disabled one, which
     * refusesDisabledOrMissingScheme expects packing to reject.
     */
    private void saveScheme(String transCode, String contentType, String enable) {
        DynamicObject scheme = CodelessStore.scheme(transCode, contentType);
        scheme.set("enable", enable);
        // Columns are id, parent id, name, node kind, value source, field type, param and example.
        // pid 0 marks the root, node 11 sits under repeat node 10, and a "default" source emits
        // the example, so "ver" becomes 1.0.
        Object[][] rows = {
                {1L, 0L, "root", "structure_node", null, null, null, null},
                {2L, 1L, "billNo", "business_node", "ebg_field", "NOTE_METADATA", "billNo", null},
                {3L, 1L, "ver", "business_node", "default", null, null, "1.0"},
                {4L, 1L, "cust", "business_node", "ebg_field", "BANK_LOGIN_CONFIG", "custNo", null},
                {5L, 1L, "sub", "business_node", "ebg_field", "BANK_ACNT_CONFIG", "subNo", null},
                {6L, 1L, "kind", "business_node", "judging_condition", null, null, null},
                {7L, 1L, "date", "business_node", "ebg_field", "EBG_UTIL", "util_yyyyMMdd", null},
                {8L, 1L, "token", "business_node", "ebg_field", "EBG_UTIL", "token", null},
                {9L, 1L, "memo", "business_node", "ebg_field", "NOTE_METADATA", "memo", null},
                {10L, 1L, "bills", "repeat_node", null, null, null, null},
                {11L, 10L, "no", "business_node", "ebg_field", "NOTE_METADATA", "billNo", null}};
        for (Object[] r : rows) {
            // Only memo is optional (must 0). The data has no memo, and the expected outputs omit
            // that node. The rule set is attached only to "kind".
            row(scheme, "bodyentryentity", "id", r[0], "pid", r[1], "seq", r[0], "paramname", r[2], "paramnode", r[3],
                    "ebgparam_source", r[4], "ebg_field_type", r[5], "ebgparam", r[6], "example", r[7],
                    "must", "memo".equals(r[2]) ? 0 : 1, "judging_conditions", "kind".equals(r[2]) ? rules : null);
        }
        save(scheme);
    }

    /**
     * Two records with the same amount. Plain nodes show the first record's B1, and the repeat
     * node emits one entry per record.
     */
    private static List<Map<String, String>> data(String amount) {
        return List.of(Map.of("billNo", "B1", "amount", amount), Map.of("billNo", "B2", "amount", amount));
    }

    @Test
    void packsJsonXmlAndCdataFromScheme() {
        saveScheme("P1", "json", "1");
        String json = PackerCommon.packerCommon(data("150"), EBG, "P1", "notePayable");
        // Compares parsed objects, so key order in the produced JSON does not matter.
        assertEquals(JSON.parseObject("{\"root\":{\"billNo\":\"B1\",\"ver\":\"1.0\",\"cust\":\"C9\",\"sub\":\"S7\",\"kind\":\"BIG\","
                + "\"date\":\"" + TODAY + "\",\"token\":\"tk\",\"bills\":[{\"no\":\"B1\"},{\"no\":\"B2\"}]}}"), JSON.parseObject(json));

        // a repeat node at the top level sends every record
        DynamicObject top = CodelessStore.scheme("P4", "json");
        // pid 0 places the repeat node at the top, with no structure node around it.
        row(top, "bodyentryentity", "id", 1L, "pid", 0L, "seq", 1, "paramname", "bills", "paramnode", "repeat_node");
        row(top, "bodyentryentity", "id", 2L, "pid", 1L, "seq", 2, "paramname", "no", "paramnode", "business_node",
                "ebgparam_source", "ebg_field", "ebg_field_type", "NOTE_METADATA", "ebgparam", "billNo", "must", 1);
        save(top);
        assertEquals(JSON.parseObject("{\"bills\":[{\"no\":\"B1\"},{\"no\":\"B2\"}]}"),
                JSON.parseObject(PackerCommon.packerCommon(data("1"), EBG, "P4", "notePayable")));

        // In XML each record repeats the "bills" element instead of forming a list; kind is SMALL
        // because the amount is 200.
        String body = "<billNo>B1</billNo><ver>1.0</ver><cust>C9</cust><sub>S7</sub><kind>SMALL</kind><date>" + TODAY
                + "</date><token>tk</token><bills><no>B1</no></bills><bills><no>B2</no></bills>";
        saveScheme("P2", "xml", "1");
        String xml = PackerCommon.packerCommon(data("200"), EBG, "P2", "notePayable");
        assertEquals("<root>" + body + "</root>", strip(xml));

        saveScheme("P3", "cdata_xml", "1");
        String cdata = PackerCommon.packerCommon(data("50"), EBG, "P3", "notePayable");
        // The regex wraps every text run between tags in CDATA. kind becomes FIFTY because the
        // amount is 50.
        assertEquals("<root>" + body.replace("SMALL", "FIFTY").replaceAll(">([^<]+)<", "><![CDATA[$1]]><") + "</root>", strip(cdata));
    }

    private static String strip(String xml) {
        // Drops anything before <root>, such as an XML declaration, and whitespace between tags,
        // so indented output still compares equal.
        return xml.substring(xml.indexOf("<root>")).replaceAll(">\\s+<", "><").trim();
    }

    @Test
    void refusesDisabledOrMissingScheme() {
        saveScheme("P1", "json", "0");
        Exception e = assertThrows(RuntimeException.class, () -> PackerCommon.packerCommon(data("1"), EBG, "P1", "notePayable"));
        assertEquals("当前方案已被禁用，请先到【银行接口管理列表】启用", e.getMessage());
        // P9 is never saved, so lookup finds no scheme.
        e = assertThrows(RuntimeException.class, () -> PackerCommon.packerCommon(data("1"), EBG, "P9", "notePayable"));
        assertEquals("该接口不存在", e.getMessage());
    }
}
