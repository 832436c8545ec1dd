// Stand-in for Kingdee Cosmic's kd.bos.servicehelper.operation.DeleteServiceHelper: deletes the rows of an entity
// that meet the filters from the in-memory EntityStore.
package kd.bos.servicehelper.operation;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.EntityStore;

public class DeleteServiceHelper {

    public static int delete(String entityName, QFilter[] filters) {
        return EntityStore.delete(entityName, filters);
    }
}
