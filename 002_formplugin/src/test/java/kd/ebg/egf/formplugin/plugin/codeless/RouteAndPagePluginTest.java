/*
 * Drives two forms through the form engine as a user would and checks what their plug-ins do. A
 * new note route opened under the note group starts with business type NOTE, and picking the sub
 * business type shows tab tabpageap. Save is then refused with a notification until a
 * note_routes_query row points at a saved scheme, after which the stored route reaches that
 * scheme's trans_code through the row. A paging scheme gets a generated number, and its content
 * text is rebuilt from its paging rows as they change.
 */
package kd.ebg.egf.formplugin.plugin.codeless;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.mvc.FormEngine;
import kd.bos.mvc.form.FormView;
import kd.ebg.egf.formplugin.plugin.PluginTestBase;

import org.junit.jupiter.api.Test;

class RouteAndPagePluginTest extends PluginTestBase {

    @Test
    void routeThatNeedsQueryNeedsFilledQueryRows() {
        DynamicObject scheme = save("ebg_code_less", "number", "EBGCODELESS-BANKX-1", "trans_code", "T1");
        FormView view = openNew("note_route_manage", noteGroup());
        IDataModel model = view.getModel();
        assertEquals("NOTE", model.getValue("biz_type"));
        model.setValue("sub_biz_type", bizType("queryNoteDetail", "NOTE", "1"));
        assertTrue(view.isVisible("tabpageap"));
        view.invokeOperation("save");
        assertEquals("请填写“同步接口调用集合单据体”。", lastNotification(view));

        int row = model.createNewEntryRow("note_routes_query");
        model.setValue("interface_name1", scheme.getPkValue(), row);
        model.setValue("interface_code1", "T1", row);
        model.setValue("combofield1", "1", row);
        view.invokeOperation("save");
        DynamicObject route = stored("note_route_manage", model.getValue("id"));
        assertEquals("T1", route.getDynamicObjectCollection("note_routes_query").get(0).getString("interface_name1.trans_code"));
    }

    @Test
    void pagingExpressionFollowsItsRows() {
        DynamicObject a = save("ebg_page_param", "number", "Bank_Total_PAGE", "name", "A");
        DynamicObject b = save("ebg_page_param", "number", "Bank_PageRET_REC", "name", "B");
        FormView view = FormEngine.openNew("ebg_page_scheme", null);
        IDataModel model = view.getModel();
        assertTrue(((String) model.getValue("number")).matches("EBG-[0-9A-Z]{14}"));
        view.invokeOperation("add_page");
        view.invokeOperation("add_page");
        model.setValue("param_select", a, 0);
        model.setValue("operator", ">", 0);
        model.setValue("param_select", b, 1);
        // Each row gives its parameter's name and then its operator, separated by spaces: rows (A,
        // >) and (B, no operator) give A > B.
        assertEquals("A > B", model.getValue("content"));
        view.invokeOperation("delete_page");
        // After delete_page only the row (A, >) is left, so the text ends with the operator and a
        // trailing space.
        assertEquals("A > ", model.getValue("content"));
    }
}
