// Stand-in for Kingdee Cosmic's kd.bos.dataentity.entity.DynamicObjectCollection: a list of DynamicObjects
// (entry rows of an entity, or rows of a query) that knows the type of its rows.
package kd.bos.dataentity.entity;

import java.util.ArrayList;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {

    private DynamicObjectType type;

    public DynamicObjectCollection() {
    }

    public DynamicObjectCollection(DynamicObjectType type) {
        this.type = type;
    }

    public DynamicObjectType getDynamicObjectType() {
        if (type == null) {
            type = new DynamicObjectType(null);
        }
        return type;
    }

    public DynamicObject addNew() {
        DynamicObject row = new DynamicObject(getDynamicObjectType());
        add(row);
        return row;
    }
}
