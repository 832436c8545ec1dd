/*
 * Turns a flat list of form rows, each pointing to its parent through a pid field, into nested
 * JSON. getFormatDataMap splits off the rows whose pid is 0 as top-level fields and keeps the rest
 * as a shared pool; the list-based packageJsonFormat walks the top rows and hands nested ones to
 * the single-parent packageJsonFormat (object) or getArrayFormatData (list), and those two call
 * each other recursively. Every child lookup rescans the whole pool. Type, name and value are read
 * through the caller-supplied typeKey, nameKey and valueKey.
 */
package kd.ebg.egf.formplugin.plugin.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.util.StringUtils;

/**
 * 将一维(pid关联)数据结构转换成json数据
 */
public class DataToJsonFormatUtils {

    /**
     * 数组类型
     */
    private static String ARRAY = "repeat_node";

    /**
     * 对象类型
     */
    private static String OBJECT = "structure_node";

    /**
     * 获得json格式的map数据
     */
    public static Map<String, Object> getFormatDataMap(DynamicObjectCollection collection,
                                                       String typeKey, String nameKey, String valueKey) {
        // 从层级结构中找出顶层数据（在副本上取出，不改动表单数据）
        DynamicObjectCollection rows = new DynamicObjectCollection();
        // Copying lets the removal below leave the caller's collection untouched; what remains
        // afterwards is the pool of non-top rows.
        rows.addAll(collection);
        Iterator<DynamicObject> iterator = rows.iterator();
        List<DynamicObject> tops = new ArrayList<>(10);
        while (iterator.hasNext()) {
            DynamicObject dynamicObject = iterator.next();
            // Only a pid of exactly 0 marks a top row; other rows are reached only through a
            // parent that is itself emitted.
            if (0L == dynamicObject.getLong("pid")) {
                tops.add(dynamicObject);
                iterator.remove();
            }
        }
        //封装顶层数据
        Map<String, Object> resultMap = packageJsonFormat(rows, tops, typeKey, nameKey, valueKey);
        return resultMap;
    }

    /**
     * 获得json格式数据
     */
    public static String getJsonFormatData(DynamicObjectCollection collection,
                                           String typeKey, String nameKey, String valueKey) {
        Map<String, Object> resultMap = getFormatDataMap(collection, typeKey, nameKey, valueKey);
        // WriteMapNullValue keeps keys whose value is null, so a field read as null still appears
        // as "key": null.
        return JSON.toJSONString(resultMap,
                SerializerFeature.PrettyFormat,
                SerializerFeature.WriteMapNullValue,
                SerializerFeature.WriteDateUseDateFormat);
    }

    /**
     * 封装返回的json格式数据
     */
    private static Map<String, Object> packageJsonFormat(DynamicObjectCollection dynamicObjects,
                                                         List<DynamicObject> tops, String typeKey,
                                                         String nameKey, String valueKey) {
        // LinkedHashMap keeps row order; a repeated name overwrites the earlier value but keeps
        // its first position.
        Map<String, Object> dataMap = new LinkedHashMap<>(16);
        Iterator topIterator = tops.iterator();
        while (topIterator.hasNext()) {
            DynamicObject top = (DynamicObject) topIterator.next();
            String key = top.getString(nameKey);
            String type = top.getString(typeKey);
            // repeat_node and structure_node rows are filled from their children; any other type
            // is a leaf.
            if (ARRAY.equals(type) || OBJECT.equals(type)) {
                if (ARRAY.equals(type)) {
                    dataMap.put(key,  getArrayFormatData(dynamicObjects, typeKey, nameKey, valueKey, top));
                } else {
                    dataMap.put(key, packageJsonFormat(dynamicObjects, top, typeKey, nameKey, valueKey));
                }
            } else {
                // With no valueKey every leaf becomes an empty string, giving just the field
                // skeleton.
                String value = StringUtils.isEmpty(valueKey) ? "" : top.getString(valueKey);
                dataMap.put(key, value);
            }
        }
        return dataMap;
    }

    /**
     * 获得列表的json格式数据
     */
    private static List<Object> getArrayFormatData(DynamicObjectCollection dynamicObjects, String typeKey,
                                                 String nameKey, String valueKey, DynamicObject parent) {
        List<Object> list = new ArrayList<>(1);
        // 子字段全部无key时按数组元素处理，否则按一个对象处理
        int filedCount = 0; // 数组内无key的子字段数
        int subFiledCount = 0; // 数组内子层级字段
        // Example: a repeat_node parent whose two children have blank names and values a and b
        // gives ["a","b"]; if one child were named x instead, the counts end at 1 and 2, and the
        // result becomes a one-element list holding a single object built from all the children.
        Iterator iterator = dynamicObjects.iterator();
        while (iterator.hasNext()) {
            DynamicObject row = (DynamicObject) iterator.next();
            String type = row.getString(typeKey);
            String key = row.getString(nameKey);
            String value = StringUtils.isEmpty(valueKey) ? "" : row.getString(valueKey);
            // The parent's primary key as text must equal the row's pid as text for the row to
            // count as a child.
            if (parent.getPkValue().toString().equals(row.getString("pid"))) {
                subFiledCount++;
                if (StringUtils.isBlank(key)) {
                    filedCount++;
                    if (ARRAY.equals(type) || OBJECT.equals(type)) {
                        if (OBJECT.equals(type)) {
                            Map<String, Object> data = new LinkedHashMap<>(16);
                            data.putAll(packageJsonFormat(dynamicObjects, row, typeKey, nameKey, valueKey));
                            list.add(data);
                        } else {
                            list.add(getArrayFormatData(dynamicObjects, typeKey, nameKey, valueKey, row));
                        }
                    } else {
                        list.add(value);
                    }
                }
            }
        }
        // If any child has a name, the collected elements are discarded; with no children both
        // counts are 0 and an empty list is returned.
        if (filedCount != subFiledCount) {
            list.clear();
            list.add(packageJsonFormat(dynamicObjects, parent, typeKey, nameKey, valueKey));
        }
        return list;
    }

    /**
     * 封装json格式数据
     */
    private static Map<String, Object> packageJsonFormat(DynamicObjectCollection dynamicObjects,
                                         DynamicObject object, String typeKey, String nameKey, String valueKey) {
        // Builds one parent's object from every pool row whose pid matches that parent's key,
        // recursing into structure and repeat children.
        Map<String, Object> result = new LinkedHashMap<>(16);
        Iterator iterator = dynamicObjects.iterator();
        while (iterator.hasNext()) {
            DynamicObject row = (DynamicObject) iterator.next();
            String type = row.getString(typeKey);
            String key =row.getString(nameKey);
            String value = StringUtils.isEmpty(valueKey) ? "" : row.getString(valueKey);
            if (object.getPkValue().toString().equals(row.getString("pid"))) {
                if (ARRAY.equals(type) || OBJECT.equals(type)) {
                    if (OBJECT.equals(type)) {
                        Map<String, Object> objectData = new LinkedHashMap<>(16);
                        objectData.putAll(packageJsonFormat(dynamicObjects, row, typeKey, nameKey, valueKey));
                        result.put(key, objectData);
                    } else {
                        result.put(key, getArrayFormatData(dynamicObjects, typeKey, nameKey, valueKey, row));
                    }
                } else {
                    result.put(key, value);
                }
            }
        }
        return result;
    }
}
