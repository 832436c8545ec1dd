/*
 * Tests the judging rule form ebg_judging_condition and the rule set form ebg_judging_conditions,
 * both opened under the BANKX note group. The tests cover the number prefixes and the content text
 * built from the condition rows. They also cover the save checks for business type and attribute,
 * and the limit of one row in the rule set's entry.
 */
package kd.ebg.egf.formplugin.plugin.codeless;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import kd.bos.bill.OperationStatus;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.mvc.form.FormView;
import kd.ebg.egf.formplugin.plugin.PluginTestBase;

import org.junit.jupiter.api.Test;

class JudgingConditionFormPluginTest extends PluginTestBase {

    @Test
    void ruleContentFollowsItsRowsAndTheRuleSaves() {
        FormView view = openNew("ebg_judging_condition", noteGroup());
        IDataModel model = view.getModel();
        assertTrue(((String) model.getValue("number")).startsWith("EBG-BANKX-"));
        model.setValue("type", "request");
        model.setValue("biz_type_new", bizType("notePayable", "NOTE", "0"));
        int row = model.createNewEntryRow("note_judging_body");
        model.setValue("ebg_field", "票号(billNo)", row);
        model.setValue("filter_compare", "=", row);
        model.setValue("value", "1", row);
        // content is rebuilt as the row changes: the label part before the brackets, the operator
        // in words and the value, each followed by a space.
        assertEquals("票号 等于 1 ", model.getValue("content"));

        view.invokeOperation("save");
        // The saved rule stores the same content text that the form showed.
        assertEquals("票号 等于 1 ", stored("ebg_judging_condition", model.getValue("id")).getString("content"));

        // a rule that a rule set uses is not saved without its attribute, even after the confirm
        save("ebg_judging_conditions", "number", "SET1", "judgings_entity",
                new Object[]{"condition", stored("ebg_judging_condition", model.getValue("id"))});
        // Blanking row 1's attribute fails the attribute check; no confirm message remains, and
        // the stored row keeps 票号(billNo).
        model.setValue("ebg_field", "", row);
        view.invokeOperation("save");
        assertEquals("匹配条件第1行，银企属性不能设置为空。", lastNotification(view));
        assertNull(view.getConfirmMessage());
        assertEquals("票号(billNo)", stored("ebg_judging_condition", model.getValue("id"))
                .getDynamicObjectCollection("note_judging_body").get(0).getString("ebg_field"));
    }

    @Test
    void requestRuleNeedsBizTypeAndAttributes() {
        FormView view = openNew("ebg_judging_condition", noteGroup());
        IDataModel model = view.getModel();
        model.setValue("type", "request");
        model.createNewEntryRow("note_judging_body");
        // The checks run in order: a request rule without a business type is refused first, and
        // only after it is set does the blank-attribute row check appear.
        view.invokeOperation("save");
        assertEquals("业务类型不能为空。", lastNotification(view));

        model.setValue("biz_type_new", bizType("notePayable", "NOTE", "0"));
        view.invokeOperation("save");
        assertEquals("匹配条件第1行，银企属性不能设置为空。", lastNotification(view));
        // Both failed saves leave the form in ADDNEW.
        assertEquals(OperationStatus.ADDNEW, view.getFormShowParameter().getStatus());
    }

    @Test
    void ruleSetKeepsOneResultRow() {
        FormView view = openNew("ebg_judging_conditions", noteGroup());
        assertTrue(((String) view.getModel().getValue("number")).startsWith("EBGGROUP-BANKX-"));
        // The first add gives the single row; the second is refused with the one-row tip, leaving
        // one row in judgings_n_entity.
        view.invokeOperation("newentry_n");
        view.invokeOperation("newentry_n");
        assertEquals("当前单据仅允许存在一行记录。", lastNotification(view));
        assertEquals(1, view.getModel().getEntryEntity("judgings_n_entity").size());
    }
}
