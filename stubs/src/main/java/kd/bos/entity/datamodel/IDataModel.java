// Stand-in for Kingdee Cosmic's kd.bos.entity.datamodel.IDataModel: the data of an open form: its data entity,
// header values and entry rows. setValue fires propertyChanged when the value changes.
package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

public interface IDataModel {

    DynamicObject getDataEntity();

    Object getValue(String key);

    void setValue(String key, Object value);

    /** Sets a field of row rowIndex of the entry that holds the field. */
    void setValue(String key, Object value, int rowIndex);

    /** The live rows of an entry. */
    DynamicObjectCollection getEntryEntity(String entryKey);

    DynamicObject getEntryRowEntity(String entryKey, int rowIndex);

    /** Adds a new empty row to an entry; answers its index. */
    int createNewEntryRow(String entryKey);

    /** Adds the row (given an id if it has none) to an entry; answers its index. */
    int createNewEntryRow(String entryKey, DynamicObject row);
}
