/*
 * Checks the list plug-ins of the judging-condition forms through the form engine. New opens a
 * form only when the tree focus is on the note group under a bank version, and the new record
 * takes that group. A rule that a code-less scheme references cannot be disabled. Submitting such
 * a rule first asks the user, and its status moves from A to B only on yes. The add and delete
 * buttons of the rule-set list depend on the tenant of the current request context.
 */
package kd.ebg.egf.formplugin.plugin.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.mvc.FormEngine;
import kd.bos.mvc.list.ListView;
import kd.ebg.egf.formplugin.plugin.PluginTestBase;

import org.junit.jupiter.api.Test;

class CodeLessListPluginsTest extends PluginTestBase {

    @Test
    void newOnlyUnderABizTypeLeafOfTheTree() {
        long bank = save("note_bank_app_list", "number", "BANKX", "longnumber", "BANKX").getLong("id");
        long group = noteGroup();
        ListView list = FormEngine.openList("ebg_judging_condition");
        list.focus(bank, true);
        list.invokeOperation("new");
        assertEquals("请在左侧选择对应银行版本下的业务类型。", lastNotification(list));
        // The refused new opens no form at all.
        assertNull(list.getShownForm());

        list.focus(group, false);
        list.invokeOperation("new");
        assertEquals("BANKX_NOTE", list.getShownForm().getModel().getDataEntity().getString("group.number"));
    }

    @Test
    void disablingAReferencedRuleIsRefusedAndSubmitGoesOnAfterYesOnly() {
        DynamicObject rule = save("ebg_judging_condition", "number", "EBG-BANKX-1", "type", "out_stat", "status", "A", "enable", "1");
        save("ebg_code_less", "number", "EBGCODELESS-X", "rspcode_outentity", new Object[]{"rsp_out_judgings", rule});
        ListView list = FormEngine.openList("ebg_judging_condition");
        list.select(0);
        list.invokeOperation("disable");
        assertEquals("当前选择的基础资料已被银行电票接口EBGCODELESS-X引用，不允许禁用。", lastNotification(list));
        // The stored enable flag is still 1, so the refusal came before anything was saved.
        assertEquals("1", stored("ebg_judging_condition", rule.getPkValue()).getString("enable"));

        list.invokeOperation("submit");
        assertEquals("当前选择的基础资料已被银行电票接口EBGCODELESS-X引用，是否继续修改？", list.getConfirmMessage());
        // Answering no leaves the stored status at A; the same submit answered with yes moves it
        // to B.
        list.answer(false);
        assertEquals("A", stored("ebg_judging_condition", rule.getPkValue()).getString("status"));
        list.invokeOperation("submit");
        list.answer(true);
        assertEquals("B", stored("ebg_judging_condition", rule.getPkValue()).getString("status"));
    }

    @Test
    void addAndDeleteButtonsShowForListedTenantsOnly() {
        RequestContext.create("tenant_devfi_dev", "account_test", 1L);
        assertTrue(FormEngine.openList("ebg_judging_conditions").isVisible("tblnew"));
        // RequestContext.create replaces the thread's current context, so the next openList sees
        // the other tenant.
        RequestContext.create("tenant_other", "account_test", 1L);
        ListView list = FormEngine.openList("ebg_judging_conditions");
        assertFalse(list.isVisible("tblnew"));
        assertFalse(list.isVisible("tbldel"));
    }
}
