/*
 * Reads condition-group records from the entity named by ENTITY_NAME. findByNumber builds a
 * JudgingConditions from one record: its number and name, the first row of judgings_n_entity as
 * the not-valid value, and one JudgingCondition1 for each judgings_entity row, with the linked
 * condition's rows fetched through JudgingConditionRepository. The other two public methods map
 * between groups and conditions in both directions. One turns group ids into the distinct ids of
 * the conditions their rows link. The other turns condition ids into the distinct numbers of the
 * groups that link them.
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
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.util.CollectionUtils;
import kd.ebg.egf.common.model.codeless.JudgingCondition1;
import kd.ebg.egf.common.model.codeless.JudgingConditionValue;
import kd.ebg.egf.common.model.codeless.JudgingConditions;

public class JudgingConditionsRepository {

    /**
     * Created in the static initializer, so getInstance always returns the same non-null instance.
     */
    private static JudgingConditionsRepository instance;
    private static final String ENTITY_NAME = "ebg_judging_conditions";

    static {
        instance = new JudgingConditionsRepository();
    }

    public static JudgingConditionsRepository getInstance() {
        return instance;
    }

    /**
     * 根据编码查询判断条件
     * @param number
     * @return
     */
    public JudgingConditions findByNumber(String number) {
        DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache(
                ENTITY_NAME,
                new QFilter("number", "=", number).toArray()
        );

        // Returns null when no record has the given number.
        return transJudgingConditions(dynamicObject);
    }

    /**
     * 根据ids查询判断条件ids
     * @param ids
     * @return
     */
    public List<Long> findJudgingConditionIdsByIds(List<Long> ids) {
        // A null or empty input returns an empty list without loading anything.
        List<Long> result = new ArrayList<>(16);
        if (CollectionUtils.isNotEmpty(ids)) {
            Map<Object, DynamicObject> dynamicObjectMap = BusinessDataServiceHelper.loadFromCache(
                    ENTITY_NAME,
                    new QFilter[]{new QFilter("id", "in", ids)}
            );
            result = transJudgingConditionIds(dynamicObjectMap);
        }

        return result;
    }

    /**
     * 根据判断条件的id查找number
     * @param judgingConditionIds
     * @return
     */
    public List<String> findNumbersByJudgingConditionIds(List<Long> judgingConditionIds) {
        // Matches every group with at least one judgings_entity row whose linked condition id is
        // in the list. A group with several matching rows can come back more than once, and the
        // set below collapses those duplicates. The name column is selected but not read.
        DynamicObjectCollection dynamicObjects = QueryServiceHelper.query(
                ENTITY_NAME,
                "number, name",
                new QFilter[] {
                        new QFilter("judgings_entity.condition.id", "in", judgingConditionIds)
                }
        );
        List<String> result = new ArrayList<>(16);
        if (CollectionUtils.isNotEmpty(dynamicObjects)) {
            Set<String> numbers = new HashSet<>();
            for (DynamicObject dynamicObject : dynamicObjects) {
                numbers.add(dynamicObject.getString("number"));
            }
            // The result order follows the set, not the query.
            result.addAll(numbers);
        }
        return result;
    }

    private JudgingConditions transJudgingConditions(DynamicObject dynamicObject) {
        if (dynamicObject == null) {
            return null;
        }
        JudgingConditions result = new JudgingConditions();
        result.setNumber(dynamicObject.getString("number"));
        result.setName(dynamicObject.getString("name"));

        // 判断值(明细),只取第一行
        {
            DynamicObjectCollection dynamicObjectCollection = dynamicObject.getDynamicObjectCollection("judgings_n_entity");
            // Only the first row is used, even when the entry holds several. With no rows,
            // setNotValidValue is never called.
            if (!dynamicObjectCollection.isEmpty()) {
                JudgingConditionValue validValue = new JudgingConditionValue();
                DynamicObject validValueObject = dynamicObjectCollection.get(0);
                validValue.setEntryID(validValueObject.getLong("id"));
                validValue.setSeq(validValueObject.getInt("seq"));
                // These rows use fields with a 2 suffix, unlike the judgings_entity rows below.
                validValue.setEbgParamSource(validValueObject.getString("ebgparam_source2"));
                validValue.setEbgParam(validValueObject.getString("ebgparam2"));
                validValue.setEbgFieldType(validValueObject.getString("ebg_field_type2"));
                validValue.setValue(validValueObject.getString("value2"));

                result.setNotValidValue(validValue);
            }
        }

        // 判断条件(明细)
        JudgingConditionRepository judgingConditionRepository = JudgingConditionRepository
                .getInstance();
        {
            DynamicObjectCollection bodyCollection = dynamicObject.getDynamicObjectCollection("judgings_entity");
            // With no rows, setJudgingConditionList is never called, so the list is left unset
            // rather than set to an empty list.
            if (!bodyCollection.isEmpty()) {
                List<JudgingCondition1> judgingConditionList = new ArrayList<>(16);
                for (DynamicObject bodyObject : bodyCollection) {
                    JudgingCondition1 judgingCondition = new JudgingCondition1();
                    judgingCondition.setEntryID(bodyObject.getLong("id"));
                    judgingCondition.setSeq(bodyObject.getInt("seq"));
                    judgingCondition.setEbgParam(bodyObject.getString("ebgparam"));
                    judgingCondition.setEbgParamSource(bodyObject.getString("ebgparam_source"));
                    judgingCondition.setEbgFieldType(bodyObject.getString("ebg_field_type"));
                    judgingCondition.setValue(bodyObject.getString("value"));

                    // 关联的判断条件,按其编码查询明细
                    DynamicObject conditions = bodyObject.getDynamicObject("condition"); // 判断条件
                    // Rows without a linked condition get no bodies. Rows with one get that
                    // condition's rows by number, which is null if no record has that number.
                    if (conditions != null) {
                        judgingCondition.setJudgingConditionBodys(
                                judgingConditionRepository.findByNumber(conditions.getString("number"))
                        );
                    }

                    judgingConditionList.add(judgingCondition);
                }
                result.setJudgingConditionList(judgingConditionList);
            }
        }

        return result;
    }

    /**
     * 获取所有判断条件分组ids
     * @param dynamicObjectMap
     * @return
     */
    private List<Long> transJudgingConditionIds(Map<Object, DynamicObject> dynamicObjectMap) {
        List<Long> result = new ArrayList<>(16);

        if (!dynamicObjectMap.isEmpty()) {
            // 去重
            Set<Long> sets = new HashSet<Long>(16);
            // Only the condition column of judgings_entity is scanned. The set drops ids linked by
            // several rows or groups, so groups A and B that both link condition 5 yield a single
            // 5.
            Iterator<Map.Entry<Object, DynamicObject>> iterator = dynamicObjectMap.entrySet().iterator();
            while(iterator.hasNext()) {
                Map.Entry<Object, DynamicObject> entry = iterator.next();
                DynamicObject dynamicObject = entry.getValue();
                {
                    DynamicObjectCollection bodys = dynamicObject.getDynamicObjectCollection("judgings_entity");
                    if (!bodys.isEmpty()) {
                        for (DynamicObject body : bodys) {
                            DynamicObject judgingConditions = body.getDynamicObject("condition");
                            if (judgingConditions != null) {
                                sets.add(judgingConditions.getLong("id"));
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
