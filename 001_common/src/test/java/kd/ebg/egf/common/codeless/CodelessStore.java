package kd.ebg.egf.common.codeless;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.EntityStore;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.service.codeless.CodeLessService;

/**
 * Test data: codeless schemes, rules, paging schemes and routes saved in the stand-in store under the entity and
 * field names that the codeless repositories read.
 */
public final class CodelessStore {

    public static final String BANK = "BANKX";

    private CodelessStore() {
    }

    /** Empties the store and sets a bank-business context for BANKX, login L1, tenant t1. */
    public static EBContext context() {
        EntityStore.clear();
        RequestContext.create("t1", "a1", 1L);
        EBContext ctx = EBContext.builder().customID("t1").bankVersionID(BANK).bankLoginID("L1").bizName("notePayable").build();
        EBContext.setContext(ctx);
        return ctx;
    }

    /** A new, unsaved object of an entity with the given name/value pairs. */
    public static DynamicObject obj(String entity, Object... kv) {
        return set(BusinessDataServiceHelper.newDynamicObject(entity), kv);
    }

    /** Adds an entry row with the given name/value pairs. */
    public static DynamicObject row(DynamicObject parent, String entry, Object... kv) {
        return set(parent.getDynamicObjectCollection(entry).addNew(), kv);
    }

    public static DynamicObject save(DynamicObject object) {
        SaveServiceHelper.save(new DynamicObject[]{object});
        return object;
    }

    /** An audited, enabled scheme of group BANKX_NOTE, biz type notePayable, with the given trans code. */
    public static DynamicObject scheme(String transCode, String contentType) {
        // use() looks the scheme up by BANKX, notePayable, its trans code and NOTE, so these
        // fields must stay in step with that lookup.
        return obj("ebg_code_less", "number", "EBGCODELESS-" + transCode, "name", transCode, "status", "C",
                "enable", "1", "group", obj("note_bank_app_list", "number", BANK + "_NOTE"),
                "biz_type_new", obj("note_biz_type", "number", "notePayable"), "trans_code", transCode,
                "contenttype", contentType);
    }

    /** A response tree row; the root has pid 0. */
    public static DynamicObject rsp(DynamicObject scheme, long id, long pid, String name, String node, String codeField) {
        // seq mirrors id, so rows sort in id order.
        return row(scheme, "rspbody_entryentity", "id", id, "pid", pid, "seq", (int) id, "rsp_paramname", name,
                "rsp_paramnode", node, "rsp_code_field", codeField);
    }

    /** A saved matching rule with one row comparing a status-code field. */
    public static DynamicObject codeRule(String number, String codeField, String compare, String value) {
        // Rules on fields that start with "out" get type out_stat; all others get inner_stat.
        DynamicObject rule = obj("ebg_judging_condition", "number", number, "type", codeField.startsWith("out") ? "out_stat" : "inner_stat");
        row(rule, "note_judging_body", "seq", 1, "code_field", codeField, "filter_compare", compare, "value", value);
        return save(rule);
    }

    /** Saves the scheme and sets it in the context, read back through CodeLessService. */
    public static void use(EBContext ctx, DynamicObject scheme) {
        // The scheme is saved before it is read back, because CodeLessService reads from the
        // store.
        save(scheme);
        ctx.setCodeLess(CodeLessService.getInstance().getCodeLessByBankVersionIDAndInterfaceCodeAndApp(BANK,
                "notePayable", scheme.getString("trans_code"), "NOTE"));
    }

    /**
     * Arguments are name/value pairs. An odd count throws ArrayIndexOutOfBoundsException, and each
     * name must be a String.
     */
    private static DynamicObject set(DynamicObject object, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            object.set((String) kv[i], kv[i + 1]);
        }
        return object;
    }
}
