// Stand-in for Kingdee Cosmic's kd.bos.servicehelper.BusinessDataServiceHelper: reads whole entities (with their
// entry rows and referenced base data) from the in-memory EntityStore. The select list is honoured loosely: the
// objects returned are full copies, so the properties named (and the id) are always there. The "FromCache"
// variants read the store like the others.
package kd.bos.servicehelper;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

    public static DynamicObject newDynamicObject(String entityName) {
        return new DynamicObject(EntityMetadataCache.getDataEntityType(entityName));
    }

    public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters) {
        return EntityStore.find(entityName, filters).toArray(new DynamicObject[0]);
    }

    /** orderBy: "prop [asc|desc], ..." (blank = saving order). */
    public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters, String orderBy) {
        List<DynamicObject> rows = EntityStore.find(entityName, filters);
        sort(rows, orderBy);
        return rows.toArray(new DynamicObject[0]);
    }

    /** pageIndex counts from 0; a pageSize below 1 means all rows. */
    public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters, String orderBy,
                                       int pageIndex, int pageSize) {
        List<DynamicObject> rows = EntityStore.find(entityName, filters);
        sort(rows, orderBy);
        if (pageSize > 0) {
            int from = Math.min(Math.max(pageIndex, 0) * pageSize, rows.size());
            rows = rows.subList(from, Math.min(from + pageSize, rows.size()));
        }
        return rows.toArray(new DynamicObject[0]);
    }

    public static DynamicObject loadSingle(Object pk, String entityName) {
        return EntityStore.findById(entityName, pk);
    }

    public static DynamicObject loadSingle(Object pk, String entityName, String selectProperties) {
        return EntityStore.findById(entityName, pk);
    }

    public static DynamicObject loadSingle(String entityName, String selectProperties, QFilter[] filters) {
        List<DynamicObject> rows = EntityStore.find(entityName, filters);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static DynamicObject loadSingleFromCache(Object pk, String entityName, String selectProperties) {
        return EntityStore.findById(entityName, pk);
    }

    public static DynamicObject loadSingleFromCache(String entityName, String selectProperties, QFilter[] filters) {
        return loadSingle(entityName, selectProperties, filters);
    }

    public static DynamicObject loadSingleFromCache(String entityName, QFilter[] filters) {
        return loadSingle(entityName, null, filters);
    }

    public static Map<Object, DynamicObject> loadFromCache(String entityName, QFilter[] filters) {
        return loadFromCache(entityName, null, filters);
    }

    public static Map<Object, DynamicObject> loadFromCache(String entityName, String selectProperties, QFilter[] filters) {
        Map<Object, DynamicObject> result = new LinkedHashMap<>();
        for (DynamicObject row : EntityStore.find(entityName, filters)) {
            result.put(row.getPkValue(), row);
        }
        return result;
    }

    private static void sort(List<DynamicObject> rows, String orderBy) {
        if (orderBy == null || orderBy.trim().isEmpty()) {
            return;
        }
        Comparator<DynamicObject> order = null;
        for (String item : orderBy.trim().split("\\s*,\\s*")) {
            String[] parts = item.trim().split("\\s+");
            Comparator<DynamicObject> next = (x, y) -> compareValues(x.get(parts[0]), y.get(parts[0]));
            if (parts.length > 1 && "desc".equalsIgnoreCase(parts[1])) {
                next = next.reversed();
            }
            order = order == null ? next : order.thenComparing(next);
        }
        rows.sort(order);
    }

    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        BigDecimal x = a instanceof String ? null : DynamicObject.toNumber(a);
        BigDecimal y = b instanceof String ? null : DynamicObject.toNumber(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        }
        return DynamicObject.toText(a).compareTo(DynamicObject.toText(b));
    }
}
