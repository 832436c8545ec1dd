package kd.ebg.egf.common.utils.db;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class QueryCacheUtil

{
    /**
     * 获取对象列表
     * 不存在时返回一个空列表，for循环可进入，空指针不报错
     *
     * @param entity     实体主键
     * @param properties 查询字段
     * @param qFilters   查询条件
     * @return 对象列表
     */
    public static List<DynamicObject> getDynamicObjectList(String entity, String properties, QFilter[] qFilters)

    {
        // This method never returns null. A null or empty cache result gives an empty list, so
        // callers can loop without a check.
        List<DynamicObject> dynamicObjectList = new ArrayList<>(16);
        Map<Object, DynamicObject> map = BusinessDataServiceHelper.loadFromCache(entity, properties, qFilters);
        if (map != null && map.size() > 0) {
            // Only the values are kept and the map keys are dropped. The order follows the map's
            // iteration order.
            for (Map.Entry<Object, DynamicObject> entry : map.entrySet()) {
                dynamicObjectList.add(entry.getValue());
            }
        }
        return dynamicObjectList;
    }

    /**
     * 获取对象数组
     * 不存在时返回一个空数组，for循环可进入，空指针不报错
     *
     * @param entity     实体主键
     * @param properties 查询字段
     * @param qFilters   查询条件
     * @return 对象数组
     */
    public static DynamicObject[] getDynamicObjects(String entity, String properties, QFilter[] qFilters)

    {
        List<DynamicObject> dynamicObjectList = getDynamicObjectList(entity, properties, qFilters);

        // An empty list gives a zero-length array, never null.
        return dynamicObjectList.toArray(new DynamicObject[]{});
    }

    /**
     * 获取单个对象
     *
     * @param entity     实体主键
     * @param properties 查询字段
     * @param qFilters   查询条件
     * @return 单个对象
     */
    public static DynamicObject getSingleDynamicObject(String entity, String properties, QFilter[] qFilters) {
        // The cache result is returned as it is, with no empty default like the list methods give.
        return BusinessDataServiceHelper.loadSingleFromCache(entity, properties, qFilters);
    }

}
