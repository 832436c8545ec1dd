/*
 * Drives the ebg_code_less scheme form through its operations. The tests cover numbering and combo
 * filling on a new scheme, the save checks, request previews in XML and JSON, and sample import
 * into rows linked to their parents. The last test saves, submits and audits a scheme, then
 * ParseUtil parses a batch response with it. Helpers open a scheme under the BANKX note group, run
 * an import dialog and read the preview dialog's text.
 */
package kd.ebg.egf.formplugin.plugin.codeless;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.control.CodeEdit;
import kd.bos.form.field.ComboEdit;
import kd.bos.mvc.FormEngine;
import kd.bos.mvc.form.FormView;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.ebg.egf.common.codeless.ParserUtil.ParseUtil;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.service.codeless.CodeLessService;
import kd.ebg.egf.formplugin.plugin.PluginTestBase;

import org.junit.jupiter.api.Test;

class CodeLessFormPluginTest extends PluginTestBase {

    @Test
    void newSchemeUnderBizTypeGroupIsNumberedFillsCombosAndSaves() {
        // Two business types are seeded, but the biz_type_new picker below is expected to offer
        // exactly one, the NOTE type.
        bizType("creditOpen", "CREDIT", "0");
        bizType("notePayable", "NOTE", "0");
        long group = noteGroup();
        FormView view = openNew("ebg_code_less", group);
        String number = (String) view.getModel().getValue("number");
        // The generated number is the prefix, the group's bank version BANKX and fourteen digits
        // or capital letters.
        assertTrue(number.matches("EBGCODELESS-BANKX-[0-9A-Z]{14}"), number);

        List<DynamicObject> bizTypes = view.selectF7("biz_type_new");
        assertEquals(1, bizTypes.size());
        view.getModel().setValue("biz_type_new", bizTypes.get(0));
        ComboEdit rspParams = view.getControl("rsp_ebgparam");
        // Once the business type is set, the rsp_ebgparam combo offers bankRefKey among its items.
        assertTrue(rspParams.getComboItems().stream().anyMatch(item -> "bankRefKey".equals(item.getValue())));

        // A 300-character tag is cut to 255 characters in file_head, and clearing the tag sets
        // file_head back to null.
        view.getModel().setValue("file_head_tag", "H".repeat(300));
        assertEquals(255, ((String) view.getModel().getValue("file_head")).length());
        view.getModel().setValue("file_head_tag", null);
        assertNull(view.getModel().getValue("file_head"));

        view.getModel().setValue("trans_code", "NRQ-7");
        view.invokeOperation("save");
        // A successful save shows no notification and moves the form from ADDNEW to EDIT.
        assertEquals(List.of(), view.getNotifications());
        assertEquals(OperationStatus.EDIT, view.getFormShowParameter().getStatus());
        assertTrue(QueryServiceHelper.exists("ebg_code_less", new QFilter("number", "=", view.getModel().getValue("number")).toArray()));
        // Opening the saved scheme in edit mode rebuilds as many combo items as the new form had.
        ComboEdit reopened = FormEngine.openEdit("ebg_code_less", view.getModel().getValue("id")).getControl("rsp_ebgparam");
        assertEquals(rspParams.getComboItems().size(), reopened.getComboItems().size());

        // the interface code is unique per group and business type
        FormView other = schemeWithCode(group, bizType("noteReceivable", "NOTE", "0"), "NRQ-7");
        assertEquals(OperationStatus.EDIT, other.getFormShowParameter().getStatus());
        FormView same = schemeWithCode(group, bizTypes.get(0), "NRQ-7");
        assertEquals("当前银行版本-业务类型已经存在接口代码NRQ-7，请勿重复新增。", lastNotification(same));
        assertEquals(OperationStatus.ADDNEW, same.getFormShowParameter().getStatus());
    }

    @Test
    void saveRefusesDuplicateNumberMissingOutCodeAndUnmappedPagingParam() {
        long group = noteGroup();
        // The first scheme is saved with only its generated number, so the second one can copy
        // that number and hit the duplicate check.
        FormView first = openNew("ebg_code_less", group);
        first.invokeOperation("save");
        FormView view = openNew("ebg_code_less", group);
        IDataModel model = view.getModel();
        model.setValue("trans_code", "T2");
        model.setValue("number", first.getModel().getValue("number"));
        view.invokeOperation("save");
        assertEquals("方案编号" + first.getModel().getValue("number") + "已存在。", lastNotification(view));

        // Each later save fixes the previous failure and meets the next check; a response row
        // marked out_msg and no out_code row is refused with the outer-status-code message.
        model.setValue("number", "EBGCODELESS-BANKX-2");
        int row = model.createNewEntryRow("rspbody_entryentity");
        model.setValue("rsp_code_field", "out_msg", row);
        view.invokeOperation("save");
        assertEquals("响应字段类型-外层状态码字段不能为空。", lastNotification(view));

        model.setValue("rsp_code_field", "out_code", row);
        // With paging on and a next-page scheme whose parameter is Bank_Total_PAGE, the save asks
        // for a row of that paging type; setting page_param_type on the row lets the save through.
        model.setValue("is_need_page", true);
        DynamicObject totalPage = save("ebg_page_param", "number", "Bank_Total_PAGE", "name", "银行总页数");
        DynamicObject scheme = save("ebg_page_scheme", "number", "EBG-P1", "ebg_page_entity", new Object[]{"param_select", totalPage});
        model.setValue("nextpage_scheme", scheme.getPkValue(), model.createNewEntryRow("nextpage_entity"));
        view.invokeOperation("save");
        assertEquals("分页参数字段设置类型：银行总页数。", lastNotification(view));
        assertEquals(OperationStatus.ADDNEW, view.getFormShowParameter().getStatus());

        model.setValue("page_param_type", "Bank_Total_PAGE", row);
        view.invokeOperation("save");
        assertEquals(OperationStatus.EDIT, view.getFormShowParameter().getStatus());
    }

    @Test
    void previewShowsXmlAndJsonOfRequestRowsInRowOrder() {
        // The import gives seven rows: msg, head, txCode, billNo, zeta, amt and cur. The preview
        // follows row order, so zeta stays before amt instead of being sorted by name.
        FormView view = imported("xml", "<msg><head><txCode>T1</txCode></head><billNo>123</billNo><zeta>z</zeta><amt>5</amt><cur>CNY</cur></msg>");
        view.invokeOperation("bodypreview");
        // The XML preview has a declaration, CRLF line breaks and one tab per nesting level.
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<msg>\r\n\t<head>\r\n\t\t<txCode>T1</txCode>\r\n\t</head>"
                + "\r\n\t<billNo>123</billNo>\r\n\t<zeta>z</zeta>\r\n\t<amt>5</amt>\r\n\t<cur>CNY</cur>\r\n</msg>", preview(view));
        assertEquals(7, view.getModel().getEntryEntity("bodyentryentity").size());

        view.getModel().setValue("contenttype", "json");
        view.invokeOperation("bodypreview");
        // The JSON preview of the same rows uses LF line breaks and tabs, and every leaf value is
        // written as a string.
        assertEquals("{\n\t\"msg\":{\n\t\t\"head\":{\n\t\t\t\"txCode\":\"T1\"\n\t\t},\n\t\t\"billNo\":\"123\",\n\t\t\"zeta\":\"z\","
                + "\n\t\t\"amt\":\"5\",\n\t\t\"cur\":\"CNY\"\n\t}\n}", preview(view));

        // Escaped entities in the sample are shown escaped again in the preview.
        view = imported("xml", "<msg><memo>A&amp;B &lt;1&gt;</memo></msg>");
        view.invokeOperation("bodypreview");
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<msg>\r\n\t<memo>A&amp;B &lt;1&gt;</memo>\r\n</msg>", preview(view));

        // With no request rows, preview shows the empty-body tip and opens no dialog.
        FormView empty = openNew("ebg_code_less", noteGroup());
        empty.invokeOperation("bodypreview");
        assertEquals("单据体暂无数据，请录入。", lastNotification(empty));
        assertNull(empty.getShownForm());
    }

    @Test
    void importedSamplesBecomeRowsUnderTheirParents() {
        DynamicObjectCollection rows = imported("xml", "<root><billNo>123</billNo></root>").getModel().getEntryEntity("bodyentryentity");
        // Each row reads as name, node type, 1-based parent position and example; billNo has an
        // empty node type and points to root at position 1.
        assertEquals("root structure_node 0 |billNo  1 123", describe(rows));

        rows = imported("json", "{\"root\":{\"billNo\":\"123\",\"items\":[{\"amt\":\"5\"}]}}").getModel().getEntryEntity("bodyentryentity");
        // The array items becomes a structure node under root, and amt from its element points to
        // row 3, items itself, so no row is added for the array element.
        assertEquals("root structure_node 0 |billNo  1 123|items structure_node 1 |amt  3 5", describe(rows));

        // Broken XML shows the parse error on the import dialog and adds no rows.
        FormView bad = imported("xml", "<root><billNo>");
        assertEquals("解析xml内容出错，请校验格式是否正确。", lastNotification(bad.getShownForm()));
        assertEquals(0, bad.getModel().getEntryEntity("bodyentryentity").size());
    }

    @Test
    void batchSchemeSavedThroughTheFormParsesABatchResponse() {
        long group = noteGroup();
        FormView view = openNew("ebg_code_less", group);
        IDataModel model = view.getModel();
        model.setValue("biz_type_new", bizType("notePayable", "NOTE", "0"));
        model.setValue("trans_code", "NRB-1");
        model.setValue("contenttype", "xml");
        importSample(view, "import_response",
                "<root><head><code>0000</code></head><body><list><stat>S</stat><no>1</no></list></body></root>");
        // Row indexes follow the imported rows in document order: 0 root, 1 head, 2 code, 3 body,
        // 4 list, 5 stat, 6 no. So code is the outer status code, list the repeating node, stat
        // the inner code, and no maps to billNo.
        model.setValue("rsp_code_field", "out_code", 2);
        model.setValue("rsp_paramnode", "repeat_node", 4);
        model.setValue("rsp_code_field", "inner_code", 5);
        model.setValue("rsp_ebgparam", "billNo", 6);
        view.invokeOperation("save");
        view.invokeOperation("submit");
        view.invokeOperation("audit");

        // The scheme is fetched by bank version, business type, interface code and app and put on
        // the context, and getRepeaterData then receives only the response text.
        EBContext ctx = EBContext.builder().customID("tenant_test").bankVersionID("BANKX").bankLoginID("L1").bizName("notePayable").build();
        EBContext.setContext(ctx);
        ctx.setCodeLess(CodeLessService.getInstance().getCodeLessByBankVersionIDAndInterfaceCodeAndApp("BANKX", "notePayable", "NRB-1", "NOTE"));
        List<Map<String, Object>> batch = ParseUtil.getRepeaterData("<root><head><code>0000</code></head><body>"
                + "<list><stat>S</stat><no>1</no></list><list><stat>600</stat><no>2</no></list></body></root>");
        // Each list element becomes one map keyed by its tag names, and the second one is returned
        // too, with stat 600.
        assertEquals("1 2", batch.get(0).get("no") + " " + batch.get(1).get("no"));
    }

    /** A new scheme of the group with this business type and interface code, after its save. */
    private FormView schemeWithCode(long group, DynamicObject bizType, String transCode) {
        FormView view = openNew("ebg_code_less", group);
        view.getModel().setValue("biz_type_new", bizType);
        view.getModel().setValue("trans_code", transCode);
        view.invokeOperation("save");
        return view;
    }

    /** A new scheme of this content type after importing this sample as its request. */
    private FormView imported(String contentType, String sample) {
        FormView view = openNew("ebg_code_less", noteGroup());
        view.getModel().setValue("contenttype", contentType);
        importSample(view, "import_request", sample);
        return view;
    }

    /** Clicks the import operation and enters the sample in its dialog. */
    private static void importSample(FormView view, String operation, String sample) {
        // The import operation shows a dialog, the sample goes into its code editor, and btnok
        // imports it into the form.
        view.invokeOperation(operation);
        FormView dialog = view.getShownForm();
        ((CodeEdit) dialog.getControl("codeeditap")).setText(sample);
        dialog.invokeOperation("btnok");
    }

    private static String preview(FormView view) {
        return ((CodeEdit) view.getShownForm().getControl("previewtap")).getText();
    }

    /** Each row as: name, node type, parent row number (1-based, 0 for none), example. */
    private static String describe(DynamicObjectCollection rows) {
        StringBuilder text = new StringBuilder();
        for (DynamicObject row : rows) {
            // Scans every row for the one whose id equals this row's pid; the last match wins, and
            // 0 remains when none matches, as for a root row.
            int parent = 0;
            for (int i = 0; i < rows.size(); i++) {
                parent = rows.get(i).getLong("id") == row.getLong("pid") ? i + 1 : parent;
            }
            text.append(text.length() > 0 ? "|" : "").append(row.getString("paramname")).append(' ')
                    .append(row.getString("paramnode")).append(' ').append(parent).append(' ').append(row.getString("example"));
        }
        return text.toString();
    }
}
