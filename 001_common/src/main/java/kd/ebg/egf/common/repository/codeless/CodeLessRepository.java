/*
 * Reads codeless interface scripts from the ebg_code_less entity and turns them into CodeLess
 * models, id lists and response-code results. Lookups go through the query and cache service
 * helpers. transCodeLess maps one loaded record, with its header, request, file, response and
 * paging entries, into a CodeLess, and resolves paging parameters against the response tree.
 * findLogicByBankVersionIDAndInterfaceCode drives parseLogicElement, which picks the outer or the
 * inner response-code entries and takes them in seq order. For each entry it builds a JavaScript
 * boolean from the entry's judging condition rows, evaluates it with GraalVM polyglot and returns
 * the result text of the first entry that is true.
 */
package kd.ebg.egf.common.repository.codeless;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.util.CollectionUtils;
import kd.ebg.egf.common.codeless.PackerUtil.CodeLessUtil;
import kd.ebg.egf.common.codeless.services.FuncNameRelection;
import kd.ebg.egf.common.codeless.services.Function;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.codeless.CodeLess;
import kd.ebg.egf.common.model.codeless.CodeLessRequestBody;
import kd.ebg.egf.common.model.codeless.CodeLessRequestFileCont;
import kd.ebg.egf.common.model.codeless.CodeLessRequestFileName;
import kd.ebg.egf.common.model.codeless.CodeLessRequestHeader;
import kd.ebg.egf.common.model.codeless.CodeLessRespResultParam;
import kd.ebg.egf.common.model.codeless.CodeLessResponseBody;
import kd.ebg.egf.common.model.codeless.CodelessLastPageBody;
import kd.ebg.egf.common.model.codeless.CodelessNextPageBody;
import kd.ebg.egf.common.model.codeless.CodelessPageParam;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.graalvm.polyglot.Context;
import org.graalvm.polyglot.Value;

/**
 * Holds no per-call state besides the logger and constants, so the one instance below can serve
 * every caller; each evaluation opens and closes its own polyglot contexts.
 */
public class CodeLessRepository {
    /**
     * Records failures that the parsing methods catch; after logging, the flow carries on or
     * returns null.
     */
    private final EBGLogger logger = EBGLogger.getInstance().getLogger(CodeLessRepository.class);
    /**
     * Created eagerly and handed out by getInstance.
     */
    private static CodeLessRepository instance = new CodeLessRepository();

    public static CodeLessRepository getInstance() {
        return instance;
    }

    /**
     * Entity queried by every lookup here, except the judging-condition loads in parseOut and
     * parseInner.
     */
    private static final String ENTITY_NAME = "ebg_code_less";
    /**
     * Separator written between the tokens of a built JavaScript expression.
     */
    private static final String SPLIT = " ";
    /**
     * Prefix of the global binding names, so the nth bound value is visible to the script as __arg
     * followed by n.
     */
    private static final String ARG_PREFIX = "__arg";

    /**
     * Adds one compare value to args and returns the name the expression should use for it. The
     * index in the name is the value's position in args, so args must grow only through this
     * method while an expression is built. Starting with empty args, "200" is stored as 200.0 and
     * "__arg0" is returned; then "abc" is stored as text and "__arg1" is returned. Null is bound
     * as null.
     */
    private static String bindArg(List<Object> args, String raw) {
        // Matches an optional minus sign, digits and an optional fraction, so "1e3", "+5" and ".5"
        // stay text.
        if (raw != null && raw.matches("-?\\d+(\\.\\d+)?")) {
            args.add(Double.valueOf(raw));
        } else {
            args.add(raw);
        }
        return ARG_PREFIX + (args.size() - 1);
    }

    /**
     * Puts every arg into the context's global JavaScript bindings under its __arg name and then
     * evaluates the expression, so the names produced by bindArg resolve to the values in args.
     * The caller owns the context and closes it.
     */
    private static Value evalExpression(Context context, String expression, List<Object> args) {
        Value jsBindings = context.getBindings("js");
        for (int i = 0; i < args.size(); i++) {
            jsBindings.putMember(ARG_PREFIX + i, args.get(i));
        }
        return context.eval("js", expression);
    }


    /**
     * Returns the number of the script with this id, or an empty string when no record matches.
     */
    public String findNumberByID(Long id) {
        DynamicObject dynamicObject = QueryServiceHelper.queryOne(ENTITY_NAME, "number", new QFilter[]{
                QFilter.of("id = ?", id),
        });
        if (dynamicObject != null) {
            return dynamicObject.getString("number");
        }
        return "";
    }

    /**
     * Returns the first dot-separated segment of the script group's long number, or an empty
     * string when no record matches; for a long number "A.B.C" the result is "A".
     */
    public String findBankVersionNumberByID(Long id) {
        DynamicObject dynamicObject = QueryServiceHelper.queryOne(ENTITY_NAME, "group.longnumber", new QFilter[]{
                QFilter.of("id = ?", id),
        });
        if (dynamicObject != null) {
            return dynamicObject.getString("group.longnumber").split("\\.")[0];
        }
        return "";
    }

    /**
     * Loads the given scripts through the cache and collects the distinct ids of the judging
     * conditions referenced by their request body, file name and file content entries. A null or
     * empty id list returns an empty list without querying.
     */
    public List<Long> findJudgingConditionsIdsByIds(List<Long> ids) {
        List<Long> result = new ArrayList<>(16);
        // 脚本id查询条件
        if (CollectionUtils.isNotEmpty(ids)) {
            Map<Object, DynamicObject> dynamicObjectMap = BusinessDataServiceHelper.loadFromCache(ENTITY_NAME,
                    new QFilter[]{
                            new QFilter("id", QCP.in, ids)});
            result = transJudgingConditionsIds(dynamicObjectMap);
        }
        return result;
    }

    /**
     * Same pattern for the paging schemes referenced from the last-page and next-page entries of
     * the given scripts.
     */
    public List<Long> findPageSchemeIdsByIds(List<Long> ids) {
        List<Long> result = new ArrayList<>(16);
        // 脚本id查询条件
        if (CollectionUtils.isNotEmpty(ids)) {
            Map<Object, DynamicObject> dynamicObjectMap = BusinessDataServiceHelper.loadFromCache(ENTITY_NAME,
                    new QFilter[]{
                            new QFilter("id", QCP.in, ids)});
            result = transPageSchemeIds(dynamicObjectMap);
        }
        return result;
    }

    /**
     * Counts how many different groups the given scripts belong to, using an aggregate query that
     * returns one row. A null or empty id list gives 0 without querying.
     */
    public int countDistinctBankVersionIDByIds(List<Long> ids) {
        // 脚本id查询条件
        if (CollectionUtils.isNotEmpty(ids)) {
            DynamicObject dynamicObject = QueryServiceHelper.queryOne(ENTITY_NAME, "count(distinct group) as count", new QFilter[]{
                    new QFilter("id", QCP.in, ids)
            });
            return dynamicObject.getInt("count");
        } else {
            return 0;
        }
    }

    /**
     * Collects the judging condition ids referenced from the outer and inner response-code
     * entries, while findJudgingConditionsIdsByIds covers the request-side entries.
     */
    public List<Long> findJudgingConditionIdsByIds(List<Long> ids) {
        List<Long> result = new ArrayList<>(16);
        // 脚本id查询条件
        if (CollectionUtils.isNotEmpty(ids)) {
            Map<Object, DynamicObject> dynamicObjectMap = BusinessDataServiceHelper.loadFromCache(ENTITY_NAME,
                    new QFilter[]{
                            new QFilter("id", QCP.in, ids)});
            result = transJudgingConditionIds(dynamicObjectMap);
        }
        return result;
    }

    /**
     * Returns the numbers of scripts whose outer or inner response-code entries use any of the
     * given judging conditions. A script matched through several entries appears once because the
     * numbers pass through a set, so the list order is not defined; no match gives an empty list.
     */
    public List<String> findNumbersByJudgingConditionIds(List<Long> judgingConditionIds) {
        // 包体查询条件
        QFilter qFilter = new QFilter("rspcode_outentity.rsp_out_judgings.id", QCP.in, judgingConditionIds)
                .or(new QFilter("rspcode_innerentity.rsp_inner_judgings.id", QCP.in, judgingConditionIds));
        DynamicObjectCollection dynamicObjects = QueryServiceHelper.query(ENTITY_NAME, "number, name",
                new QFilter[]{qFilter});
        List<String> result = new ArrayList<>(16);
        if (CollectionUtils.isNotEmpty(dynamicObjects)) {
            Set<String> numbers = new HashSet<>();
            for (DynamicObject dynamicObject : dynamicObjects) {
                numbers.add(dynamicObject.getString("number"));
            }
            result.addAll(numbers);
        }
        return result;

    }

    /**
     * Request-side counterpart that matches the body, file name and file content entries, each
     * through its own reference field, and returns distinct numbers in no defined order.
     */
    public List<String> findNumbersByJudgingConditionsIds(List<Long> judgingConditionsIds) {
        // 包体查询条件
        QFilter qFilter = new QFilter("bodyentryentity.judging_conditions.id", QCP.in, judgingConditionsIds)
                .or(new QFilter("bodyfilenameentity.judging_conditions3.id", QCP.in, judgingConditionsIds))
                .or(new QFilter("bodyfilecontentity.judging_conditions2.id", QCP.in, judgingConditionsIds));
        DynamicObjectCollection dynamicObjects = QueryServiceHelper.query(ENTITY_NAME, "number, name",
                new QFilter[]{qFilter});
        List<String> result = new ArrayList<>(16);
        if (CollectionUtils.isNotEmpty(dynamicObjects)) {
            Set<String> numbers = new HashSet<>();
            for (DynamicObject dynamicObject : dynamicObjects) {
                numbers.add(dynamicObject.getString("number"));
            }
            result.addAll(numbers);
        }
        return result;
    }

    /**
     * Looks in the group whose number is the bank version id plus "_NOTE", narrowed by business
     * type number and transaction code; bank version "B1" targets group "B1_NOTE". Returns null
     * when the cache yields no record.
     */
    public CodeLess findByBankVersionIDAndInterfaceCode(String bankVersionID, String bizType, String interfaceCode) {
        DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache(ENTITY_NAME,
                new QFilter[]{
                        new QFilter("group.number", QCP.equals, bankVersionID + "_" + "NOTE"),
                        new QFilter("biz_type_new.number", QCP.equals, bizType),
                        new QFilter("trans_code", QCP.equals, interfaceCode)
                });
        return transCodeLess(bankVersionID, dynamicObject);
    }

    /**
     * Same lookup without the business type filter.
     */
    public CodeLess findByBankVersionIDAndInterfaceCode(String bankVersionID, String interfaceCode) {
        DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache(ENTITY_NAME,
                new QFilter[]{
                        new QFilter("group.number", QCP.equals, bankVersionID + "_" + "NOTE"),
                        new QFilter("trans_code", QCP.equals, interfaceCode)
                });
        return transCodeLess(bankVersionID, dynamicObject);
    }

    /**
     * Variant that uses the given app as the group suffix instead of NOTE, so bank version "B1"
     * with app "X" targets group "B1_X".
     */
    public CodeLess findByBankVersionIDAndInterfaceCodeAndApp(String bankVersionID, String bizType, String interfaceCode, String app) {
        DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache(ENTITY_NAME,
                new QFilter[]{
                        new QFilter("group.number", QCP.equals, bankVersionID + "_" + app),
                        new QFilter("biz_type_new.number", QCP.equals, bizType),
                        new QFilter("trans_code", QCP.equals, interfaceCode)
                });
        return transCodeLess(bankVersionID, dynamicObject);
    }

    /**
     * App-specific lookup without the business type filter.
     */
    public CodeLess findByBankVersionIDAndInterfaceCodeAndApp(String bankVersionID, String interfaceCode, String app) {
        DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache(ENTITY_NAME,
                new QFilter[]{
                        new QFilter("group.number", QCP.equals, bankVersionID + "_" + app),
                        new QFilter("trans_code", QCP.equals, interfaceCode)
                });
        return transCodeLess(bankVersionID, dynamicObject);
    }

    /**
     * Resolves the result text for a response code. It loads the script by the group and interface
     * code taken from param, then parseLogicElement matches the code values held in param against
     * the script's response-code entries. Null means no record, no matching entry or a failed
     * evaluation.
     */
    public String findLogicByBankVersionIDAndInterfaceCode(CodeLessRespResultParam param, String app) {
        DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache(ENTITY_NAME,
                new QFilter[]{
                        new QFilter("group.number", QCP.equals, param.getBankVersionID() + "_" + app),
                        new QFilter("trans_code", QCP.equals, param.getInterfaceCode())
                });
        return parseLogicElement(param, dynamicObject);
    }

    /**
     * Walks the outer response-code entries in seq order and returns the result of the first one
     * whose judging condition is true for the outer code value. Each condition row becomes either
     * a true or false literal produced by a Function comparison method, or a JavaScript comparison
     * of the bound outer code with the row's value. The rows are joined by their link operators
     * and the text is evaluated once per entry. Returns null when no entry matches, or at once
     * when an evaluation fails, without trying later entries.
     */
    private String parseOut(CodeLessRespResultParam param,
                            DynamicObjectCollection outEntity) {
        if (outEntity == null) {
            return null;
        }
        // Copies the entries and sorts them by seq, so they are tried in the configured order
        // whatever order the collection holds.
        List<DynamicObject> outer = new ArrayList<>(outEntity.size());
        outer.addAll(outEntity);
        outer.sort(Comparator.comparing(p -> p.getInt("seq")));
        String out_value = param.getOutCodeValue();
        Function function = null;
        Class<?> aClass = null;
        try {
            // One Function instance is shared by every row of every entry in this call. If it
            // can't be created, the error is logged and every row falls back to the expression
            // form, because the method lookup below then throws.
            aClass = Class.forName("kd.ebg.egf.common.codeless.services.Function");
            function = (Function) aClass.newInstance();
        } catch (Exception e) {
            logger.error("error:", e);
        }

        for (DynamicObject body : outer) {
            // The entry refers to its judging condition, which is reloaded from the cache by
            // number so its rows can be read.
            String out_judging = body.getDynamicObject("rsp_out_judgings").getString("number");
            DynamicObject dynamicObject1 = BusinessDataServiceHelper.loadSingleFromCache("ebg_judging_condition",
                    new QFilter[]{new QFilter("number", QCP.equals, out_judging)});
            DynamicObjectCollection rsp_body = dynamicObject1.getDynamicObjectCollection("note_judging_body");
            List<DynamicObject> logic = new ArrayList<>(rsp_body.size());
            logic.addAll(rsp_body);
            // Rows are joined in seq order, so each link operator sits between the rows it was
            // configured for.
            logic.sort(Comparator.comparing(p -> p.getInt("seq")));
            StringBuilder expression = new StringBuilder();
            // Created fresh for each entry, so the __arg indexes restart at 0 in each evaluated
            // expression.
            List<Object> args = new ArrayList<>();
            for (DynamicObject obj : logic) {
                String filter_compare = obj.getString("filter_compare");
                String value = obj.getString("value");
                String filter_link = obj.getString("filter_link");
                // Blanks the last row's link so the text ends in an operand; rows linked by "&&"
                // and "||" read "a && b || c".
                if (logic.indexOf(obj) == logic.size() - 1) {
                    filter_link = "";
                }
                Method declaredMethod = null;
                try {
                    // Maps the compare operator to a method name on Function. When the lookup
                    // throws, the error is logged and the row is written as a JavaScript
                    // comparison instead.
                    declaredMethod = aClass.getDeclaredMethod(FuncNameRelection.getValue(filter_compare));
                } catch (Exception e) {
                    logger.error("error:", e);
                }
                // Host access is enabled in this context because the script side calls callBack on
                // the Java Function object; the context is closed after each row.
                try (Context context = Context.newBuilder().allowAllAccess(true).build()) {
                    if (declaredMethod != null) {
                        final Value bindings = context.getBindings("js");
                        bindings.putMember("services", function);
                        // values are passed as arguments, never spliced into script text
                        bindings.getMember("services").invokeMember("callBack",
                                String.valueOf(out_value), String.valueOf(value));
                        // The method is invoked with no arguments, after callBack has received the
                        // outer code and the row value on the same instance. Its Boolean result
                        // goes into the expression as a true or false literal. A failure here,
                        // including a non-Boolean result, is logged before anything is appended,
                        // and the row then takes the expression form below.
                        Boolean tempResult = (Boolean) declaredMethod.invoke(function);
                        expression.append(tempResult.toString()).append(SPLIT).append(filter_link);
                        // Skips the expression form, which is reached only when no method was
                        // found or this branch threw.
                        continue;
                    }
                } catch (Exception e) {
                    logger.error("error:", e);
                }
                // Appends the bound name of the outer code, the operator and the row value as
                // written, so the value is read as JavaScript source and a text constant must
                // carry its own quotes. With outer code "0000", operator "==" and value "0", the
                // text is "__arg0 == 0 " and evaluates to true, because "0000" is bound as 0.0.
                expression = expression.append(bindArg(args, out_value)).append(SPLIT).append(filter_compare).append(SPLIT)
                        .append(value).append(SPLIT).append(filter_link);
            }
            Boolean evaluation = null;
            // plain boolean expression, no host access needed
            try (Context context = Context.newBuilder().build()) {
                Value js = evalExpression(context, expression.toString(), args);
                evaluation = js.asBoolean();
            } catch (Exception e) {
                logger.error(EBExceiptionUtil.stackTraceString(e.getStackTrace()));
            }
            // A failed evaluation ends the whole search with null instead of moving on to the next
            // entry.
            if (evaluation == null) {
                return null;
            }
            // A false result moves on to the next entry.
            if (evaluation.equals(Boolean.TRUE)) {
                String out_result = body.getString("rsp_out_result");
                return out_result;
            }
        }
        return null;
    }

    /**
     * Inner response-code counterpart of parseOut. Each condition row chooses, through its code
     * field, which of the three inner code values it compares, and the first entry whose condition
     * is true supplies its inner result.
     */
    private String parseInner(CodeLessRespResultParam param,
                              DynamicObjectCollection innerEntity) {
        if (innerEntity == null) {
            return null;
        }
        List<DynamicObject> inner = new ArrayList<>(innerEntity.size());
        inner.addAll(innerEntity);
        inner.sort(Comparator.comparing(p -> p.getInt("seq")));
        // The three inner values are read once here and chosen per row below.
        String inner_value = param.getInnerCodeValue();
        String inner_value2 = param.getInnerCodeValue2();
        String inner_value3 = param.getInnerCodeValue3();
        Function function = null;
        Class<?> aClass = null;
        try {
            aClass = Class.forName("kd.ebg.egf.common.codeless.services.Function");
            function = (Function) aClass.newInstance();
        } catch (Exception e) {
            logger.error("error ", e);
        }
        for (DynamicObject body : inner) {
            String inner_judging = body.getDynamicObject("rsp_inner_judgings").getString("number");
            DynamicObject dynamicObject1 = BusinessDataServiceHelper.loadSingleFromCache("ebg_judging_condition",
                    new QFilter[]{new QFilter("number", QCP.equals, inner_judging)});
            DynamicObjectCollection rsp_body = dynamicObject1.getDynamicObjectCollection("note_judging_body");
            List<DynamicObject> logic = new ArrayList<>(rsp_body.size());
            logic.addAll(rsp_body);
            logic.sort(Comparator.comparing(p -> p.getInt("seq")));
            StringBuilder expression = new StringBuilder();
            // Restarts the __arg numbering for each entry's expression.
            List<Object> args = new ArrayList<>();
            for (DynamicObject obj : logic) {
                String field = obj.getString("code_field");
                String filter_compare = obj.getString("filter_compare");
                String value = obj.getString("value");
                String filter_link = obj.getString("filter_link");
                String compare_value = "";
                Method declaredMethod = null;
                // Code field "inner_code" selects the first inner value, "inner_code2" the second,
                // and any other value selects the third.
                if (field.equals("inner_code")) {
                    compare_value = inner_value;
                } else if ("inner_code2".equals(field)) {
                    compare_value = inner_value2;
                } else {
                    compare_value = inner_value3;
                }
                if (logic.indexOf(obj) == logic.size() - 1) {
                    filter_link = "";
                }
                try {
                    declaredMethod = aClass.getDeclaredMethod(FuncNameRelection.getValue(filter_compare));
                } catch (Exception e) {
                    logger.error("error ", e);
                }
                // Same comparison path as in parseOut, fed with the value chosen for this row's
                // code field; a failure is logged and the row falls back to the expression form.
                try (Context context = Context.newBuilder().allowAllAccess(true).build()) {
                    if (declaredMethod != null) {
                        final Value bindings = context.getBindings("js");
                        bindings.putMember("services", function);
                        // values are passed as arguments, never spliced into script text
                        bindings.getMember("services").invokeMember("callBack",
                                String.valueOf(compare_value), String.valueOf(value));
                        Boolean tempResult = (Boolean) declaredMethod.invoke(function);
                        expression.append(tempResult.toString()).append(SPLIT).append(filter_link);
                        continue;
                    }
                } catch (Exception e) {
                    logger.error("error ", e);
                }
                // This form pads both ends with spaces, so a first row linked by "&&" gives "
                // __arg0 == 1 && " and neighbouring fragments never run together.
                expression = expression.append(SPLIT).append(bindArg(args, compare_value)).append(SPLIT).append(filter_compare)
                        .append(SPLIT).append(value).append(SPLIT).append(filter_link).append(SPLIT);
            }
            Boolean evaluation = null;
            // plain boolean expression, no host access needed
            try (Context context = Context.newBuilder().build()) {
                // Evaluated once per entry, after all rows are joined.
                Value js = evalExpression(context, expression.toString(), args);
                evaluation = js.asBoolean();
            } catch (Exception e) {
                logger.error(EBExceiptionUtil.stackTraceString(e.getStackTrace()));
            }
            if (evaluation == null) {
                return null;
            }
            if (evaluation.equals(Boolean.TRUE)) {
                // Returns the first matching entry's inner result; later entries are not
                // evaluated.
                return body.getString("rsp_inner_result");
            }
        }
        return null;
    }

    /**
     * Chooses one entry set. An outer code value that isEmpty does not report as empty sends the
     * lookup to the outer entries only, even if none of them match. The inner entries are used
     * only otherwise.
     */
    private String parseLogicElement(CodeLessRespResultParam param, DynamicObject dynamicObject) {
        if (dynamicObject == null) {
            return null;
        }

        DynamicObjectCollection outentity = dynamicObject.getDynamicObjectCollection("rspcode_outentity");
        DynamicObjectCollection innerentity = dynamicObject.getDynamicObjectCollection("rspcode_innerentity");
        if (!StringUtils.isEmpty(param.getOutCodeValue())) {
            return parseOut(param, outentity);
        } else {
            return parseInner(param, innerentity);
        }

    }

    /**
     * Gathers judging condition ids from the three request-side entry sets of every loaded script
     * into one set, so duplicates across scripts collapse; the returned list has no defined order.
     */
    private List<Long> transJudgingConditionsIds(Map<Object, DynamicObject> dynamicObjectMap) {
        List<Long> result = new ArrayList<>(16);
        if (!dynamicObjectMap.isEmpty()) {
            Set<Long> sets = new HashSet<>(16);
            DynamicObjectCollection bodys;
            DynamicObjectCollection bodys2;
            DynamicObjectCollection bodys3;
            for (Map.Entry<Object, DynamicObject> entry : dynamicObjectMap.entrySet()) {
                DynamicObject dynamicObject = entry.getValue();
                bodys = dynamicObject.getDynamicObjectCollection("bodyentryentity");
                getJudgingConditionIds(sets, bodys, "judging_conditions");

                bodys2 = dynamicObject.getDynamicObjectCollection("bodyfilenameentity");
                getJudgingConditionIds(sets, bodys2, "judging_conditions3");

                bodys3 = dynamicObject.getDynamicObjectCollection("bodyfilecontentity");
                getJudgingConditionIds(sets, bodys3, "judging_conditions2");
            }
            result.addAll(sets);
        }
        return result;
    }

    /**
     * Collects the last-page and next-page scheme ids of every loaded script, deduplicated through
     * a set.
     */
    private List<Long> transPageSchemeIds(Map<Object, DynamicObject> dynamicObjectMap) {
        List<Long> result = new ArrayList<>(16);
        if (!dynamicObjectMap.isEmpty()) {
            Set<Long> sets = new HashSet<>(16);
            DynamicObjectCollection bodys;
            DynamicObjectCollection bodys2;
            for (Map.Entry<Object, DynamicObject> entry : dynamicObjectMap.entrySet()) {
                DynamicObject dynamicObject = entry.getValue();
                bodys = dynamicObject.getDynamicObjectCollection("lastpage_entity");
                getPageSchemeIds(sets, bodys, "lastpage_scheme");

                bodys2 = dynamicObject.getDynamicObjectCollection("nextpage_entity");
                getPageSchemeIds(sets, bodys2, "nextpage_scheme");
            }
            result.addAll(sets);
        }
        return result;
    }

    /**
     * Collects the judging condition ids from the outer and inner response-code entries of every
     * loaded script, deduplicated.
     */
    private List<Long> transJudgingConditionIds(Map<Object, DynamicObject> dynamicObjectMap) {
        List<Long> result = new ArrayList<>(16);
        if (!dynamicObjectMap.isEmpty()) {
            Set<Long> sets = new HashSet<>(16);
            DynamicObjectCollection bodys;
            DynamicObjectCollection bodys2;
            for (Map.Entry<Object, DynamicObject> entry : dynamicObjectMap.entrySet()) {
                DynamicObject dynamicObject = entry.getValue();
                bodys = dynamicObject.getDynamicObjectCollection("rspcode_outentity");
                getJudgingConditionIds(sets, bodys, "rsp_out_judgings");

                bodys2 = dynamicObject.getDynamicObjectCollection("rspcode_innerentity");
                getJudgingConditionIds(sets, bodys2, "rsp_inner_judgings");
            }
            result.addAll(sets);
        }
        return result;
    }

    /**
     * Adds the id of the object each row references under the given key. Rows without a reference
     * are skipped, and the caller's set absorbs duplicates.
     */
    private void getJudgingConditionIds(Set<Long> ids, DynamicObjectCollection bodys, String judgingConditionsKey) {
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
     * Same collection rule as getJudgingConditionIds, applied to paging scheme references.
     */
    private void getPageSchemeIds(Set<Long> ids, DynamicObjectCollection bodys, String judgingConditionsKey) {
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
     * Builds a CodeLess from one script record, or returns null when there is no record. The app
     * code is set to "note" whichever group the record came from. Entry sets are copied in
     * collection order. The response bodies must be complete before paging parameters are
     * resolved, because each paging parameter is turned into a path through the whole response
     * list.
     */
    private CodeLess transCodeLess(String bankVersionID, DynamicObject dynamicObject) {
        if (dynamicObject == null) {
            return null;
        }
        CodeLess result = new CodeLess();
        result.setBankVersionID(bankVersionID);
///*****************基本信息**************************/
        result.setAppCode("note");
        result.setNumber(dynamicObject.getString("number"));
        result.setName(dynamicObject.getString("name"));
        result.setEnable(dynamicObject.getString("enable"));
        result.setStatus(dynamicObject.getString("status"));
        DynamicObject biz_type_new = dynamicObject.getDynamicObject("biz_type_new");
        result.setBizType(biz_type_new.getString("number"));
        result.setInterfaceCode(dynamicObject.getString("trans_code"));
        result.setContentType(dynamicObject.getString("contenttype"));
        result.setFileUpload(dynamicObject.getBoolean("is_fileupload"));
        result.setFilecontSplit(dynamicObject.getString("file_split"));
        result.setFilenameSplit(dynamicObject.getString("filename_split"));
        result.setFilenameSuffix(dynamicObject.getString("filename_suffix"));
        result.setFileBizType(dynamicObject.getString("file_biztype"));
        result.setFileHead(dynamicObject.getString("file_head"));
///*****************分页信息**************************/
        result.setNeedPage(dynamicObject.getBoolean("is_need_page"));
        result.setFirstPage(dynamicObject.getString("first_tag"));
       /******************银企连参数设置***********************/
        result.setCdSetter(dynamicObject.getString("cd_setter"));
        result.setCurSetter(dynamicObject.getString("cur_setter"));
        result.setCreditType(dynamicObject.getString("credit_type"));
        result.setDebitType(dynamicObject.getString("debit_type"));


       /******************原始结构参数***********************/
        Map<String, Long> pageParam = new HashMap<>(6);
        Map<String, String> orgPageParam = new HashMap<>(6);
///*****************请求头**************************/
        DynamicObjectCollection headers = dynamicObject.getDynamicObjectCollection("headerentryentity");
        List<CodeLessRequestHeader> requestHeaders = new ArrayList<>(16);
        if (!headers.isEmpty()) {
            for (DynamicObject header : headers) {
                CodeLessRequestHeader requestHeader = new CodeLessRequestHeader();
                requestHeader.setHeaderName(header.getString("headername"));
                requestHeader.setHeaderValue(header.getString("headervalue"));
                requestHeader.setHeaderDes(header.getString("headerdes"));
                requestHeaders.add(requestHeader);
            }
        }
        result.setRequestHeaders(requestHeaders);
///*****************请求体包体**************************/
        JudgingConditionsRepository judgingConditionsRepository = JudgingConditionsRepository.getInstance();
        List<CodeLessRequestBody> requestBodys = new ArrayList<>(16);
        DynamicObjectCollection bodys = dynamicObject.getDynamicObjectCollection("bodyentryentity");
        if (!bodys.isEmpty()) {
            for (DynamicObject body : bodys) {
                CodeLessRequestBody requestBody = new CodeLessRequestBody();
                requestBody.setParamName(body.getString("paramname"));
                requestBody.setParamDes(body.getString("paramdes"));
                requestBody.setParamType(body.getString("paramtype"));
                requestBody.setEbgParamSource(body.getString("ebgparam_source"));
                requestBody.setEbgFieldType(body.getString("ebg_field_type"));
                requestBody.setEbgParam(body.getString("ebgparam"));
                requestBody.setExample(body.getString("example"));
                requestBody.setMust(body.getInt("must"));
                requestBody.setParamNode(body.getString("paramnode"));
                requestBody.setBodyParamDes(body.getString("bodyparamdes"));
                requestBody.setEntryID(body.getLong("id"));
                requestBody.setParentEntryID(body.getLong("pid"));
                requestBody.setSeq(body.getInt("seq"));
                DynamicObject judgingConditions = body.getDynamicObject("judging_conditions");
                if (judgingConditions != null) {
                    requestBody.setJudgingCondition(judgingConditionsRepository.findByNumber(judgingConditions.getString("number")));
                }
                requestBodys.add(requestBody);
            }
        }
        result.setRequestBodys(requestBodys);
//        /*****************请求体文件包体**************************/
        List<CodeLessRequestBody> fileEntryRequestBodys = new ArrayList<>(16);
        DynamicObjectCollection fileEntryBodys = dynamicObject.getDynamicObjectCollection("bodyfileentryentity");
        if (!fileEntryBodys.isEmpty()) {
            for (DynamicObject body : fileEntryBodys) {
                CodeLessRequestBody requestBody = new CodeLessRequestBody();
                requestBody.setParamName(body.getString("paramname1"));
                requestBody.setParamDes(body.getString("paramdes1"));
                requestBody.setParamType(body.getString("paramtype1"));
                requestBody.setEbgParamSource(body.getString("ebgparam_source1"));
                requestBody.setEbgFieldType(body.getString("ebg_field_type1"));
                requestBody.setEbgParam(body.getString("ebgparam1"));
                requestBody.setExample(body.getString("example1"));
                requestBody.setMust(body.getInt("must1"));
                requestBody.setParamNode(body.getString("paramnode1"));
                requestBody.setBodyParamDes(body.getString("bodyparamdes1"));
                requestBody.setEntryID(body.getLong("id"));
                requestBody.setParentEntryID(body.getLong("pid"));
                requestBody.setSeq(body.getInt("seq"));
                DynamicObject judgingConditions = body.getDynamicObject("judging_condition1");
                if (judgingConditions != null) {
                    requestBody.setJudgingCondition(judgingConditionsRepository.findByNumber(judgingConditions.getString("number")));
                }
                fileEntryRequestBodys.add(requestBody);
            }
        }
        result.setFileEntryRequestBodys(fileEntryRequestBodys);

///*****************请求体文件名**************************/
        List<CodeLessRequestFileName> fileNameRequestBodys = new ArrayList<>(16);
        DynamicObjectCollection fileNameBodys = dynamicObject.getDynamicObjectCollection("bodyfilenameentity");
        if (!fileNameBodys.isEmpty()) {
            for (DynamicObject body : fileNameBodys) {
                CodeLessRequestFileName requestBody = new CodeLessRequestFileName();
                requestBody.setEbgParamSource(body.getString("ebgparam_source3"));
                requestBody.setEbgParam(body.getString("ebgparam3"));
                requestBody.setEbgFieldType(body.getString("ebg_field_type3"));
                requestBody.setExample(body.getString("example3"));
                requestBody.setBodyParamDes(body.getString("bodyparamdes3"));
                requestBody.setSeq(body.getInt("seq"));

                DynamicObject judgingConditions = body.getDynamicObject("judging_conditions3");
                if (judgingConditions != null) {
                    requestBody.setJudgingCondition(judgingConditionsRepository.findByNumber(judgingConditions.getString("number")));
                }
                fileNameRequestBodys.add(requestBody);
            }
        }
        result.setFileNameBodys(fileNameRequestBodys);
///*****************请求体文件内容**************************/
        List<CodeLessRequestFileCont> fileContRequestBodys = new ArrayList<>(16);
        DynamicObjectCollection fileContBodys = dynamicObject.getDynamicObjectCollection("bodyfilecontentity");
        if (!fileContBodys.isEmpty()) {
            for (DynamicObject body : fileContBodys) {
                CodeLessRequestFileCont requestBody = new CodeLessRequestFileCont();
                requestBody.setEbgParamSource(body.getString("ebgparam_source2"));
                requestBody.setEbgFieldType(body.getString("ebg_field_type2"));
                requestBody.setEbgParam(body.getString("ebgparam2"));
                requestBody.setExample(body.getString("example2"));
                requestBody.setMust(body.getInt("must2"));
                requestBody.setBodyParamDes(body.getString("bodyparamdes2"));
                requestBody.setSeq(body.getInt("seq"));

                DynamicObject judgingConditions = body.getDynamicObject("judging_conditions2");
                if (judgingConditions != null) {
                    requestBody.setJudgingCondition(judgingConditionsRepository.findByNumber(judgingConditions.getString("number")));
                }
                fileContRequestBodys.add(requestBody);
            }
        }
        result.setFileContBodys(fileContRequestBodys);
        /*****************响应体包体**************************/
        List<CodeLessResponseBody> responseBodys = new ArrayList<>(16);
        DynamicObjectCollection rspBodys = dynamicObject.getDynamicObjectCollection("rspbody_entryentity");
        if (!rspBodys.isEmpty()) {
            for (DynamicObject body : rspBodys) {
                CodeLessResponseBody responseBody = new CodeLessResponseBody();
                responseBody.setParamName(body.getString("rsp_paramname"));
                responseBody.setParamDes(body.getString("rsp_paramdes"));
                responseBody.setParamNode(body.getString("rsp_paramnode"));
                responseBody.setEbgParam(body.getString("rsp_ebgparam"));
                responseBody.setBodyParamDes(body.getString("rsp_bodyparamdes"));
                responseBody.setCodeField(body.getString("rsp_code_field"));
                responseBody.setRspMatch(body.getString("rsp_match"));
                responseBody.setSeq(body.getInt("seq"));
                responseBody.setParentEntryID(body.getLong("pid"));
                responseBody.setEntryID(body.getLong("id"));
                // A response row marked with a paging parameter type registers its own id under
                // that type; when two rows share a type, the later row wins.
                String page_param_type = body.getString("page_param_type");
                if(StringUtils.isNotEmpty(page_param_type)){
                    pageParam.put(page_param_type,body.getLong("id"));
                }
                responseBodys.add(responseBody);
            }
        }
        result.setResponseBodys(responseBodys);
        // Runs only after every response row is mapped, so getRootPath receives the full response
        // list; an entry "total" to 101 becomes "total" to the path returned for row 101.
        for(Map.Entry entry : pageParam.entrySet()){
            orgPageParam.put((String) entry.getKey(), CodeLessUtil.getRootPath((Long) entry.getValue(),null,responseBodys));
        }

///*****************最后一页配置**************************/
        List<CodelessLastPageBody> lastpageEntity = new ArrayList<>(16);
        DynamicObjectCollection lastPageBodys = dynamicObject.getDynamicObjectCollection("lastpage_entity");
        if(!lastPageBodys.isEmpty()){
            for (DynamicObject body : lastPageBodys) {
                CodelessLastPageBody lastPageBody = new CodelessLastPageBody();
                lastPageBody.setResult(body.getString("result"));
                lastPageBody.setSeq(body.getInt("seq"));
                // A last-page row without a scheme is dropped entirely, not added with an empty
                // list.
                DynamicObject lastpage_scheme = body.getDynamicObject("lastpage_scheme");
                if (lastpage_scheme == null) {
                    continue;
                }
                DynamicObjectCollection  ebg_page_entity=lastpage_scheme.getDynamicObjectCollection("ebg_page_entity");
                List<CodelessPageParam> pageParams = new ArrayList<>(3);
                // The list is attached before it is filled; it is the same object, so the rows
                // added below are visible through the body.
                lastPageBody.setLastPageSchemes(pageParams);
                for(DynamicObject info:ebg_page_entity){
                    CodelessPageParam paramValue = new CodelessPageParam();
                    DynamicObject param_select = info.getDynamicObject("param_select");
                    String number = param_select.getString("number");
                    // A selected parameter that names a registered paging type is replaced by its
                    // response path and typed "0"; any other number is kept as given and typed
                    // "1". With orgPageParam holding only "total", a row selecting "total" gets
                    // the path and "0", and one selecting "pageNo" keeps "pageNo" and "1".
                    if(orgPageParam.containsKey(number)){
                        paramValue.setParamValue(orgPageParam.get(number));
                        paramValue.setParamType("0");
                    }else{
                        paramValue.setParamValue(number);
                        paramValue.setParamType("1");
                    }
                    String operator = info.getString("operator");
                    paramValue.setOperator(operator);
                    String bracket = info.getString("bracket");
                    paramValue.setBracket(bracket);

                    pageParams.add(paramValue);
                }
                lastpageEntity.add(lastPageBody);
            }
        }
        result.setLastPageBodys(lastpageEntity);

///*****************下一页配置****************************/

        List<CodelessNextPageBody> nextPageBodyList = new ArrayList<>(1);
        DynamicObjectCollection nextpage_entity = dynamicObject.getDynamicObjectCollection("nextpage_entity");
        if(!nextpage_entity.isEmpty()){
            for(DynamicObject nexpage : nextpage_entity){
                CodelessNextPageBody body = new CodelessNextPageBody();
                DynamicObject nextpage_scheme = nexpage.getDynamicObject("nextpage_scheme");
                // Next-page rows without a scheme are skipped as well.
                if (nextpage_scheme == null) {
                    continue;
                }
                DynamicObjectCollection  ebg_page_entity=nextpage_scheme.getDynamicObjectCollection("ebg_page_entity");
                List<CodelessPageParam> pageParams = new ArrayList<>(3);
                body.setPageParams(pageParams);
                // Builds the parameters with the same rule as the last-page schemes.
                for(DynamicObject info:ebg_page_entity){
                    CodelessPageParam paramValue = new CodelessPageParam();
                    DynamicObject param_select = info.getDynamicObject("param_select");
                    String number = param_select.getString("number");
                    if(orgPageParam.containsKey(number)){
                        paramValue.setParamValue(orgPageParam.get(number));
                        paramValue.setParamType("0");
                    }else{
                        paramValue.setParamValue(number);
                        paramValue.setParamType("1");
                    }
                    String operator = info.getString("operator");
                    paramValue.setOperator(operator);
                    String bracket = info.getString("bracket");
                    paramValue.setBracket(bracket);

                    pageParams.add(paramValue);
                }
                nextPageBodyList.add(body);
            }
        }
        result.setNextPageBodys(nextPageBodyList);

        return result;
    }


}
