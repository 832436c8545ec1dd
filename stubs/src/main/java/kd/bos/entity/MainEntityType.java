// Stand-in for Kingdee Cosmic's kd.bos.entity.MainEntityType: the runtime type of a main entity (a bill or base
// data), with the database route its tables live in.
package kd.bos.entity;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class MainEntityType extends DynamicObjectType {

    private final String dbRouteKey;

    public MainEntityType(String name) {
        this(name, null);
    }

    public MainEntityType(String name, String dbRouteKey) {
        super(name);
        this.dbRouteKey = dbRouteKey;
    }

    public String getDBRouteKey() {
        return dbRouteKey;
    }
}
