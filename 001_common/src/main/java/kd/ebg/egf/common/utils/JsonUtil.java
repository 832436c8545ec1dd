/*
 * Wraps fastjson to convert between objects and JSON text, with pretty and single-line output
 * sharing the same null handling.
 */
package kd.ebg.egf.common.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.List;

public class JsonUtil {

    /**
     * 对象转为json字符串
     */
    public static <T> String toJson(T t) {
        // Null lists are written as [], null Boolean as false and null String as "". toJsonLine
        // does the same without line breaks or indentation.
        return JSON.toJSONString(t,
                SerializerFeature.PrettyFormat,
                SerializerFeature.WriteNullListAsEmpty,
                SerializerFeature.WriteNullBooleanAsFalse,
                SerializerFeature.WriteNullStringAsEmpty);
    }

    /**
     * 对象转为json字符串，pretty为true时格式化
     */
    public static String toJson(Object object, boolean pretty) {
        return pretty ? toJson(object) : toJsonLine(object);
    }

    public static <T> String toJsonLine(T t) {
        return JSON.toJSONString(t,
                SerializerFeature.WriteNullListAsEmpty,
                SerializerFeature.WriteNullBooleanAsFalse,
                SerializerFeature.WriteNullStringAsEmpty);
    }

    /**
     * This is the same as json2Obj: a plain parseObject with no extra features.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    /**
     * json字符串格式化（缩进、换行），字段顺序不变
     */
    public static String fromJson(String json) {
        // OrderedField keeps keys in input order while parsing, so the pretty-printed output lists
        // fields as given. Invalid JSON makes parse throw.
        return JSON.toJSONString(JSON.parse(json, Feature.OrderedField), SerializerFeature.PrettyFormat);
    }

    public static <T> T json2Obj(String jsonStr, Class<T> tClass) {
        return JSON.parseObject(jsonStr, tClass);
    }

    public static <T> List<T> json2Array(String jsonStr, Class<T> tClass) {
        return JSON.parseArray(jsonStr, tClass);
    }
}
