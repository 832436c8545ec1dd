/*
 * Loads one condition record by number and flattens its note_judging_body entry rows into
 * JudgingConditionBody objects that describe a filter expression. findByNumber does the lookup and
 * transJudgingCondition does the copy. Both the route repository and the condition-group
 * repository call findByNumber for each condition they link.
 */
package kd.ebg.egf.common.repository.codeless;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.ebg.egf.common.model.codeless.JudgingConditionBody;

public class JudgingConditionRepository {

    /**
     * Created in the static initializer, so getInstance always returns the same non-null instance.
     */
    private static JudgingConditionRepository instance;
    private static final String ENTITY_NAME = "ebg_judging_condition";

    static {
        instance = new JudgingConditionRepository();
    }

    public static JudgingConditionRepository getInstance() {
        return instance;
    }

    /**
     * 判断条件分组编码查询判断条件明细
     * @param number
     * @return
     */
    public List<JudgingConditionBody> findByNumber(String number) {
        DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache(
                ENTITY_NAME,
                new QFilter("number", "=", number).toArray()
        );
        // A missing record yields null, while a record with no body rows yields an empty list, so
        // callers can tell the two cases apart.
        return transJudgingCondition(dynamicObject);
    }

    private  List<JudgingConditionBody> transJudgingCondition( DynamicObject dynamicObject) {
        if (dynamicObject == null) {
            return null;
        }

        List<JudgingConditionBody> result = new ArrayList<>(16);
        // 明细
        {
            DynamicObjectCollection bodyCollection = dynamicObject.getDynamicObjectCollection(
                    "note_judging_body"
            );
            if (!bodyCollection.isEmpty()) {
                List<JudgingConditionBody> judgingConditionBodys = new ArrayList<>(16);
                // Each row keeps its entry id and seq together with the operand, its source and
                // field type, the comparison, brackets, link and value, all in collection order.
                // This method only copies them as strings and evaluates nothing.
                for (DynamicObject bodyObject : bodyCollection) {
                    JudgingConditionBody judgingConditionBody = new JudgingConditionBody();
                    judgingConditionBody.setEntryID(bodyObject.getLong("id"));
                    judgingConditionBody.setSeq(bodyObject.getInt("seq"));
                    judgingConditionBody.setEbgParam(bodyObject.getString("ebgparam"));
                    judgingConditionBody.setEbgParamSource(bodyObject.getString("ebgparam_source"));
                    judgingConditionBody.setEbgFieldType(bodyObject.getString("ebg_field_type"));
                    judgingConditionBody.setFilterCompare(bodyObject.getString("filter_compare"));
                    judgingConditionBody.setFilterLeftBracket(bodyObject.getString("filter_left_bracket"));
                    judgingConditionBody.setFilterRightBracket(bodyObject.getString("filter_right_bracket"));
                    judgingConditionBody.setFilterLink(bodyObject.getString("filter_link"));
                    judgingConditionBody.setValue(bodyObject.getString("value"));

                    judgingConditionBodys.add(judgingConditionBody);
                }
                result.addAll(judgingConditionBodys);
            }
            return result;
        }

    }
}
