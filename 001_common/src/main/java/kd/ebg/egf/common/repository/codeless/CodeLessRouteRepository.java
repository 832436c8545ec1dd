/*
 * Reads route-management records from the entity named by ENTITY_NAME and turns them into route
 * objects or into id and number lookups. The main path starts in findByBankVersionIDAndBizType,
 * which loads one record by group, sub business type and app. transCodeLessRoute then copies that
 * record's header fields and its two entry collections into RouteBody lists, and pulls each linked
 * condition's rows through JudgingConditionRepository. The other public methods serve tree-table
 * selections: they count distinct groups, take the root segment of a group's long number, read a
 * record's number, or gather the distinct condition ids referenced from three entry collections.
 * The class holds no state apart from its eagerly built singleton.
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
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.codeless.CodeLessRoute;
import kd.ebg.egf.common.model.codeless.JudgingConditionBody;
import kd.ebg.egf.common.model.codeless.RouteBody;

public class CodeLessRouteRepository {
    private final EBGLogger logger = EBGLogger.getInstance().getLogger(CodeLessRouteRepository.class);

    /**
     * Built once in the static initializer, so getInstance never returns null and every caller
     * shares this one instance.
     */
    private static CodeLessRouteRepository instance;
    private static final String ENTITY_NAME = "note_route_manage";

    static {
        instance = new CodeLessRouteRepository();
    }

    public static CodeLessRouteRepository getInstance() {
        return instance;
    }

    /**
     * 根据银行版本和业务类型查询具体路由
     * @param bankVersionID
     * @param bizType
     * @param app
     * @return
     */
    public CodeLessRoute findByBankVersionIDAndBizType(String bankVersionID, String bizType, String app) {
        // 分组编码为 银行版本_应用
        DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache(
                ENTITY_NAME,
                new QFilter[]{
                        new QFilter("group.number", "=", bankVersionID+"_"+app),
                        new QFilter("sub_biz_type.number", "=", bizType),
                        new QFilter("biz_type", "=", app)
                }
        );
        // The group filter expects the group number to be the bank version and the app joined by
        // an underscore, so version B1 with app A matches group B1_A; the app is also matched
        // against biz_type. When nothing matches, the loader's null is passed on, and
        // transCodeLessRoute then returns null.
        return transCodeLessRoute(bankVersionID, dynamicObject, app);
    }

    /**
     * 转换为路由对象
     * @param bankVersionID
     * @param dynamicObject
     * @param app
     * @return
     */
    private CodeLessRoute transCodeLessRoute(String bankVersionID, DynamicObject dynamicObject, String app) {
        // Returns null rather than an empty route when no record matched, so callers must check
        // for null.
        if (dynamicObject == null) {
            return null;
        }
        CodeLessRoute route = new CodeLessRoute();
        // Bank version and app are taken from the method arguments, not from the record; every
        // other header field is read from the loaded record.
        route.setBankVersionID(bankVersionID);
        route.setAppCode(app);
        route.setNumber(dynamicObject.getString("number"));
        route.setName(dynamicObject.getString("name"));
        route.setEnable(dynamicObject.getString("enable"));
        route.setStatus(dynamicObject.getString("status"));
        route.setBizType(dynamicObject.getString("biz_type"));
        DynamicObject sub_biz_type = dynamicObject.getDynamicObject("sub_biz_type");
        route.setBizTypeNumber(sub_biz_type.getString("number"));
        // The batch size comes from the record's biz_count field, read as an int.
        route.setBatchSize(dynamicObject.getInt("biz_count"));

        // 接口路由明细
        DynamicObjectCollection routeRows = dynamicObject.getDynamicObjectCollection("routes_entity");
        // Both detail lists are always set on the route and are simply empty when the record has
        // no rows; the initial capacity of 1 only sizes the backing array.
        List<RouteBody> routeBodies = new ArrayList<>(1);
        if (!routeRows.isEmpty()) {
            // 一对多明细
            for (DynamicObject routeRow : routeRows) {
                RouteBody routeBody = new RouteBody();

                // 组件字段
                routeBody.setCombofield(routeRow.getString("combofield"));
                // Interface rows carry an interface count, which the query rows below do not. The
                // interface name stored is the trans_code of the linked interface, not its display
                // name.
                routeBody.setInterfaceCount(routeRow.getInt("interface_count"));
                routeBody.setSeq(routeRow.getInt("seq"));
                DynamicObject interface_name = routeRow.getDynamicObject("interface_name");
                routeBody.setInterfaceName(interface_name.getString("trans_code"));
                // 接口判断条件
                DynamicObject judgingConditions = routeRow.getDynamicObject("interface_condition"); // 判断条件
                // When no condition is linked, judgingConditionBodies is left unset. When one is
                // linked, its rows are loaded by number and come back null if no condition record
                // has that number.
                if (judgingConditions != null) {
                    // 按编码查询判断条件明细
                    JudgingConditionRepository repository = JudgingConditionRepository.getInstance();
                    List<JudgingConditionBody> bodies = repository.findByNumber(judgingConditions.getString("number"));
                    routeBody.setJudgingConditionBodies(bodies);
                }
                // Rows are appended in the order the collection yields them, and each row's seq is
                // copied alongside.
                routeBodies.add(routeBody);
            }
        }

        // 查询路由明细
        routeRows = dynamicObject.getDynamicObjectCollection("note_routes_query");
        List<RouteBody> routeBodiesQuery = new ArrayList<>(1);
        if (!routeRows.isEmpty()) {
            // 一对多明细
            for (DynamicObject routeRow : routeRows) {
                RouteBody routeBody = new RouteBody();

                // 组件字段
                routeBody.setCombofield(routeRow.getString("combofield1"));
                routeBody.setSeq(routeRow.getInt("seq"));
                DynamicObject interface_name = routeRow.getDynamicObject("interface_name1");
                routeBody.setInterfaceName(interface_name.getString("trans_code"));
                // 接口判断条件
                DynamicObject judgingConditions = routeRow.getDynamicObject("interface_condition1"); // 判断条件
                if (judgingConditions != null) {
                    // 按编码查询判断条件明细
                    JudgingConditionRepository repository = JudgingConditionRepository.getInstance();
                    List<JudgingConditionBody> bodies = repository.findByNumber(judgingConditions.getString("number"));
                    routeBody.setJudgingConditionBodies(bodies);
                }
                routeBodiesQuery.add(routeBody);
            }
        }
        route.setRouteBodiesQuery(routeBodiesQuery);

        route.setRouteBodies(routeBodies);
        return route;
    }

    /**
     * 根据ids(树表选择)统计不同银行版本(分组)的数量
     * @param ids
     * @return
     */
    public int countDistinctBankVersionIDByIds(List<Long> ids) {
        // A null or empty id list returns 0 without running a query.
        if (CollectionUtils.isNotEmpty(ids)) {
            // 查询不同的银行版本(分组)数量
            DynamicObject dynamicObject = QueryServiceHelper.queryOne(
                    ENTITY_NAME,
                    "count(distinct group) as count",
                    new QFilter[]{
                            new QFilter("id", "in", ids)
                    }
            );
            // The aggregate returns one row aliased count; for example, two selected records in
            // group G and one in group H give 2.
            return dynamicObject.getInt("count");
        }
        return 0;
    }

    /**
     * 根据id找到银行版本编码(分组)
     * @param id
     * @return
     */
    public String findBankVersionNumberByID(Long id) {
        // Reads the group's long number and returns its first dot-separated segment, the root
        // node, so ROOT.CHILD.LEAF gives ROOT, and a long number without dots is returned whole.
        // An unknown id returns an empty string rather than null.
        DynamicObject dynamicObject = QueryServiceHelper.queryOne(
                ENTITY_NAME,
                "group.longnumber",
                new QFilter[]{
                        QFilter.of("id = ?", id)
                }
        );
        // 返回银行编码的最上级(银行根节点)
        return dynamicObject != null ? dynamicObject.getString("group.longnumber").split("\\.")[0] : "";
    }

    /**
     * 根据ids(树表选择)找到所有判断条件(分组)
     * @param ids
     * @return
     */
    public List<Long> findJudgingConditionsIdsByIds(List<Long> ids) {
        // Starts empty, so a null or empty input returns an empty list without loading anything.
        List<Long> result = new ArrayList<>(16);
        if (CollectionUtils.isNotEmpty(ids)) {
            // 返回数据对象(DynamicObjects)
            Map<Object, DynamicObject> dynamicObjectMap = BusinessDataServiceHelper.loadFromCache(
                    ENTITY_NAME,
                    new QFilter[]{
                            new QFilter("id", "in", ids)
                    }
            );
            result = transJudgingConditionsIds(dynamicObjectMap);
        }
        return result;
    }

    /**
     * 数据对象提取判断条件(分组)ids
     * @param dynamicObjectMap
     * @return
     */
    private List<Long> transJudgingConditionsIds(Map<Object, DynamicObject> dynamicObjectMap) {
        List<Long> result = new ArrayList<>(16);
        if (!dynamicObjectMap.isEmpty()) {
            // 去重
            Set<Long> sets = new HashSet<Long>(16);
            // A set collects the ids so that a condition referenced by several rows or several
            // records appears once. The returned list therefore follows the set's iteration order,
            // not the input order.
            Iterator<Map.Entry<Object, DynamicObject>> iterator = dynamicObjectMap.entrySet().iterator();
            while(iterator.hasNext()) {
                Map.Entry<Object, DynamicObject> entry = iterator.next();
                DynamicObject dynamicObject = entry.getValue();
                {
                    // Each entry collection stores its condition reference under its own key: the
                    // file-name entry uses judging_conditions3 and the file-content entry uses
                    // judging_conditions2, so each key must stay paired with its collection.
                    DynamicObjectCollection bodys = dynamicObject.getDynamicObjectCollection("bodyentryentity");
                    getJudgingConditionIds(sets, bodys, "judging_conditions");
                }
                {
                    DynamicObjectCollection bodys = dynamicObject.getDynamicObjectCollection("bodyfilenameentity");
                    getJudgingConditionIds(sets, bodys, "judging_conditions3");
                }
                {
                    DynamicObjectCollection bodys = dynamicObject.getDynamicObjectCollection("bodyfilecontentity");
                    getJudgingConditionIds(sets, bodys, "judging_conditions2");
                }
            }

            result.addAll(sets);
        }
        return result;
    }

    private void getJudgingConditionIds(Set<Long> ids,
                                        DynamicObjectCollection bodys,
                                        String judgingConditionsKey) {
        // Adds the id of the condition each row references under the given key and skips rows with
        // no reference; the shared set absorbs duplicates across calls.
        if (!bodys.isEmpty()) {
            for (DynamicObject body : bodys) {
                DynamicObject judgingConditions = body.getDynamicObject(judgingConditionsKey);
                if (judgingConditions != null) {
                    ids.add(judgingConditions.getLong("id"));
                }
            }
        }
    }

    /**
     * 根据id返回number(树表)
     * @param id
     * @return
     */
    public String findNumberByID(Long id) {
        DynamicObject dynamicObject = QueryServiceHelper.queryOne(
                ENTITY_NAME,
                "number",
                new QFilter[]{
                        QFilter.of("id = ?", id)
                }
        );
        // Returns the record's number, or an empty string when no record has that id.
        return dynamicObject != null ? dynamicObject.getString("number") : "";
    }
}
