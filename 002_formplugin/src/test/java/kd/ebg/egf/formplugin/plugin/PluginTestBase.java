/*
 * Shared base for the form plugin tests. Before each test it clears the entity store and creates a
 * request context for tenant_test. It also offers helpers to build and save base data, open new
 * forms under a group, reload stored objects and read the newest notification. Subclasses seed
 * data with save, bizType and noteGroup, then drive the forms that openNew returns.
 */
package kd.ebg.egf.formplugin.plugin;

import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.mvc.FormEngine;
import kd.bos.mvc.form.FormView;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.EntityStore;
import kd.bos.servicehelper.operation.SaveServiceHelper;

import org.junit.jupiter.api.BeforeEach;

/**
 * Seeds base data through the store and opens forms through the form engine stand-in.
 */
public abstract class PluginTestBase {

    @BeforeEach
    void reset() {
        // Clearing first means objects saved by an earlier test, such as an earlier BANKX_NOTE
        // group, are not seen by the next one.
        EntityStore.clear();
        RequestContext.create("tenant_test", "account_test", 1L);
    }

    /** A stored object of the entity with these property/value pairs (an entry row: "entry", DynamicObject[]). */
    protected static DynamicObject save(String entity, Object... pairs) {
        DynamicObject object = BusinessDataServiceHelper.newDynamicObject(entity);
        // Pairs are read two at a time, so an odd count fails at pairs[i + 1] with an index error.
        // A value that is an Object[] adds one new row to the entry collection named by its key,
        // filled from the row's own pairs; for example, "judgings_entity", new
        // Object[]{"condition", rule} adds a row whose condition is rule.
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof Object[]) {
                Object[] row = (Object[]) pairs[i + 1];
                DynamicObject entryRow = object.getDynamicObjectCollection((String) pairs[i]).addNew();
                for (int j = 0; j < row.length; j += 2) {
                    entryRow.set((String) row[j], row[j + 1]);
                }
            } else {
                object.set((String) pairs[i], pairs[i + 1]);
            }
        }
        // The object is saved before it is returned, so callers such as noteGroup can read its id.
        SaveServiceHelper.save(new DynamicObject[]{object});
        return object;
    }

    /** The business-type group NOTE under bank version BANKX. */
    protected static long noteGroup() {
        return save("note_bank_app_list", "number", "BANKX_NOTE", "name", "电票", "longnumber", "BANKX.BANKX_NOTE").getLong("id");
    }

    protected static DynamicObject bizType(String number, String bizType, String needQuery) {
        return save("note_biz_type", "number", number, "name", number, "biz_type", bizType, "need_query", needQuery);
    }

    protected static FormView openNew(String formId, long group) {
        return FormEngine.openNew(formId, Map.of("group", group));
    }

    protected static DynamicObject stored(String entity, Object id) {
        return BusinessDataServiceHelper.loadSingle(id, entity);
    }

    protected static String lastNotification(FormView view) {
        List<String> notifications = view.getNotifications();
        // Returns null when the view has shown nothing, otherwise the most recent message.
        return notifications.isEmpty() ? null : notifications.get(notifications.size() - 1);
    }
}
