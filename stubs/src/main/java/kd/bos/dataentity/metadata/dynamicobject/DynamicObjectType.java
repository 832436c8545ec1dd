// Stand-in for Kingdee Cosmic's kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType: the type of a
// DynamicObject. Objects are schema-less here, so a type is its name (entity number, or entry key for entry rows)
// and its primary key property "id".
package kd.bos.dataentity.metadata.dynamicobject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.ISimpleProperty;

public class DynamicObjectType {

    private final String name;

    public DynamicObjectType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ISimpleProperty getPrimaryKey() {
        return new ISimpleProperty() {
            public String getName() {
                return "id";
            }

            public void setValueFast(Object dataEntity, Object value) {
                ((DynamicObject) dataEntity).set("id", value);
            }
        };
    }
}
