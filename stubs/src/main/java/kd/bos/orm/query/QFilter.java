// Stand-in for Kingdee Cosmic's kd.bos.orm.query.QFilter: a filter condition "property cp value", combined with
// others by and/or (evaluated left to right; both mutate and return the receiver). QFilter.of reads expressions
// "prop OP ? and prop OP 'literal' ..." (OP one of = <> != < <= > >=); an empty expression matches everything.
// Evaluation against a DynamicObject follows dotted paths through references and entry rows (true if ANY entry row
// matches) and compares loosely: references by their id, numbers with numeric text, booleans with "1"/"0",
// Date with LocalDateTime, and null with empty text.
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;

/**
 * test() decides a match in memory on copies of DynamicObject rows, while the platform's QFilter
 * is turned into a database query, so database collation and SQL null rules play no part here.
 */
public class QFilter {

    private static final Pattern CONDITION = Pattern.compile("([\\w.]+)\\s*(<>|!=|<=|>=|=|<|>)\\s*(\\?|'[^']*'|[^\\s']+)");

    private final String property;
    private final String cp;
    private final Object value;
    private final List<Object[]> nests = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public static QFilter of(String expression, Object... params) {
        String text = expression == null ? "" : expression.trim();
        if (text.isEmpty()) {
            return new QFilter(null, null, null);
        }
        QFilter result = null;
        int next = 0;
        for (String part : text.split("(?i)\\s+and\\s+")) {
            Matcher matcher = CONDITION.matcher(part.trim());
            if (!matcher.matches()) {
                throw new IllegalArgumentException("Unsupported filter expression: " + expression);
            }
            String token = matcher.group(3);
            Object value = token;
            if ("?".equals(token)) {
                value = params != null && next < params.length ? params[next++] : null;
            } else if (token.startsWith("'")) {
                value = token.substring(1, token.length() - 1);
            }
            QFilter filter = new QFilter(matcher.group(1), matcher.group(2), value);
            if (result == null) {
                result = filter;
            } else {
                result.and(filter);
            }
        }
        return result;
    }

    /** "property like value"; a value without '%' matches anywhere in the text. */
    public static QFilter like(String property, String value) {
        return new QFilter(property, "like", value != null && value.indexOf('%') < 0 ? "%" + value + "%" : value);
    }

    public QFilter and(QFilter filter) {
        nests.add(new Object[]{"and", filter});
        return this;
    }

    public QFilter or(QFilter filter) {
        nests.add(new Object[]{"or", filter});
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    public String getProperty() {
        return property;
    }

    public Object getValue() {
        return value;
    }

    /** Stand-in helper: whether the entity meets this filter (with its and/or parts). */
    public boolean test(DynamicObject entity) {
        boolean result = property == null || matches(entity);
        for (Object[] nest : nests) {
            boolean other = ((QFilter) nest[1]).test(entity);
            result = "and".equals(nest[0]) ? result && other : result || other;
        }
        return result;
    }

    private boolean matches(DynamicObject entity) {
        for (Object actual : valuesAt(entity, property)) {
            if (compare(actual)) {
                return true;
            }
        }
        return false;
    }

    private boolean compare(Object actual) {
        String op = cp.trim().toLowerCase();
        switch (op) {
            case "=":
                return same(actual, value);
            case "<>":
            case "!=":
                return !same(actual, value);
            case "in":
                for (Object element : elements(value)) {
                    if (same(actual, element)) {
                        return true;
                    }
                }
                return false;
            case "like":
                return actual != null && likePattern(String.valueOf(value)).matcher(DynamicObject.toText(actual)).matches();
            case "<":
            case "<=":
            case ">":
            case ">=":
                Integer order = order(actual, value);
                return order != null && (op.equals("<") ? order < 0 : op.equals("<=") ? order <= 0 : op.equals(">") ? order > 0 : order >= 0);
            default:
                // Only =, <>, !=, in, like and the four orderings are handled here, and any other
                // operator throws, while the platform's QCP also offers operators such as not in
                // and is null.
                throw new IllegalArgumentException("Unsupported compare type: " + cp);
        }
    }

    /** The values at a dotted path; entry collections on the way fan out to all their rows. */
    private static List<Object> valuesAt(DynamicObject entity, String path) {
        List<Object> current = Collections.singletonList(entity);
        for (String part : path.split("\\.")) {
            List<Object> next = new ArrayList<>();
            for (Object item : current) {
                if (item instanceof DynamicObject) {
                    Object value = ((DynamicObject) item).get(part);
                    if (value instanceof DynamicObjectCollection) {
                        next.addAll((DynamicObjectCollection) value);
                    } else {
                        next.add(value);
                    }
                } else if (item != null && "id".equals(part)) {
                    next.add(item);
                }
            }
            current = next;
        }
        return current;
    }

    private static Collection<?> elements(Object value) {
        if (value instanceof Collection) {
            return (Collection<?>) value;
        }
        if (value instanceof Object[]) {
            return Arrays.asList((Object[]) value);
        }
        return Collections.singletonList(value);
    }

    private static boolean isTime(Object value) {
        return value instanceof Date || value instanceof LocalDateTime;
    }

    private static Object plain(Object value) {
        if (value instanceof DynamicObject) {
            return ((DynamicObject) value).getPkValue();
        }
        if (value instanceof LocaleString) {
            return ((LocaleString) value).getLocaleValue();
        }
        return value;
    }

    private static boolean blank(Object value) {
        return value == null || value.toString().trim().isEmpty();
    }

    private static boolean same(Object a, Object b) {
        if (isTime(a) || isTime(b)) {
            Integer order = order(a, b);
            return order != null && order == 0;
        }
        a = plain(a);
        b = plain(b);
        if (blank(a) || blank(b)) {
            return blank(a) && blank(b);
        }
        if (a instanceof Boolean || b instanceof Boolean) {
            return isTrue(a) == isTrue(b);
        }
        if (a instanceof Number || b instanceof Number) {
            BigDecimal x = DynamicObject.toNumber(a);
            BigDecimal y = DynamicObject.toNumber(b);
            return x != null && y != null && x.compareTo(y) == 0;
        }
        return a.toString().equals(b.toString());
    }

    private static boolean isTrue(Object value) {
        String text = value.toString().trim();
        return "1".equals(text) || "true".equalsIgnoreCase(text);
    }

    private static Integer order(Object a, Object b) {
        if (isTime(a) || isTime(b)) {
            Date x = DynamicObject.toDate(a);
            Date y = DynamicObject.toDate(b);
            return x == null || y == null ? null : Long.compare(x.getTime(), y.getTime());
        }
        a = plain(a);
        b = plain(b);
        if (a == null || b == null) {
            return null;
        }
        if (a instanceof Number || b instanceof Number) {
            BigDecimal x = DynamicObject.toNumber(a);
            BigDecimal y = DynamicObject.toNumber(b);
            if (x != null && y != null) {
                return x.compareTo(y);
            }
        }
        return a.toString().compareTo(b.toString());
    }

    private static Pattern likePattern(String like) {
        StringBuilder regex = new StringBuilder();
        for (char c : like.toCharArray()) {
            regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
        }
        return Pattern.compile(regex.toString(), Pattern.DOTALL);
    }
}
