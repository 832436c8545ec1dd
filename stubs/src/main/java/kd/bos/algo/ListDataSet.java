// Not a Cosmic class: the stand-in's DataSet over a list of rows (name -> value maps), as
// QueryServiceHelper.queryDataSet gives. The rows are never changed, so copies share them and reading a DataSet
// does not use it up. filter(String) reads expressions like block_flag="true" (= == != <>), comparing the value's text.
package kd.bos.algo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.bos.dataentity.entity.DynamicObject;

public class ListDataSet implements DataSet {

    private static final Pattern COMPARE = Pattern.compile("\\s*([\\w.]+)\\s*(==|=|!=|<>)\\s*([\"']?)(.*?)\\3\\s*");

    private final List<Map<String, Object>> rows;

    public ListDataSet(List<Map<String, Object>> rows) {
        this.rows = rows;
    }

    public DataSet copy() {
        return new ListDataSet(rows);
    }

    public int count(String field, boolean distinct) {
        Set<Object> seen = new HashSet<>();
        int total = 0;
        for (Map<String, Object> row : rows) {
            Object value = row.get(field);
            if (value != null) {
                total++;
                seen.add(value);
            }
        }
        return distinct ? seen.size() : total;
    }

    public DataSet filter(String expression) {
        Matcher matcher = COMPARE.matcher(expression);
        if (!matcher.matches()) {
            // Only a single comparison of one field with one value is read here. Any other
            // expression, such as comparisons joined by and or or, throws, where Cosmic's DataSet
            // evaluates it.
            throw new IllegalArgumentException("Unsupported DataSet filter: " + expression);
        }
        boolean equal = matcher.group(2).startsWith("=");
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            String text = String.valueOf(DynamicObject.toText(row.get(matcher.group(1))));
            if (matcher.group(4).equalsIgnoreCase(text) == equal) {
                result.add(row);
            }
        }
        return new ListDataSet(result);
    }

    public DataSet filter(FilterFunction function) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (function.test(new MapRow(row))) {
                result.add(row);
            }
        }
        return new ListDataSet(result);
    }

    public GroupbyDataSet groupBy(String[] fields) {
        return new Grouping(fields);
    }

    public boolean isEmpty() {
        return rows.isEmpty();
    }

    public Iterator<Row> iterator() {
        return rows.stream().<Row>map(MapRow::new).iterator();
    }

    /**
     * Does nothing here, as the rows are only held in memory; Cosmic's DataSet.close frees the
     * resources of the query.
     */
    public void close() {
    }

    private static class MapRow implements Row {

        private final Map<String, Object> values;

        MapRow(Map<String, Object> values) {
            this.values = values;
        }

        public Integer getInteger(String field) {
            BigDecimal number = DynamicObject.toNumber(values.get(field));
            return number == null ? null : number.intValue();
        }

        public java.util.Date getDate(String field) {
            return DynamicObject.toDate(values.get(field));
        }
    }

    private class Grouping implements GroupbyDataSet {

        private final String[] fields;
        private final List<String[]> aggregates = new ArrayList<>();

        Grouping(String[] fields) {
            this.fields = fields;
        }

        public GroupbyDataSet sum(String field, String alias) {
            aggregates.add(new String[]{field, alias});
            return this;
        }

        public GroupbyDataSet count(String alias) {
            aggregates.add(new String[]{null, alias});
            return this;
        }

        public DataSet finish() {
            Map<List<Object>, Map<String, Object>> groups = new LinkedHashMap<>();
            for (Map<String, Object> row : rows) {
                List<Object> key = new ArrayList<>();
                for (String field : fields) {
                    key.add(row.get(field));
                }
                Map<String, Object> group = groups.computeIfAbsent(key, k -> {
                    Map<String, Object> values = new LinkedHashMap<>();
                    for (int i = 0; i < fields.length; i++) {
                        values.put(fields[i], k.get(i));
                    }
                    for (String[] aggregate : aggregates) {
                        values.put(aggregate[1], 0L);
                    }
                    return values;
                });
                for (String[] aggregate : aggregates) {
                    BigDecimal number = aggregate[0] == null ? BigDecimal.ONE : DynamicObject.toNumber(row.get(aggregate[0]));
                    group.put(aggregate[1], (Long) group.get(aggregate[1]) + (number == null ? 0L : number.longValue()));
                }
            }
            return new ListDataSet(new ArrayList<>(groups.values()));
        }
    }
}
