// Stand-in for Kingdee Cosmic's kd.bos.dataentity.entity.DynamicObject: a schema-less data entity (a map of
// properties). A property may hold another DynamicObject (a base data reference) or a DynamicObjectCollection
// (entry rows, created empty on first access). Dotted names ("group.number") are followed through references,
// unless the object holds the dotted name itself as a key (flat query rows). As a text or drop-down field in Cosmic, a
// value that is empty reads as "" through getString.
package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class DynamicObject {

    private final DynamicObjectType type;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public DynamicObject(DynamicObjectType type) {
        this.type = type;
    }

    public DynamicObjectType getDataEntityType() {
        return type;
    }

    /** Stand-in helper: the names of the properties this object holds. */
    public Set<String> getPropertyNames() {
        return Collections.unmodifiableSet(values.keySet());
    }

    public Object get(String name) {
        if (values.containsKey(name)) {
            return values.get(name);
        }
        int dot = name.indexOf('.');
        if (dot > 0) {
            Object ref = values.get(name.substring(0, dot));
            if (ref instanceof DynamicObject) {
                return ((DynamicObject) ref).get(name.substring(dot + 1));
            }
            if (ref != null && !(ref instanceof DynamicObjectCollection) && "id".equals(name.substring(dot + 1))) {
                return ref;
            }
        }
        // A property the object does not hold gives null here; Cosmic checks the name against the
        // entity type and throws for one it does not define.
        return null;
    }

    public void set(String name, Object value) {
        values.put(name, value);
    }

    public Object getPkValue() {
        Object pk = values.get("id");
        return pk == null ? Long.valueOf(0L) : pk;
    }

    public String getString(String name) {
        String text = toText(get(name));
        return text == null ? "" : text;
    }

    public long getLong(String name) {
        BigDecimal number = toNumber(get(name));
        return number == null ? 0L : number.longValue();
    }

    public int getInt(String name) {
        BigDecimal number = toNumber(get(name));
        return number == null ? 0 : number.intValue();
    }

    public boolean getBoolean(String name) {
        Object value = get(name);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        String text = value == null ? "" : value.toString().trim();
        return "1".equals(text) || "true".equalsIgnoreCase(text);
    }

    public Date getDate(String name) {
        return toDate(get(name));
    }

    public DynamicObject getDynamicObject(String name) {
        Object value = get(name);
        return value instanceof DynamicObject ? (DynamicObject) value : null;
    }

    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        Object value = get(name);
        if (value instanceof DynamicObjectCollection) {
            return (DynamicObjectCollection) value;
        }
        DynamicObjectCollection rows = new DynamicObjectCollection(new DynamicObjectType(name));
        values.put(name, rows);
        return rows;
    }

    /** Stand-in helper: the text form Cosmic gives a value (datetimes as yyyy-MM-dd HH:mm:ss.SSS at most). */
    public static String toText(Object value) {
        if (value == null || value instanceof String) {
            return (String) value;
        }
        if (value instanceof Date || value instanceof LocalDateTime) {
            return new Timestamp(toDate(value).getTime()).toString();
        }
        if (value instanceof LocaleString) {
            return ((LocaleString) value).getLocaleValue();
        }
        if (value instanceof DynamicObject) {
            return String.valueOf(((DynamicObject) value).getPkValue());
        }
        if (value instanceof BigDecimal) {
            return ((BigDecimal) value).toPlainString();
        }
        return value.toString();
    }

    /** Stand-in helper: a number from a Number, Boolean, numeric text or reference (its id); null otherwise. */
    public static BigDecimal toNumber(Object value) {
        if (value instanceof DynamicObject) {
            value = ((DynamicObject) value).getPkValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? BigDecimal.ONE : BigDecimal.ZERO;
        }
        if (value instanceof Date || value instanceof LocalDateTime) {
            return BigDecimal.valueOf(toDate(value).getTime());
        }
        if (value == null) {
            return null;
        }
        try {
            return new BigDecimal(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Stand-in helper: a Date from a Date, LocalDateTime, epoch millis or timestamp text; null otherwise. */
    public static Date toDate(Object value) {
        if (value instanceof Date) {
            return (Date) value;
        }
        if (value instanceof LocalDateTime) {
            LocalDateTime time = ((LocalDateTime) value).truncatedTo(ChronoUnit.MILLIS);
            return Date.from(time.atZone(ZoneId.systemDefault()).toInstant());
        }
        if (value instanceof Number) {
            return new Date(((Number) value).longValue());
        }
        try {
            return value instanceof String ? Timestamp.valueOf(((String) value).trim()) : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
