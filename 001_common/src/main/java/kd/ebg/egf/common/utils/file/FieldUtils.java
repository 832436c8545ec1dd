/*
 * Reflection helpers that read, fill in and copy field values between objects. getFieldValue
 * searches an object's declared fields and those of its direct superclass for a String field whose
 * name matches, ignoring case and underscores, and descends into the values of non-basic,
 * non-static fields. fieldsCopy pairs every origin field with every target field by name and hands
 * each match to fieldCopy. fieldCopy chooses by type: a direct copy, a JSON round trip, or a
 * conversion between String and a date, time or decimal type using compact patterns. mergeField
 * fills null fields from a second object, and copyFields copies non-null values by exact name
 * across the whole class hierarchy.
 */
package kd.ebg.egf.common.utils.file;

import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.JsonUtil;
import kd.ebg.egf.common.utils.NumberUtil;
import kd.ebg.egf.common.utils.string.StrUtil;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.springframework.util.ReflectionUtils;

public final class FieldUtils {
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(FieldUtils.class);
    /**
     * nameEqual strips this separator before comparing names, so "day_date", "DAY_DATE" and
     * "dayDate" all match one another.
     */
    private static final String SEPARATOR = "_";

    /**
     * Types getFieldValue treats as leaves: it never descends into the value of a field of one of
     * these types.
     */
    private static final Set<Class<?>> basicClass = Sets.newHashSet(boolean.class, byte.class, short.class,
            int.class, float.class, double.class, long.class, String.class, Boolean.class, Byte.class,
            Short.class, Integer.class, Float.class, Double.class, Long.class, Date.class,
            LocalDate.class, LocalTime.class, LocalDateTime.class, BigDecimal.class, Instant.class
    );

    /**
     * 对于给定的类型 T 递归查找字段名为 fieldName 的值, 返回其中的第一个不为 null 的值
     *
     * @param target
     * @param fieldName
     * @return
     */
    public static String getFieldValue(Object target, String fieldName) {
        // A null target yields null, which also ends the descent when a nested field value is
        // null.
        if (Objects.isNull(target)) {
            return null;
        }
        Class<?> targetClass = target.getClass();
        Field[] fields = targetClass.getDeclaredFields();
        for (Field field : fields) {
            String result = getFieldValue(fieldName, field, target);
            if (Objects.nonNull(result)) {
                return result;
            }
        }
        // 只处理一层继承
        Class<?> parentClass = targetClass.getSuperclass();
        // Only the runtime class and its direct parent are searched, so fields declared on a
        // grandparent are never examined.
        if (parentClass.equals(Object.class)) {
            return null;
        }
        Field[] parentFields = parentClass.getDeclaredFields();
        for (Field field : parentFields) {
            String result = getFieldValue(fieldName, field, target);
            if (Objects.nonNull(result)) {
                return result;
            }
        }

        return null;
    }

    /**
     * Either returns the field's own String value when both name and type match, or searches
     * inside the field's value through the public overload.
     */
    private static String getFieldValue(String fieldName, Field field, Object target) {
        if (Objects.isNull(target)) {
            return null;
        }
        ReflectionUtils.makeAccessible(field);
        String name = field.getName();
        Class<?> type = field.getType();
        try {
            // The name alone is not enough: a field with a matching name but a non-String type
            // falls through and is searched inside instead.
            if (nameEqual(name, fieldName) && String.class.equals(type)) {
                return (String) field.get(target);
            }
            // 静态字段（如枚举常量、单例）不属于对象本身，不再递归
            if (basicClass.contains(type) || Modifier.isStatic(field.getModifiers())) {
                return null;
            }

            // Descends into the field's current value, so nested objects are searched depth-first
            // in declaration order, and the first non-null match wins.
            Object targetObj = field.get(target);
            String value = null;
            value = getFieldValue(targetObj, fieldName);
            if (!Objects.nonNull(value)) {
                return null;
            }

            return value;
        } catch (IllegalAccessException e) {
            logger.error("获取值错误", e);
        }
        return null;
    }

    /**
     * 如果 targetObj 中某个字段为null且 mergeObj 中这个值不为null,可以使用此方法进行复制, 自动遍历 targetObj 种的字段
     *
     * @param targetObj
     * @param mergeObj
     * @param <T>
     */
    public static <T> void mergeField(T targetObj, T mergeObj) {
        if (targetObj == null) {
            throw new IllegalArgumentException(ResManager.loadKDString("目标对象为空", "FieldUtils_0", "ebg-egf-common", new Object[0]));
        }
        if (mergeObj == null) {
            throw new IllegalArgumentException(ResManager.loadKDString("合并对象为空", "FieldUtils_1", "ebg-egf-common", new Object[0]));
        }
        Class<?> clazz = targetObj.getClass();
        // Only fields declared on targetObj's runtime class are visited, so inherited fields are
        // neither read nor filled.
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            try {
                ReflectionUtils.makeAccessible(field);
                Object value = field.get(targetObj);
                if (Objects.isNull(value)) {
                    // A field that is null in both objects stays null; primitive fields are never
                    // null, so they keep the target's value.
                    value = field.get(mergeObj);
                }
                field.set(targetObj, value);
            } catch (IllegalAccessException e) {
                logger.error("复制失败", e);
            }
        }
    }

    /**
     * 将 origin 中字段名同名的字段复制到 target 中
     *
     * <pre>
     * 简单类型小写字符串 与 所有大写加下划线的字符串比较相等复制,
     * 小写字符串(原为包装类或boolean) 与 首字符小写的以下划线分隔词(原为基本类型)字符串比较相等复制,
     * String类型完全相等复制,
     * Date类型完全相等复制,
     * LocalDate LocalTime LocalDateTime 与 String互转支持,
     * BigDecimal与String互转支持, 若补充其他类型在补充其他类型
     * 建议:
     * 导入导出实体类尽量以小写字母定义字段,若必须要使用下面给定的标准写法请注意Date类型和String类型存储的值都需要是一致的格式如 DayDate=20230131
     * </pre>
     *
     * @param origin 原始对象标准(数源)
     * @param target 目标对象标准(数目)
     * @param strict 为 true 时字段名仅忽略大小写比较, 否则同时忽略下划线
     */
    public static <O, T> void fieldsCopy(O origin, T target, boolean strict) {
        Preconditions.checkNotNull(origin, ResManager.loadKDString("复制原始对象不能为 null", "FieldUtils_2", "ebg-egf-common", new Object[0]));
        Preconditions.checkNotNull(target, ResManager.loadKDString("复制目标对象不能为 null", "FieldUtils_3", "ebg-egf-common", new Object[0]));
        Class<?> oClass = origin.getClass();
        Class<?> tClass = target.getClass();
        Field[] oFields = oClass.getDeclaredFields();
        Field[] tFields = tClass.getDeclaredFields();
        // Every origin field is compared with every target field, so one origin field can fill
        // several target fields whose names normalise to the same form. When several origin fields
        // match one target field, the last one in declaration order wins.
        for (Field oField : oFields) {
            for (Field tField : tFields) {
                String oFieldName = oField.getName();
                String tFieldName = tField.getName();
                // In strict mode only case is ignored, so "dayDate" matches "DAYDATE" but not
                // "day_date"; the default mode also drops underscores.
                if (strict) {
                    if (nameDeepEquals(oFieldName, tFieldName)) {
                        fieldCopy(origin, target, oField, tField);
                    }
                } else {
                    if (nameEqual(oFieldName, tFieldName)) {
                        fieldCopy(origin, target, oField, tField);
                    }
                }
            }
        }
    }

    /**
     * 将 origin 中字段名同名的字段复制到 target 中
     *
     * <pre>
     * 简单类型小写字符串 与 所有大写加下划线的字符串比较相等复制,
     * 小写字符串(原为包装类或boolean) 与 首字符小写的以下划线分隔词(原为基本类型)字符串比较相等复制,
     * String类型完全相等复制,
     * Date类型完全相等复制,
     * LocalDate LocalTime LocalDateTime 与 String互转支持,
     * BigDecimal与String互转支持, 若补充其他类型在补充其他类型
     * 建议:
     * 导入导出实体类尽量以小写字母定义字段,若必须要使用下面给定的标准写法请注意Date类型和String类型存储的值都需要是一致的格式如 DayDate=20230131
     * </pre>
     *
     * @param origin 原始对象标准(数源)
     * @param target 目标对象标准(数目)
     */
    public static <O, T> void fieldsCopy(O origin, T target) {
        // Defaults to non-strict matching, where underscores are ignored as well as case.
        fieldsCopy(origin, target, false);
    }

    private static boolean matchType(Field fieldO, Field fieldT, Class<?> type1) {
        return fieldO.getType().equals(type1) && fieldT.getType().equals(type1);
    }

    /**
     * Each field must be one of the two types, so int and Integer fields are copied into each
     * other directly, but int is never copied into long.
     */
    private static boolean matchType(Field fieldO, Field fieldT, Class<?> type1, Class<?> type2) {
        return (fieldO.getType().equals(type1) || fieldO.getType().equals(type2)) && (fieldT.getType().equals(type1) || fieldT.getType().equals(type2));
    }

    private static boolean matchType(Field fieldO, Class<?> type1) {
        return fieldO.getType().equals(type1);
    }

    private static boolean matchType(Field fieldO, Class<?> type1, Class<?> type2) {
        return fieldO.getType().equals(type1) || fieldO.getType().equals(type2);
    }

    /**
     * Field.get boxes primitives and Field.set unboxes them, which lets a primitive and its
     * wrapper share this path.
     */
    private static void copyBaseType(Object origin, Object target, Field fieldO, Field fieldT) {
        ReflectionUtils.makeAccessible(fieldO);
        ReflectionUtils.makeAccessible(fieldT);
        try {
            Object originTypeObj = fieldO.get(origin);
            fieldT.set(target, originTypeObj);
        } catch (IllegalAccessException e) {
            logger.error("同名字段赋值异常", e);
        }
    }

    /**
     * A blank string gives null; any other text that is not a number throws NumberFormatException,
     * which string2Support catches and logs.
     */
    private static BigDecimal string2Decimal(String str) {
        if (StrUtil.isNotBlank(str)) {
            return new BigDecimal(str);
        }
        return null;
    }

    private static LocalDate string2LocalDate(String str) {
        if (StrUtil.isNotBlank(str)) {
            // BASIC_ISO_DATE reads an eight-digit yyyyMMdd value with no separators.
            return LocalDate.parse(str, DateTimeFormatter.BASIC_ISO_DATE);
        }
        return null;
    }

    /**
     * Compact time pattern shared by parsing and formatting, e.g. "093005" parses to 09:30:05.
     */
    final static DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern("HHmmss");

    private static LocalTime string2LocalTime(String str) {
        if (StrUtil.isNotBlank(str)) {
            return LocalTime.parse(str, timeFormatter);
        }
        return null;
    }

    final static DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private static LocalDateTime string2LocalDateTime(String str) {
        LocalDateTime dateTime = null;
        // Blank or non-numeric input returns null instead of throwing.
        if (!StrUtil.isBlank(str) && NumberUtil.isNumber(str)) {
            if (str.length() == 13) {  // 13 位毫秒时间戳特殊处理
                long timestamp = Long.parseLong(str);
                // The millisecond remainder becomes nanoseconds, e.g. a value ending in 123 gives
                // 123 × 1,000,000 = 123,000,000 nanos; the seconds part is read as local time at
                // UTC+8.
                dateTime = LocalDateTime.ofEpochSecond(timestamp / 1000, (int) (timestamp % 1000) * 1000 * 1000, ZoneOffset.ofHours(8));
            } else if (str.length() == 8) {
                // 可能只有日期
                dateTime = LocalDateTime.parse(str + "000000", dateTimeFormatter);
            } else if (str.length() == 14) {
                dateTime = LocalDateTime.parse(str, dateTimeFormatter);
            } else {
                // Any other digit count, e.g. 10 or 12, is rejected with a service exception.
                throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("时间格式转换异常：%s", "FieldUtils_4", "ebg-egf-common", new Object[0]), str));
            }

        }
        return dateTime;
    }

    /**
     * BigDecimal.toString can use exponent form, e.g. 1E+3, which string2Decimal still parses back
     * to the same value.
     */
    private static String decimal2String(BigDecimal decimal) {
        if (Objects.nonNull(decimal)) {
            return decimal.toString();
        }
        return null;
    }

    private static String localDate2String(LocalDate localDate) {
        if (Objects.nonNull(localDate)) {
            // Produces yyyyMMdd, the form string2LocalDate reads back.
            return localDate.format(DateTimeFormatter.BASIC_ISO_DATE);
        }
        return null;
    }

    private static String localTime2String(LocalTime localTime) {
        if (Objects.nonNull(localTime)) {
            return localTime.format(timeFormatter);
        }
        return null;
    }

    private static String localDateTime2String(LocalDateTime localDateTime) {
        if (Objects.nonNull(localDateTime)) {
            // The pattern has no fraction, so milliseconds taken from a 13-digit timestamp are
            // dropped on the way back to String.
            return localDateTime.format(dateTimeFormatter);
        }
        return null;
    }

    /**
     * Types that fieldCopy converts to and from String through string2Support and support2String.
     */
    static Set<Class<?>> supportConvertType = Sets.newHashSet(LocalDate.class, LocalTime.class, LocalDateTime.class, BigDecimal.class);

    /**
     * Copies by serialising the origin value to JSON and reading it back as expectedType; any
     * exception is logged and leaves the target field as it was.
     */
    private static <T> void copyRefTyte(Object origin, Object target, Field fieldO, Field fieldT, Class<T> expectedType) {
        ReflectionUtils.makeAccessible(fieldO);
        ReflectionUtils.makeAccessible(fieldT);
        try {
            Object originValue = fieldO.get(origin);
            String jsonStr = JsonUtil.toJson(originValue);
            fieldT.set(target, JsonUtil.json2Obj(jsonStr, expectedType));
        } catch (Exception e) {
            logger.error("同名字段赋值异常", e);
        }
    }

    /**
     * name1 与 name2 忽略大小写相等
     */
    private static boolean nameDeepEquals(String name1, String name2) {
        return name1.equalsIgnoreCase(name2);
    }

    /**
     * name1 与 name2 去除下划线后忽略大小写相等
     */
    private static boolean nameEqual(String name1, String name2) {
        // e.g. "DAY_DATE" becomes "DAYDATE" and "day_date" becomes "daydate", which are equal
        // ignoring case.
        String name1Copy = StringUtils.replace(name1, SEPARATOR, "");
        String name2Copy = StringUtils.replace(name2, SEPARATOR, "");
        return name1Copy.equalsIgnoreCase(name2Copy);
    }

    /**
     * Picks a copy strategy for one pair of fields whose names already matched; the order of the
     * checks decides which strategy applies.
     */
    private static <O, T> void fieldCopy(O origin, T target, Field fieldO, Field fieldT) {
        if (Objects.isNull(origin) || Objects.isNull(target) || Objects.isNull(fieldO) || Objects.isNull(fieldT)) {
            logger.info("不同类型同名字段复制，对象和字段都不允许为空  [origin, target, fieldO, fieldT] is null? [{}, {}, {}, {}]",
                    Objects.isNull(origin),
                    Objects.isNull(target),
                    Objects.isNull(fieldO),
                    Objects.isNull(fieldT));
            return;
        }
        Class<?> oType = fieldO.getType();
        Class<?> tType = fieldT.getType();
        // Primitive and wrapper families are checked first, and each family only matches itself.
        if (matchType(fieldO, fieldT, boolean.class, Boolean.class)) {
            copyBaseType(origin, target, fieldO, fieldT);
        } else if (matchType(fieldO, fieldT, byte.class, Byte.class)) {
            copyBaseType(origin, target, fieldO, fieldT);
        } else if (matchType(fieldO, fieldT, short.class, Short.class)) {
            copyBaseType(origin, target, fieldO, fieldT);
        } else if (matchType(fieldO, fieldT, int.class, Integer.class)) {
            copyBaseType(origin, target, fieldO, fieldT);
        } else if (matchType(fieldO, fieldT, float.class, Float.class)) {
            copyBaseType(origin, target, fieldO, fieldT);
        } else if (matchType(fieldO, fieldT, double.class, Double.class)) {
            copyBaseType(origin, target, fieldO, fieldT);
        } else if (matchType(fieldO, fieldT, long.class, Long.class)) {
            copyBaseType(origin, target, fieldO, fieldT);
        } else if (matchType(fieldO, fieldT, String.class)) {
            copyRefTyte(origin, target, fieldO, fieldT, String.class);
        } else if (matchType(fieldO, fieldT, Date.class)) {
            copyRefTyte(origin, target, fieldO, fieldT, Date.class);
        } else if (matchType(fieldO, fieldT, LocalDate.class)) {
            copyRefTyte(origin, target, fieldO, fieldT, LocalDate.class);
        } else if (matchType(fieldO, fieldT, LocalTime.class)) {
            copyRefTyte(origin, target, fieldO, fieldT, LocalTime.class);
        } else if (matchType(fieldO, fieldT, LocalDateTime.class)) {
            copyRefTyte(origin, target, fieldO, fieldT, LocalDateTime.class);
        } else if (matchType(fieldO, fieldT, BigDecimal.class)) {
            copyRefTyte(origin, target, fieldO, fieldT, BigDecimal.class);
        } else if (oType.equals(String.class) && supportConvertType.contains(tType)) {
            string2Support(origin, target, fieldO, fieldT, tType);
        } else if (tType.equals(String.class) && supportConvertType.contains(oType)) {
            support2String(origin, target, fieldO, fieldT, oType);
        } else {
            logger.info("类:{} 的字段 {} 的类型： {} 与 将要复制到的 类：{} 的字段：{} 的类型 ：{} 不同，跳过字段复制",
                    origin.getClass().getSimpleName(), fieldO.getName(), fieldO.getType().getSimpleName(),
                    target.getClass().getSimpleName(), fieldT.getName(), fieldT.getType().getSimpleName());
        }
    }

    /**
     * The origin type chooses the formatter; a null origin value writes null into the target
     * field.
     */
    private static void support2String(Object origin, Object target, Field fieldO, Field fieldT, Class<?> oType) {
        ReflectionUtils.makeAccessible(fieldO);
        ReflectionUtils.makeAccessible(fieldT);
        try {
            Object originValue = fieldO.get(origin);
            Object value = null;
            if (LocalDate.class.equals(oType)) {
                LocalDate date = (LocalDate) originValue;
                value = localDate2String(date);
            } else if (LocalTime.class.equals(oType)) {
                LocalTime time = (LocalTime) originValue;
                value = localTime2String(time);
            } else if (LocalDateTime.class.equals(oType)) {
                LocalDateTime dateTime = (LocalDateTime) originValue;
                value = localDateTime2String(dateTime);
            } else if (BigDecimal.class.equals(oType)) {
                BigDecimal decimal = (BigDecimal) originValue;
                value = decimal2String(decimal);
            }
            fieldT.set(target, value);
        } catch (Exception e) {
            logger.error("同名字段赋值异常", e);
        }
    }

    /**
     * A parse failure throws before fieldT.set runs, so the target keeps its earlier value, while
     * a blank string writes null.
     */
    private static void string2Support(Object origin, Object target, Field fieldO, Field fieldT, Class<?> tType) {
        ReflectionUtils.makeAccessible(fieldO);
        ReflectionUtils.makeAccessible(fieldT);
        try {
            Object originValue = fieldO.get(origin);
            // Callers only pass String origin fields here, so this cast matches the field's
            // declared type.
            String str = (String) originValue;
            Object value = null;
            if (LocalDate.class.equals(tType)) {
                value = string2LocalDate(str);
            } else if (LocalTime.class.equals(tType)) {
                value = string2LocalTime(str);
            } else if (LocalDateTime.class.equals(tType)) {
                value = string2LocalDateTime(str);
            } else if (BigDecimal.class.equals(tType)) {
                value = string2Decimal(str);
            }
            fieldT.set(target, value);
        } catch (Exception e) {
            logger.error("同名字段赋值异常", e);
        }
    }

    /**
     * Copies values between fields with exactly the same name, case-sensitive, found anywhere in
     * either class hierarchy. Null source values and names in skipFieldNames are skipped, so those
     * target fields keep their current values.
     */
    public static void copyFields(Object source, Object target, List<String> skipFieldNames) {
        Set<String> skips = new HashSet<>();
        if (skipFieldNames != null) {
            skips.addAll(skipFieldNames);
        }
        HashMap<String, Field> sourceFieldMap = getAllFields(source);
        HashMap<String, Field> targetFieldMap = getAllFields(target);
        sourceFieldMap.forEach((key, value) -> {
            ReflectionUtils.makeAccessible(value);
            try {
                if (value.get(source) != null &&
                        !skips.contains(key) &&
                        targetFieldMap.containsKey(key)) {
                    ReflectionUtils.makeAccessible(targetFieldMap.get(key));
                    // The target field must accept the source value's type; Field.set throws
                    // IllegalArgumentException otherwise, and the catch below only handles
                    // IllegalAccessException.
                    targetFieldMap.get(key).set(target, value.get(source));
                }
            } catch (IllegalAccessException e) {
                EBExceiptionUtil.serviceException(e);
            }

        });
    }

    /**
     * Walks from the runtime class up to, but not including, Object, so inherited fields are
     * included.
     */
    private static HashMap<String, Field> getAllFields(Object obj) {
        Class clazz = obj.getClass();
        List<Field> fields = new ArrayList<>(1);
        for (; clazz != Object.class; clazz = clazz.getSuperclass()) {
            fields.addAll(Arrays.asList(clazz.getDeclaredFields()));
        }
        HashMap<String, Field> fieldMap = new HashMap<>(16);
        for (Field field : fields) {
            // Subclass fields are collected first, so putIfAbsent keeps the subclass field when a
            // parent declares one with the same name; the hidden parent field is never copied.
            fieldMap.putIfAbsent(field.getName(), field);
        }
        return fieldMap;
    }
}
