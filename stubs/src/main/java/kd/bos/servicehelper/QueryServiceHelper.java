// Stand-in for Kingdee Cosmic's kd.bos.servicehelper.QueryServiceHelper: flat queries over the in-memory
// EntityStore. A row holds each selected name as a key ("group.longnumber" literally), read through references;
// a reference selected whole gives its id. Aggregate selects ("count(id) as x", "count(1) as x",
// "count(distinct group) as x", "sum(case when f = 'v' then 1 else 0 end) as x") give exactly one row.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.bos.algo.DataSet;
import kd.bos.algo.ListDataSet;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {

    private static final Pattern ALIAS = Pattern.compile("(?i)(.+?)\\s+as\\s+(\\w+)");
    private static final Pattern COUNT = Pattern.compile("(?i)count\\(\\s*(distinct\\s+)?([\\w.]+|\\*)\\s*\\)");
    private static final Pattern SUM_CASE = Pattern.compile(
            "(?i)sum\\(\\s*case\\s+when\\s+([\\w.]+)\\s*=\\s*'([^']*)'\\s+then\\s+(-?\\d+)\\s+else\\s+(-?\\d+)\\s+end\\s*\\)");

    public static boolean exists(String entityName, QFilter[] filters) {
        return !EntityStore.find(entityName, filters).isEmpty();
    }

    public static DynamicObject queryOne(String entityName, String selectFields, QFilter[] filters) {
        DynamicObjectCollection rows = query(entityName, selectFields, filters);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters) {
        List<DynamicObject> entities = EntityStore.find(entityName, filters);
        DynamicObjectCollection result = new DynamicObjectCollection(new DynamicObjectType(entityName));
        List<String[]> columns = new ArrayList<>();
        boolean aggregate = false;
        for (String item : selectFields.split(",")) {
            if (!item.trim().isEmpty()) {
                Matcher alias = ALIAS.matcher(item.trim());
                String[] column = alias.matches() ? new String[]{alias.group(1).trim(), alias.group(2)} : new String[]{item.trim(), item.trim()};
                aggregate |= COUNT.matcher(column[0]).matches() || SUM_CASE.matcher(column[0]).matches();
                columns.add(column);
            }
        }
        if (aggregate) {
            DynamicObject row = result.addNew();
            for (String[] column : columns) {
                row.set(column[1], aggregate(column[0], entities));
            }
            return result;
        }
        for (DynamicObject entity : entities) {
            DynamicObject row = result.addNew();
            for (String[] column : columns) {
                row.set(column[1], flat(entity.get(column[0])));
            }
        }
        return result;
    }

    /**
     * algoKey and orderBy are ignored here, so rows come back in store order, unlike Kingdee
     * Cosmic, which sorts the data set by orderBy.
     */
    public static DataSet queryDataSet(String algoKey, String entityName, String selectFields, QFilter[] filters, String orderBy) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (DynamicObject row : query(entityName, selectFields, filters)) {
            Map<String, Object> values = new LinkedHashMap<>();
            for (String name : row.getPropertyNames()) {
                values.put(name, row.get(name));
            }
            rows.add(values);
        }
        return new ListDataSet(rows);
    }

    private static Object aggregate(String expression, List<DynamicObject> entities) {
        Matcher count = COUNT.matcher(expression);
        if (count.matches()) {
            String field = count.group(2);
            if ("1".equals(field) || "*".equals(field)) {
                return entities.size();
            }
            Set<String> distinct = new HashSet<>();
            int total = 0;
            for (DynamicObject entity : entities) {
                Object value = flat(entity.get(field));
                if (value != null) {
                    total++;
                    distinct.add(String.valueOf(value));
                }
            }
            return count.group(1) != null ? distinct.size() : total;
        }
        Matcher sum = SUM_CASE.matcher(expression);
        if (sum.matches()) {
            QFilter when = new QFilter(sum.group(1), "=", sum.group(2));
            int total = 0;
            for (DynamicObject entity : entities) {
                total += Integer.parseInt(when.test(entity) ? sum.group(3) : sum.group(4));
            }
            return total;
        }
        return entities.isEmpty() ? null : flat(entities.get(0).get(expression));
    }

    private static Object flat(Object value) {
        if (value instanceof DynamicObject) {
            return ((DynamicObject) value).getPkValue();
        }
        if (value instanceof LocaleString) {
            return ((LocaleString) value).getLocaleValue();
        }
        return value;
    }
}
