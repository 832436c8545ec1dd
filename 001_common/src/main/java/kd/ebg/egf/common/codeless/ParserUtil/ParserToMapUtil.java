/*
 * Flattens a bean's field values into a map of field name to string, the reverse direction of
 * MapToObjectUtil. The caller supplies the fields and a date pattern. Strings pass through,
 * numbers use toString, and dates and date-times are formatted with that pattern.
 */
package kd.ebg.egf.common.codeless.ParserUtil;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.plugin.support.util.ReflectionUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;

public class ParserToMapUtil {

    static EBGLogger logger = EBGLogger.getInstance().getLogger(ParserToMapUtil.class);

    /**
     * The fields must belong to object's class; an unrelated object makes Field.get throw an
     * unchecked IllegalArgumentException, which is not caught here. dateFormater is a
     * DateTimeFormatter pattern such as "yyyyMMdd" and is only needed when a LocalDate or
     * LocalDateTime field is set.
     */
    public static Map<String,String> getCommonMap(Field[] fields,String dateFormater,Object object) {
        Map<String, String> map = new HashMap<>(1);
        try {
            for (Field field : fields) {
                ReflectionUtils.makeAccessible(field);
                /**
                 * 需要判断object是否为空引用null对象，否则会报错
                 */
                if (field.get(object) == null) {
                    continue;
                }
                // Null fields were skipped above, so every entry written holds a non-null string.
                Object target = field.get(object);
                if (target instanceof String) {
                    map.put(field.getName(), (String) target);
                } else if (target instanceof BigDecimal) {
                    // BigDecimal.toString may use exponent form, so a value built from "1E+3" is
                    // written as "1E+3".
                    map.put(field.getName(), target.toString());
                } else if (target instanceof LocalDate) {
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
            return map;
        }catch (IllegalAccessException e){
            logger.error("业务数据转换Map异常："+e.getMessage());
            logger.error(EBExceiptionUtil.stackTraceString(e.getStackTrace()));
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("业务数据转换Map异常：{}","ParserToMapUtil_0","ebg-note-business",new Object[0]),e);
        }
    }
}
