/*
 * Turns a list of objects into a list of string maps by reading each object's fields through
 * reflection. For every call, two date entries are built once and copied into each map first. Then
 * every non-null field of type String, BigDecimal, LocalDate, LocalDateTime or Integer is added
 * under its field name. Null fields and fields of any other type are left out. One shared
 * raw-typed instance is reached through getInstance, and it holds no per-call state.
 */
package kd.ebg.egf.common.codeless;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.plugin.support.util.ReflectionUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.datetime.DateTimeUtils;

public class ObjectToMapUtilT<T> {


    static EBGLogger logger = EBGLogger.getInstance().getLogger(ObjectToMapUtilT.class);
    /**
     * Raw-typed singleton, so the element type T is not checked at compile time when callers use
     * getInstance.
     */
    private static ObjectToMapUtilT instance = new ObjectToMapUtilT<>();

    public static ObjectToMapUtilT getInstance() {
        return instance;
    }


    public List<Map<String, String>> getMapListCommon(List<T> objects, String dateFormater) {
        // A null list fails here on size(). An empty list gives an empty result.
        List<Map<String, String>> list = new ArrayList(objects.size());

        // Built once, so every map from a single call carries the same date8 and dateNow values.
        Map<String, String> mapDate = getDateMap(dateFormater);

        for (T object : objects) {
            Map<String, String> map = new HashMap(1);
            //先放固定的时间
            map.putAll(mapDate);
            // getDeclaredFields covers only the object's own class, not inherited fields, but it
            // does include static fields.
            Field[] fields = object.getClass().getDeclaredFields();
            Map<String, String> result = getCommonMap(fields, dateFormater, object);
            // Added after the dates, so a field named date8 or dateNow replaces the fixed value.
            map.putAll(result);
            list.add(map);
        }
        return list;
    }

    private static Map<String, String> getCommonMap(Field[] fields, String dateFormater, Object object) {
        Map<String, String> map = new HashMap(1);
        try {
            for (Field field : fields) {
                ReflectionUtils.makeAccessible(field);
                // Fields must be made accessible before get, otherwise private fields raise
                // IllegalAccessException.
                if (null != field.get(object)) {
                    Object target = field.get(object);
                    //因为我们有String,输出类型会有BigDecimal,有LocalDate,LocalDateTime,有Integer
                    if (target instanceof String) {
                        map.put(field.getName(), (String) target);
                    } else if (target instanceof BigDecimal) {
                        // toPlainString avoids exponent form: a value of 1E+3 is written as 1000.
                        map.put(field.getName(), ((BigDecimal) target).toPlainString());
                    } else if (target instanceof LocalDate) {
                        // The same pattern is applied to LocalDate and LocalDateTime. A pattern
                        // with time fields such as HH:mm fails for LocalDate with a
                        // DateTimeException.
                        String timestr = ((LocalDate) target).format(DateTimeFormatter.ofPattern(dateFormater));
                        map.put(field.getName(), timestr);
                    } else if (target instanceof LocalDateTime) {
                        String timestr = ((LocalDateTime) target).format(DateTimeFormatter.ofPattern(dateFormater));
                        map.put(field.getName(), timestr);
                    } else if (target instanceof Integer) {
                        String timestr = ((Integer) target).toString();
                        map.put(field.getName(), timestr);
                    }
                }

            }
            return map;
        } catch (IllegalAccessException e) {
            // Only access failures are wrapped. Format errors from the date branches propagate
            // unchanged.
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("业务数据转换Map异常：{}", "ObjectToMapUtil_0", "ebg-note-business", new Object[0]), e);
        }
    }


    private static Map<String, String> getDateMap(String dateFormater) {
        Map<String, String> map = new HashMap(1);
        // date8 always uses the fixed eight-digit pattern: year, month, day.
        String date = DateTimeUtils.format(new Date(), "yyyyMMdd");
        // dateNow uses the caller's pattern, the same one applied to date fields.
        String dateNow = DateTimeUtils.format(new Date(), dateFormater);
        map.put("date8", date);
        map.put("dateNow", dateNow);
        return map;
    }
}
