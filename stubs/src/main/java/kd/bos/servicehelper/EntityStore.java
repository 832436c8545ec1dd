// Not a Cosmic class: the stand-in's one in-memory store of entities (the database behind
// BusinessDataServiceHelper, QueryServiceHelper, SaveServiceHelper, DeleteServiceHelper, BusinessDataWriter, LogORM
// and TX). Rows are kept per entity number, keyed by their id. Everything handed out is a copy; a reference held by a
// stored row that names a stored entity and carries an id reads as that entity's current row. The host resets it
// with clear().
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.id.ID;
import kd.bos.orm.query.QFilter;

public class EntityStore {

    private static final int REFERENCE_DEPTH = 3;
    private static final Map<String, Map<String, DynamicObject>> TABLES = new LinkedHashMap<>();

    /** Host side: forget every stored entity. */
    public static synchronized void clear() {
        TABLES.clear();
    }

    /** Copies of the rows of an entity that meet all the filters (null filters = all rows), in saving order. */
    public static synchronized List<DynamicObject> find(String entity, QFilter[] filters) {
        List<DynamicObject> result = new ArrayList<>();
        for (DynamicObject stored : table(entity).values()) {
            DynamicObject row = copy(stored, REFERENCE_DEPTH);
            if (meets(row, filters)) {
                result.add(row);
            }
        }
        return result;
    }

    /** A copy of the row with this id (compared as text), or null. */
    public static synchronized DynamicObject findById(String entity, Object id) {
        DynamicObject stored = id == null ? null : table(entity).get(String.valueOf(normalizeId(id)));
        return stored == null ? null : copy(stored, REFERENCE_DEPTH);
    }

    /**
     * Writes the objects into the rows of their entity (their type name). New objects (id empty or 0) get an id
     * from ID.genLongId() unless insert is false (then they are skipped), entry rows without id get one too, and
     * preset ids are kept. An object whose id is stored updates that row property by property, so properties it
     * does not hold stay as they were. createtime and modifytime are filled with the current time when absent.
     */
    public static synchronized void save(DynamicObject[] objects, boolean insert) {
        for (DynamicObject object : objects == null ? new DynamicObject[0] : objects) {
            Object id = normalizeId(object.get("id"));
            if (isEmptyId(id) && !insert) {
                continue;
            }
            assignIds(object);
            id = object.get("id");
            Map<String, DynamicObject> table = table(object.getDataEntityType().getName());
            DynamicObject stored = table.get(String.valueOf(id));
            if (stored == null) {
                if (!insert) {
                    continue;
                }
                stored = new DynamicObject(object.getDataEntityType());
                table.put(String.valueOf(id), stored);
            }
            for (String name : object.getPropertyNames()) {
                stored.set(name, copyValue(object.get(name), 0));
            }
            Date now = new Date();
            for (String name : new String[]{"createtime", "modifytime"}) {
                if (stored.get(name) == null) {
                    stored.set(name, now);
                }
            }
        }
    }

    /** Removes the rows of an entity that meet all the filters; answers how many. */
    public static synchronized int delete(String entity, QFilter[] filters) {
        int count = 0;
        for (java.util.Iterator<DynamicObject> it = table(entity).values().iterator(); it.hasNext(); ) {
            if (meets(copy(it.next(), REFERENCE_DEPTH), filters)) {
                it.remove();
                count++;
            }
        }
        return count;
    }

    /** A copy of the whole store, for TXHandle. */
    public static synchronized Object snapshot() {
        return copyTables(TABLES);
    }

    /** Puts back a copy taken by snapshot(), for TXHandle. */
    @SuppressWarnings("unchecked")
    public static synchronized void restore(Object snapshot) {
        TABLES.clear();
        TABLES.putAll(copyTables((Map<String, Map<String, DynamicObject>>) snapshot));
    }

    private static Map<String, Map<String, DynamicObject>> copyTables(Map<String, Map<String, DynamicObject>> tables) {
        Map<String, Map<String, DynamicObject>> result = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, DynamicObject>> table : tables.entrySet()) {
            Map<String, DynamicObject> rows = new LinkedHashMap<>();
            for (Map.Entry<String, DynamicObject> row : table.getValue().entrySet()) {
                rows.put(row.getKey(), copy(row.getValue(), 0));
            }
            result.put(table.getKey(), rows);
        }
        return result;
    }

    private static Map<String, DynamicObject> table(String entity) {
        return TABLES.computeIfAbsent(entity, name -> new LinkedHashMap<>());
    }

    private static boolean meets(DynamicObject row, QFilter[] filters) {
        if (filters != null) {
            for (QFilter filter : filters) {
                if (filter != null && !filter.test(row)) {
                    return false;
                }
            }
        }
        return true;
    }

    private static Object normalizeId(Object id) {
        if (id instanceof Number) {
            return ((Number) id).longValue();
        }
        if (id instanceof String && ((String) id).trim().matches("-?\\d{1,18}")) {
            return Long.parseLong(((String) id).trim());
        }
        return id;
    }

    private static boolean isEmptyId(Object id) {
        return id == null || Long.valueOf(0L).equals(id) || id.toString().trim().isEmpty();
    }

    private static void assignIds(DynamicObject object) {
        Object id = normalizeId(object.get("id"));
        object.set("id", isEmptyId(id) ? ID.genLongId() : id);
        for (String name : object.getPropertyNames()) {
            Object value = object.get(name);
            if (value instanceof DynamicObjectCollection) {
                for (DynamicObject row : (DynamicObjectCollection) value) {
                    assignIds(row);
                }
            }
        }
    }

    /** A deep copy; references are read from the store (depth levels deep) when they name a stored row. */
    private static DynamicObject copy(DynamicObject source, int depth) {
        DynamicObject copy = new DynamicObject(source.getDataEntityType());
        for (String name : source.getPropertyNames()) {
            copy.set(name, copyValue(source.get(name), depth));
        }
        return copy;
    }

    private static Object copyValue(Object value, int depth) {
        if (value instanceof DynamicObjectCollection) {
            DynamicObjectCollection rows = (DynamicObjectCollection) value;
            DynamicObjectCollection copy = new DynamicObjectCollection(rows.getDynamicObjectType());
            for (DynamicObject row : rows) {
                copy.add(copy(row, depth));
            }
            return copy;
        }
        if (value instanceof DynamicObject) {
            DynamicObject reference = (DynamicObject) value;
            Map<String, DynamicObject> table = depth > 0 ? TABLES.get(reference.getDataEntityType().getName()) : null;
            DynamicObject stored = table == null ? null : table.get(String.valueOf(normalizeId(reference.getPkValue())));
            return copy(stored != null ? stored : reference, Math.max(depth - 1, 0));
        }
        if (value instanceof Date) {
            return ((Date) value).clone();
        }
        return value;
    }
}
