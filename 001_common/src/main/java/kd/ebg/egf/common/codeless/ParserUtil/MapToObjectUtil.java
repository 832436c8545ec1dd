/*
 * Builds a bean from a string map by reflection, matching map keys to the bean's field names. Each
 * value is converted to the field's declared type.
 */
package kd.ebg.egf.common.codeless.ParserUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import kd.bos.entity.plugin.support.util.ReflectionUtils;

/**
 * map转换对象Utill
 */
public class MapToObjectUtil {

    /**
     * Needs a public no-argument constructor, and a null map gives null. Only fields declared on
     * beanClass itself are filled, not inherited ones.
     */
    public static Object mapToObject(Map<String, String> map, Class<?> beanClass) throws Exception {
        if (map == null)
            return null;
        Object object = beanClass.newInstance();
        Field[] fields = beanClass.getDeclaredFields();
        for (Field field : fields) {
            int mod = field.getModifiers();
            // Final and static fields are never written, even if the map has a matching key.
            if(Modifier.isFinal(mod) || Modifier.isStatic(mod)){
                continue;
            }
            ReflectionUtils.makeAccessible(field);
            // A missing key or a null value leaves the field at its default, such as 0 for an int
            // or null for a String.
            if(map.get(field.getName()) == null){
                continue;
            }
            Class<?> fieldType = field.getType();
            // Only String, int, Integer, double, Double and LocalDate fields are converted, and
            // fields of any other type stay unset. A value that fails to parse throws out of the
            // method and stops the remaining fields.
            if(fieldType.equals(String.class)) {
                field.set(object, map.get(field.getName()));
            }else if(fieldType.equals(int.class)) {
                field.set(object, Integer.parseInt(map.get(field.getName())));
            } else if(fieldType.equals(LocalDate.class)) {
                // yyyyMMdd 形式的值按 BASIC_ISO_DATE 解析
                if(map.get(field.getName()).length()==8){
                    DateTimeFormatter BASIC_ISO_DATE = DateTimeFormatter.BASIC_ISO_DATE;
                    field.set(object, LocalDate.parse(map.get(field.getName()), BASIC_ISO_DATE));
                }else {
                    // Any length other than 8 is parsed as an ISO date with hyphens.
                    DateTimeFormatter ISO_DATE = DateTimeFormatter.ISO_DATE;
                    field.set(object, LocalDate.parse(map.get(field.getName()), ISO_DATE));
                }
            } else if(fieldType.equals(Double.class)) {
                field.set(object, Double.parseDouble(map.get(field.getName())));
            }else if(fieldType.equals(double.class)) {
                field.set(object, Double.parseDouble(map.get(field.getName())));
            }else if(fieldType.equals(Integer.class)) {
                field.set(object, Integer.parseInt(map.get(field.getName())));
            }


        }
        return object;
    }
}
