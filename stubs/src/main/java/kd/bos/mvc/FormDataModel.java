// Stand-in for Kingdee Cosmic's kd.bos.mvc.FormDataModel: the data model of an open form. It holds the data entity
// (a DynamicObject of the form's entity), fills a new one with the form's defaults, and finds from the form's
// metadata which entry holds a field and which entity a base data field refers to (a base data field takes a
// DynamicObject, or an id that it loads; "" or null clears it, and the fields that show one of its properties follow
// it). setValue tells the view (which fires propertyChanged) only when the value changes, so plug-ins that set fields
// from propertyChanged do not loop.
package kd.bos.mvc;

import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.id.ID;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class FormDataModel implements IDataModel {

    private final FormEngine.Meta meta;
    private final Consumer<String> changed;
    private DynamicObject dataEntity;

    /** changed: told the key of each field whose value changed. */
    public FormDataModel(FormEngine.Meta meta, Consumer<String> changed) {
        this.meta = meta;
        this.changed = changed;
    }

    /** Engine side: a new record with the form's defaults and these values (no propertyChanged for them). */
    public void createNewData(Map<String, Object> presets) {
        dataEntity = BusinessDataServiceHelper.newDynamicObject(meta.formId);
        meta.defaults.forEach(dataEntity::set);
        if (presets != null) {
            presets.forEach((key, value) -> {
                dataEntity.set(key, fieldValue(key, value));
                fillProps(dataEntity, key);
            });
        }
    }

    /** Engine side: the stored record with this id. */
    public void load(Object pk) {
        dataEntity = BusinessDataServiceHelper.loadSingle(pk, meta.formId);
        if (dataEntity == null) {
            throw new IllegalArgumentException("No " + meta.formId + " with id " + pk);
        }
    }

    public DynamicObject getDataEntity() {
        return dataEntity;
    }

    public Object getValue(String key) {
        return dataEntity.get(key);
    }

    public void setValue(String key, Object value) {
        set(dataEntity, key, value);
    }

    public void setValue(String key, Object value, int rowIndex) {
        String entry = meta.entryOf(key);
        if (entry == null) {
            throw new IllegalArgumentException("No entry of " + meta.formId + " holds the field " + key);
        }
        set(getEntryRowEntity(entry, rowIndex), key, value);
    }

    public DynamicObjectCollection getEntryEntity(String entryKey) {
        return dataEntity.getDynamicObjectCollection(entryKey);
    }

    public DynamicObject getEntryRowEntity(String entryKey, int rowIndex) {
        return getEntryEntity(entryKey).get(rowIndex);
    }

    public int createNewEntryRow(String entryKey) {
        return createNewEntryRow(entryKey, new DynamicObject(getEntryEntity(entryKey).getDynamicObjectType()));
    }

    public int createNewEntryRow(String entryKey, DynamicObject row) {
        if (row.getLong("id") == 0L) {
            row.set("id", ID.genLongId());
        }
        DynamicObjectCollection rows = getEntryEntity(entryKey);
        rows.add(row);
        return rows.size() - 1;
    }

    private void set(DynamicObject target, String key, Object value) {
        Object old = target.get(key);
        Object now = fieldValue(key, value);
        target.set(key, now);
        fillProps(target, key);
        if (!same(old, now)) {
            changed.accept(key);
        }
    }

    /** Fills the fields that show a property of this base data field (the registry's basedataprops). */
    private void fillProps(DynamicObject target, String key) {
        meta.basedataProps.forEach((field, path) -> {
            if (path.startsWith(key + ".")) {
                target.set(field, target.get(path));
            }
        });
    }

    private Object fieldValue(String key, Object value) {
        String entity = meta.basedata.get(key);
        if (entity == null || value instanceof DynamicObject) {
            return value;
        }
        return value == null || "".equals(value) ? null : BusinessDataServiceHelper.loadSingle(value, entity);
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof DynamicObject || b instanceof DynamicObject) {
            return a instanceof DynamicObject && b instanceof DynamicObject
                    && String.valueOf(((DynamicObject) a).getPkValue()).equals(String.valueOf(((DynamicObject) b).getPkValue()));
        }
        return Objects.equals("".equals(a) ? null : a, "".equals(b) ? null : b);
    }
}
