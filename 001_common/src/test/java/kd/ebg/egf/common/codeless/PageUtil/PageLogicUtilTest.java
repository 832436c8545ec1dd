/*
 * Tests PageLogicUtil's paging decisions, where each paging scheme is a list of rows (param,
 * operator, bracket) rendered into an expression and evaluated. setUp saves four page params:
 * pageTag (the current page passed in), Bank_Total_PAGE (read from the response), and "1" and "2",
 * which serve as literal numbers. codeless builds an xml response scheme with last-page and
 * next-page rules and loads it into the context.
 */
package kd.ebg.egf.common.codeless.PageUtil;

import static kd.ebg.egf.common.codeless.CodelessStore.obj;
import static kd.ebg.egf.common.codeless.CodelessStore.row;
import static kd.ebg.egf.common.codeless.CodelessStore.rsp;
import static kd.ebg.egf.common.codeless.CodelessStore.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.ebg.egf.common.codeless.CodelessStore;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.model.codeless.CodeLess;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PageLogicUtilTest {

    /**
     * The total node holds 3, the value Bank_Total_PAGE reads.
     */
    private static final String RSP = "<root><p><total>3</total></p></root>";

    private EBContext ctx;
    private final Map<String, DynamicObject> params = new HashMap<>();

    @BeforeEach
    void setUp() {
        ctx = CodelessStore.context();
        for (String number : new String[]{"pageTag", "Bank_Total_PAGE", "1", "2"}) {
            params.put(number, save(obj("ebg_page_param", "number", number)));
        }
    }

    /** A saved paging scheme; each row is {param number, operator, bracket}. */
    private DynamicObject pageScheme(String[]... rows) {
        DynamicObject scheme = obj("ebg_page_scheme", "number", "EBG-P" + params.size());
        for (String[] r : rows) {
            row(scheme, "ebg_page_entity", "param_select", params.get(r[0]), "operator", r[1], "bracket", r[2]);
        }
        return save(scheme);
    }

    private CodeLess codeless(String[][] lastRows, String lastResult) {
        DynamicObject scheme = CodelessStore.scheme("Q1", "xml");
        rsp(scheme, 1, 0, "root", "structure_node", "");
        rsp(scheme, 2, 1, "p", "structure_node", "");
        // Tagging the total node lets Bank_Total_PAGE take 3 from RSP.
        rsp(scheme, 3, 2, "total", "business_node", "").set("page_param_type", "Bank_Total_PAGE");
        // Rule 1's outcome is supplied by each test. Rule 2 gives "0" (not last) when pageTag <
        // total.
        row(scheme, "lastpage_entity", "seq", 1, "result", lastResult, "lastpage_scheme", pageScheme(lastRows));
        row(scheme, "lastpage_entity", "seq", 2, "result", "0", "lastpage_scheme",
                pageScheme(new String[]{"pageTag", "<", ""}, new String[]{"Bank_Total_PAGE", "", ""}));
        // With page 2 this renders "(2 + 1) * 2" and evaluates to 6.
        row(scheme, "nextpage_entity", "nextpage_scheme", pageScheme(new String[]{"pageTag", "+", "1"},
                new String[]{"1", "*", ""}, new String[]{"2", "", ""}));
        // rows with no scheme chosen are skipped
        row(scheme, "lastpage_entity", "seq", 3, "result", "1");
        row(scheme, "nextpage_entity");
        CodelessStore.use(ctx, scheme);
        return ctx.getCodeLess();
    }

    @Test
    void saysLastPageAndNextPage() {
        CodeLess codeless = codeless(new String[][]{{"pageTag", ">=", ""}, {"Bank_Total_PAGE", "", ""}}, "1");
        // Page 3: rule 1 gives 3 >= 3, true, so the result is "1" and it is the last page. Page 2:
        // 2 >= 3 is false, and rule 2 gives 2 < 3, "0".
        assertTrue(PageLogicUtil.isLastPage(codeless, RSP, "3"));
        assertFalse(PageLogicUtil.isLastPage(codeless, RSP, "2"));
        assertEquals("(2 + 1) * 2", PageLogicUtil.generateLogicStr(
                codeless.getNextPageBodys().get(0).getPageParams(), RSP, "xml", "2"));
        assertEquals("6", PageLogicUtil.getNextPage(codeless, RSP, "2"));
    }

    @Test
    void ruleThatFailsToEvaluateCountsAsLastPage() {
        // Rule 1 uses a single "=". Although its result is "0" and rule 2 (2 < 3) would say not
        // last, the expected outcome is last page.
        CodeLess codeless = codeless(new String[][]{{"pageTag", "=", ""}, {"Bank_Total_PAGE", "", ""}}, "0");
        assertTrue(PageLogicUtil.isLastPage(codeless, RSP, "2"));
    }
}
