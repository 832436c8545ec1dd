/*
 * Checks the exportksql list operation end to end, from selected rows to one zip download. For
 * code-less schemes of one bank version, the zip holds one SQL script per scheme. It also holds
 * one script each for the rule sets, paging schemes, page parameters and rules they use, and a
 * readme, all under a bankx folder. A route yields only its own script, and a selection spanning
 * two bank versions is refused with nothing downloaded. The export helper unpacks the download and
 * masks the fourteen-digit stamp in names and texts, so the expected names can be fixed strings.
 */
package kd.ebg.egf.formplugin.plugin.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kd.bos.cache.TempFileCache;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.mvc.FormEngine;
import kd.bos.mvc.list.ListView;
import kd.ebg.egf.formplugin.plugin.PluginTestBase;

import org.junit.jupiter.api.Test;

class ExportKsqlUtilsTest extends PluginTestBase {

    /**
     * Expected start of each script path once the stamp is masked: the bank folder, kd_1.5.T, then
     * T_ebg_note_ and the script's own name.
     */
    private static final String SQL = "bankx/kd_1.5.T_ebg_note_";
    /**
     * Matches kd_1.5. followed by fourteen digits, with the dots escaped so they match only dots;
     * export swaps each match for kd_1.5.T.
     */
    private static final String TIME = "kd_1\\.5\\.\\d{14}";

    @Test
    void schemesOfOneBankVersionExportWithTheirRuleSetsPagingAndRules() throws IOException {
        DynamicObject group = stored("note_bank_app_list", noteGroup());
        DynamicObject param = save("ebg_page_param", "number", "Bank_Total_PAGE", "name", "总页数");
        DynamicObject paging = save("ebg_page_scheme", "number", "EBG-PAGE-1", "content", "Bank_Total_PAGE > 1",
                "ebg_page_entity", new Object[]{"param_select", param, "operator", ">"});
        // The value it's carries a single quote, which the rule script must write doubled, as
        // 'it''s'.
        DynamicObject rule = save("ebg_judging_condition", "number", "EBG-BANKX-1", "type", "request",
                "note_judging_body", new Object[]{"ebgparam", "billNo", "filter_compare", "==", "value", "it's"});
        DynamicObject ruleSet = save("ebg_judging_conditions", "number", "EBGGROUP-BANKX-1",
                "judgings_entity", new Object[]{"condition", rule, "value", "Y"});
        long first = save("ebg_code_less", "number", "EBGCODELESS-BANKX-1", "group", group, "trans_code", "T001",
                "bodyentryentity", new Object[]{"paramname", "billNo", "judging_conditions", ruleSet}).getLong("id");
        // This scheme needs paging, and its last-page row points at the paging scheme, whose id
        // its script must carry.
        save("ebg_code_less", "number", "EBGCODELESS-BANKX-2", "group", group, "is_need_page", true,
                "lastpage_entity", new Object[]{"lastpage_scheme", paging, "result", "1"});

        Map<String, String> zip = export("ebg_code_less", 0, 1);

        assertEquals(Set.of(SQL + "code_less_EBGCODELESS-BANKX-1.sql", SQL + "code_less_EBGCODELESS-BANKX-2.sql",
                SQL + "judging_conditions.sql", SQL + "pageSchemes.sql", SQL + "pageParams.sql",
                SQL + "judging_condition.sql", "bankx/readme.txt"), zip.keySet());
        String scheme = zip.get(SQL + "code_less_EBGCODELESS-BANKX-1.sql");
        assertTrue(scheme.startsWith("DELETE FROM t_ebg_code_less"), scheme);
        // Each scheme script starts by deleting the scheme's rows by FID, here the first scheme's
        // id, before inserting them, so running it twice does not add a second copy.
        assertTrue(scheme.contains("DELETE FROM t_ebg_code_less WHERE FID IN(" + first + ");"), scheme);
        // The rule set's id appears as text because the body row refers to the rule set by its
        // primary key.
        assertContains(scheme, "INSERT INTO t_ebg_code_less(", "'EBGCODELESS-BANKX-1'", "'T001'", "'billNo'",
                String.valueOf(ruleSet.getPkValue()));
        assertContains(zip.get(SQL + "code_less_EBGCODELESS-BANKX-2.sql"), "'EBGCODELESS-BANKX-2'", "'1'",
                String.valueOf(paging.getPkValue()));
        assertContains(zip.get(SQL + "judging_conditions.sql"), "'EBGGROUP-BANKX-1'", "'Y'");
        assertContains(zip.get(SQL + "pageSchemes.sql"), "'EBG-PAGE-1'", "'Bank_Total_PAGE > 1'", "'>'");
        assertContains(zip.get(SQL + "pageParams.sql"), "'Bank_Total_PAGE'", "'总页数'");
        assertContains(zip.get(SQL + "judging_condition.sql"), "'EBG-BANKX-1'", "'billNo'", "'it''s'");
        // The readme lists each script as an SqlScript element with the ebg dbkey and its path
        // under preinsdata/codeless, and also under /1.5/main/note/.
        assertContains(zip.get("bankx/readme.txt"), "dbkey=\"ebg\">preinsdata/codeless/" + SQL + "pageParams.sql</SqlScript>",
                "/1.5/main/note/preinsdata/codeless/" + SQL + "code_less_EBGCODELESS-BANKX-2.sql");
    }

    @Test
    void aSelectionAcrossTwoBankVersionsIsRefused() {
        save("ebg_code_less", "number", "EBGCODELESS-BANKX-1", "group", stored("note_bank_app_list", noteGroup()));
        save("ebg_code_less", "number", "EBGCODELESS-BANKY-1",
                "group", save("note_bank_app_list", "number", "BANKY_NOTE", "longnumber", "BANKY.BANKY_NOTE"));
        ListView list = FormEngine.openList("ebg_code_less");
        list.select(0, 1);
        list.invokeOperation("exportksql");
        // The message counts the distinct bank versions among the selected rows, here 2.
        assertEquals("单次仅允许导出某一个银行版本的ksql脚步，当前选择了2个银行版本。", lastNotification(list));
        assertTrue(list.getDownloads().isEmpty());
    }

    @Test
    void aRouteExportsItsScript() throws IOException {
        save("note_route_manage", "number", "EBGGROUP-BANKX-R1", "group", stored("note_bank_app_list", noteGroup()),
                "biz_type", "NOTE", "routes_entity", new Object[]{"combofield", "payable", "interface_count", 2});
        Map<String, String> zip = export("note_route_manage", 0);
        // A route exports no rule, paging, parameter or readme file, only its own script named
        // after the route's number.
        assertEquals(Set.of(SQL + "code_less_EBGGROUP-BANKX-R1.sql"), zip.keySet());
        assertContains(zip.get(SQL + "code_less_EBGGROUP-BANKX-R1.sql"), "INSERT INTO t_ebg_route_manage(",
                "'EBGGROUP-BANKX-R1'", "'NOTE'", "INSERT INTO t_ebg_route_manage_e(", "'payable'");
    }

    /** Selects the rows of the list, clicks exportksql and reads back the zip the browser downloads (time as T). */
    private static Map<String, String> export(String formId, int... rows) throws IOException {
        ListView list = FormEngine.openList(formId);
        list.select(rows);
        list.invokeOperation("exportksql");
        // Exactly one download is expected; on failure the message shows the notifications, where
        // a refusal would appear.
        assertEquals(1, list.getDownloads().size(), String.valueOf(list.getNotifications()));
        // The export must leave no file whose name starts with ebg_note_code_less_ in the working
        // directory.
        String[] leftovers = new File(".").list((dir, name) -> name.startsWith("ebg_note_code_less_"));
        assertEquals(0, leftovers.length);
        Map<String, String> files = new TreeMap<>();
        byte[] bytes = TempFileCache.read(list.getDownloads().get(0));
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes))) {
            // getNextEntry moves to the next entry or gives null after the last one, and
            // readAllBytes then reads only up to the current entry's end.
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                String text = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
                // Both names and texts are masked, and the TreeMap keeps the entries sorted by
                // name.
                files.put(entry.getName().replaceAll(TIME, "kd_1.5.T"), text.replaceAll(TIME, "kd_1.5.T"));
            }
        }
        return files;
    }

    private static void assertContains(String text, String... parts) {
        for (String part : parts) {
            // The failure message names the missing part and shows the whole text.
            assertTrue(text.contains(part), part + " in " + text);
        }
    }
}
