// Stand-in for Kingdee Cosmic's kd.bos.sqlscript.PreInsDataScriptBuilder: writes the pre-install (KSQL) script of
// the rows of a physical table: one INSERT per row that the where clause selects, with the values stored in the
// in-memory EntityStore. The table, its columns and the fields they hold come from the entity metadata
// (MetadataDao): a main entity's table has a row per stored entity, an entry's table a row per entry row.
package kd.bos.sqlscript;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DBRoute;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.entity.BillEntity;
import kd.bos.metadata.entity.Entity;
import kd.bos.metadata.entity.EntityItem;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.EntryEntity;
import kd.bos.metadata.entity.commonfield.Field;
import kd.bos.servicehelper.EntityStore;

public class PreInsDataScriptBuilder {

    private static final Pattern IN = Pattern.compile("(?i)\\s*(\\w+)\\s+IN\\s*\\(([^)]*)\\)\\s*");

    /**
     * selectFields: "COL1,COL2,..."; where: "COL IN(v1,v2,..)". The answer's "sql" holds the INSERT statements
     * ("" when no row is selected). orderBy and extra (the callers pass empty texts) are not used.
     */
    public Map<String, Object> genInsertSQLScript(DBRoute dbRoute, String tableName, String selectFields, String where,
                                                  String orderBy, String extra) {
        EntityMetadata metadata = MetadataDao.findByTable(dbRoute.getRouteKey(), tableName);
        if (metadata == null) {
            throw new IllegalArgumentException("no table " + tableName + " on route " + dbRoute.getRouteKey());
        }
        // This stub understands only a single COL IN(...) condition and throws on any other where
        // text, unlike Kingdee Cosmic, which passes the where clause on to the database.
        Matcher in = IN.matcher(where);
        if (!in.matches()) {
            throw new IllegalArgumentException("unsupported where clause: " + where);
        }
        Set<String> wanted = new HashSet<>();
        for (String value : in.group(2).split(",")) {
            wanted.add(value.trim().replace("'", ""));
        }
        String[] columns = selectFields.split(",");
        StringBuilder sql = new StringBuilder();
        for (Map<String, Object> row : rows(metadata, tableName)) {
            if (!wanted.contains(DynamicObject.toText(row.get(in.group(1).toUpperCase())))) {
                continue;
            }
            List<String> values = new ArrayList<>();
            for (String column : columns) {
                if (!row.containsKey(column.trim().toUpperCase())) {
                    throw new IllegalArgumentException("no column " + column + " in table " + tableName);
                }
                values.add(literal(row.get(column.trim().toUpperCase())));
            }
            sql.append("INSERT INTO ").append(tableName).append("(").append(selectFields).append(") VALUES (")
                    .append(String.join(",", values)).append(");\n");
        }
        Map<String, Object> result = new HashMap<>();
        result.put("sql", sql.toString());
        return result;
    }

    /** The rows of the table, as column (upper case) -> stored value. */
    private static List<Map<String, Object>> rows(EntityMetadata metadata, String tableName) {
        Entity<?, ?> table = null;
        for (Entity<?, ?> entity : metadata.getEntitys()) {
            if (entity.getTableName().equalsIgnoreCase(tableName)) {
                table = entity;
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (DynamicObject bill : EntityStore.find(metadata.getRootEntity().getKey(), null)) {
            if (table instanceof EntryEntity) {
                DynamicObjectCollection entries = bill.getDynamicObjectCollection(table.getKey());
                for (int i = 0; i < entries.size(); i++) {
                    DynamicObject entry = entries.get(i);
                    Object seq = entry.get("seq");
                    List<Object> keys = Arrays.asList(entry.getPkValue(), bill.getPkValue(), seq == null ? i + 1 : seq);
                    rows.add(row(table, entry, keys));
                }
            } else if (table instanceof BillEntity) {
                rows.add(row(table, bill, Arrays.asList(bill.getPkValue())));
            }
        }
        return rows;
    }

    private static Map<String, Object> row(Entity<?, ?> table, DynamicObject object, List<Object> keys) {
        Map<String, Object> row = new LinkedHashMap<>();
        List<String> columns = table.getColumnNames();
        for (int i = 0; i < keys.size(); i++) {
            row.put(columns.get(i).toUpperCase(), keys.get(i));
        }
        for (EntityItem<?> item : table.getItems()) {
            if (item instanceof Field) {
                row.put(((Field<?>) item).getFieldName().toUpperCase(), object.get(item.getKey()));
            }
        }
        return row;
    }

    private static String literal(Object value) {
        if (value instanceof DynamicObject) {
            value = ((DynamicObject) value).getPkValue();
        }
        if (value == null) {
            return "NULL";
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? "'1'" : "'0'";
        }
        if (value instanceof Number) {
            return DynamicObject.toText(value);
        }
        if (value instanceof Date || value instanceof LocalDateTime) {
            return "{ts '" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(DynamicObject.toDate(value)) + "'}";
        }
        return "'" + DynamicObject.toText(value).replace("'", "''") + "'";
    }
}
