package kd.ebg.egf.example;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.control.CodeEdit;
import kd.bos.mvc.FormEngine;
import kd.bos.mvc.form.FormView;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.ebg.egf.common.codeless.PackerUtil.PackerCommon;
import kd.ebg.egf.common.context.EBContext;

/**
 * The host's part: Cosmic would load the plug-ins; here the Cosmic stand-in's form engine opens the codeless scheme
 * form with the plug-ins the form registry names, a user's values are entered and its operations clicked, and then
 * the common library packs a bank request from the saved scheme.
 * <p>
 * Arguments (all optional): bank version, content type (xml, json or cdata_xml), interface code, bill number.
 */
public class CodeLessExample {

    public static void main(String[] args) {
        String bankVersion = arg(args, 0, "BANKX");
        String contentType = arg(args, 1, "xml");
        String transCode = arg(args, 2, "NOTE_PAY_01");
        String billNo = arg(args, 3, "B20240001");

        // The tenant, and the base data an administrator would have: the bank version's electronic-notes group and the business type
        RequestContext.create("tenant_example", "account_example", 1L);
        // The group is numbered "<version>_NOTE" with the long number "<version>.<version>_NOTE",
        // for example BANKX.BANKX_NOTE.
        DynamicObject group = save("note_bank_app_list", "number", bankVersion + "_NOTE", "name", bankVersion + " 电票",
                "longnumber", bankVersion + "." + bankVersion + "_NOTE");
        save("note_biz_type", "number", "notePayable", "name", "应付票据", "biz_type", "NOTE", "need_query", "0");

        // A new scheme under that group, as the user fills it in
        FormView view = FormEngine.openNew("ebg_code_less", Map.of("group", group.getLong("id")));
        IDataModel model = view.getModel();
        model.setValue("name", "应付票据签发");
        // This takes the first entry the business-type picker offers.
        model.setValue("biz_type_new", view.selectF7("biz_type_new").get(0));
        model.setValue("trans_code", transCode);
        model.setValue("contenttype", contentType);
        // The root row is a structure node; its primary key becomes the pid of the request rows,
        // which makes them its children.
        int root = model.createNewEntryRow("bodyentryentity");
        model.setValue("paramname", "request", root);
        model.setValue("paramnode", "structure_node", root);
        // The new row already has a primary key here, before any save.
        long rootId = (Long) model.getEntryRowEntity("bodyentryentity", root).getPkValue();
        requestRow(model, rootId, "billNo", "ebg_field", "票号(billNo)", billNo);
        requestRow(model, rootId, "version", "default", null, "1.0");

        // The preview opens in a form of its own, and its text is read from the previewtap
        // control.
        view.invokeOperation("bodypreview");
        System.out.println("Request preview:");
        System.out.println(((CodeEdit) view.getShownForm().getControl("previewtap")).getText());

        // Save, submit and audit run in this order; the printed status shows the state reached.
        view.invokeOperation("save");
        view.invokeOperation("submit");
        view.invokeOperation("audit");
        System.out.println("Notifications: " + view.getNotifications());
        System.out.println("Saved scheme number: " + model.getValue("number") + " (status " + model.getValue("status") + ")");

        // The common library at run time: a bank-business context, then the request packed from the saved scheme
        EBContext.setContext(EBContext.builder().customID("tenant_example").bankVersionID(bankVersion)
                .bankLoginID(bankVersion + "-1").bizName("notePayable").build());
        EBContext.initParameter();
        // One note, keyed by billNo, which is the ebgparam of the request row.
        List<Map<String, String>> notes = Collections.singletonList(Map.of("billNo", billNo));
        System.out.println("Packed bank request:");
        System.out.println(PackerCommon.packerCommon(notes, Collections.emptyMap(), transCode, "notePayable"));
    }

    /** A request row; an EBG attribute is entered as the attribute picker returns it: "name(number)". */
    private static void requestRow(IDataModel model, long pid, String name, String source, String ebgField, String example) {
        int row = model.createNewEntryRow("bodyentryentity");
        // pid is set on the row entity directly rather than through setValue.
        model.getEntryRowEntity("bodyentryentity", row).set("pid", pid);
        model.setValue("paramname", name, row);
        model.setValue("paramnode", "business_node", row);
        model.setValue("ebgparam_source", source, row);
        if (ebgField != null) {
            model.setValue("ebg_field", ebgField, row);
            // This takes the text between the '(' and the last character: "票号(billNo)" gives
            // "billNo". Text without '(' gives the whole text minus its last character.
            model.setValue("ebgparam", ebgField.substring(ebgField.indexOf('(') + 1, ebgField.length() - 1), row);
            model.setValue("ebg_field_type", "NOTE_METADATA", row);
        }
        model.setValue("example", example, row);
    }

    private static DynamicObject save(String entity, Object... pairs) {
        DynamicObject object = BusinessDataServiceHelper.newDynamicObject(entity);
        // The arguments are read as name, value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException at the last name.
        for (int i = 0; i < pairs.length; i += 2) {
            object.set((String) pairs[i], pairs[i + 1]);
        }
        SaveServiceHelper.save(new DynamicObject[]{object});
        return object;
    }

    /**
     * An empty argument counts as missing, so "" keeps a default in place: {"", "json"} gives
     * BANKX with json.
     */
    private static String arg(String[] args, int index, String defaultValue) {
        return args.length > index && !args[index].isEmpty() ? args[index] : defaultValue;
    }
}
