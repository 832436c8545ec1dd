/*
 * Turns a selection of page-scheme records into the distinct ids of the parameters they select.
 * findPageSchemeByIds loads the records by id, and transPageSchemeIds walks each record's
 * ebg_page_entity rows and collects the id behind param_select.
 */
package kd.ebg.egf.common.repository.codeless;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.util.CollectionUtils;

public class PageSchemeRepository {
    /**
     * Created in the static initializer, so getInstance always returns the same non-null instance.
     */
    private static PageSchemeRepository instance;
    private static final String ENTITY_NAME = "ebg_page_scheme";

    static {
        instance = new PageSchemeRepository();
    }

    public static PageSchemeRepository getInstance() {
        return instance;
    }

    /**
     * 根据页面方案ids查询所选参数ids
     * @param ids
     * @return
     */
    public List<Long> findPageSchemeByIds(List<Long> ids) {
        List<Long> result = new ArrayList<>(16);
        // A null or empty input returns an empty list without loading anything.
        if (CollectionUtils.isNotEmpty(ids)) {
            Map<Object, DynamicObject> dynamicObjectMap = BusinessDataServiceHelper.loadFromCache(
                    ENTITY_NAME,
                    new QFilter[]{new QFilter("id", "in", ids)}
            );
            result = transPageSchemeIds(dynamicObjectMap);
        }

        return result;
    }

    /**
     * 提取页面参数明细中所选参数的ID
     * @param dynamicObjectMap
     * @return
     */
    private List<Long> transPageSchemeIds(Map<Object, DynamicObject> dynamicObjectMap) {
        List<Long> result = new ArrayList<>(16);

        if (!dynamicObjectMap.isEmpty()) {
            // 去重
            Set<Long> sets = new HashSet<Long>(16);
            // A set removes ids that more than one row or scheme selects, so the returned list
            // follows the set's order, not the input order.
            Iterator<Map.Entry<Object, DynamicObject>> iterator = dynamicObjectMap.entrySet().iterator();
            while(iterator.hasNext()) {
                Map.Entry<Object, DynamicObject> entry = iterator.next();
                DynamicObject dynamicObject = entry.getValue();
                {
                    DynamicObjectCollection bodys = dynamicObject.getDynamicObjectCollection("ebg_page_entity");
                    if (!bodys.isEmpty()) {
                        for (DynamicObject body : bodys) {
                            DynamicObject selectedParam = body.getDynamicObject("param_select");
                            // Rows with no selected parameter are skipped.
                            if (selectedParam != null) {
                                sets.add(selectedParam.getLong("id"));
                            }
                        }
                    }
                }
            }

            result.addAll(sets);
        }

        return result;
    }
}
