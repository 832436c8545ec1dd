/*
 * Turns a bank response into the values a low-code interface needs, using the CodeLess
 * configuration held by the current EBContext. getValue picks XMLParseUtil or JSONParseUtil by the
 * configured content type. getInnerCode uses getValue to read the configured inner code paths and
 * maps them to a business result through getResult and CodeLessService. getRepeaterData takes the
 * single list node returned by isAbleCodelss and extracts its rows as maps, and judgeMatch
 * compares such a row with an existing record. Every method here except judgeMatch requires a
 * CodeLess to be set on the context before it is called.
 */
package kd.ebg.egf.common.codeless.ParserUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.codeless.PackerUtil.CodeLessUtil;
import kd.ebg.egf.common.codeless.PackerUtil.ResponseCode;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.service.codeless.CodeLessService;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.codeless.CodeLess;
import kd.ebg.egf.common.model.codeless.CodeLessRespResultParam;
import kd.ebg.egf.common.model.codeless.CodeLessResponseBody;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.dom4j.DocumentException;
import org.xml.sax.SAXException;

public class ParseUtil {


    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(ParseUtil.class);

    /**
     * 根据内层错误码获取响应结果
     *
     * @param responseCode
     * @param inner_code
     * @param app
     * @return 响应结果
     */
    public static String getResult(ResponseCode responseCode, String inner_code, String inner_code2, String app, String inner_code3) {
        // Bank version and interface code select the configuration, and the outer and inner codes
        // select the result within it; the lookup itself is done by CodeLessService.
        CodeLessRespResultParam param = new CodeLessRespResultParam();
        CodeLess codeLess = EBContext.getContext().getCodeLess();
        param.setBankVersionID(codeLess.getBankVersionID());
        param.setInterfaceCode(codeLess.getInterfaceCode());
        // A null responseCode leaves the outer code unset, and getInnerCode relies on this.
        if (responseCode != null) {
            param.setOutCodeValue(responseCode.getCode());
        }
        param.setInnerCodeValue(inner_code);
        param.setInnerCodeValue2(inner_code2);
        param.setInnerCodeValue3(inner_code3);
        return CodeLessService.getInstance().getResponseResult(param, app);
    }
    /**
     * Same lookup as above without a third inner code, so that field keeps whatever default
     * CodeLessRespResultParam gives it.
     */
    public static String getResult(ResponseCode responseCode, String inner_code, String inner_code2, String app) {
        CodeLessRespResultParam param = new CodeLessRespResultParam();
        CodeLess codeLess = EBContext.getContext().getCodeLess();
        param.setBankVersionID(codeLess.getBankVersionID());
        param.setInterfaceCode(codeLess.getInterfaceCode());
        if (responseCode != null) {
            param.setOutCodeValue(responseCode.getCode());
        }
        param.setInnerCodeValue(inner_code);
        param.setInnerCodeValue2(inner_code2);
        return CodeLessService.getInstance().getResponseResult(param, app);
    }

    /**
     * 判断该业务接口子结构是ParserToObjectUtil二级解析还是原有的ParseService解析
     * inner_code的父节点是repeat_node时需要分开解析
     *
     * @param
     * @return true 代表ParserToObjectUtil解析
     * false 代表ParseService解析
     */
    public static boolean isBatchParser() {
        CodeLess codeLess = EBContext.getContext().getCodeLess();
        /**
         * 获取内层返回码
         */
        CodeLessResponseBody inner = null;//获取内层返回码实体类
        List<CodeLessResponseBody> codeLessResponseBodies = codeLess.getResponseBodys();
        // The loop does not stop at the first match, so if several bodies have code field
        // "inner_code", the last one wins.
        for (CodeLessResponseBody codeLessResponseBody : codeLessResponseBodies) {
            if ("inner_code".equals(codeLessResponseBody.getCodeField())) {
                inner = codeLessResponseBody;
            }
        }
        // With no inner code configured, the answer is false.
        if (inner == null) {
            return false;
        }
        /**
         * 判断inner_code父节点是否为repeat_node
         */
        for (CodeLessResponseBody codeLessResponseBody : codeLessResponseBodies) {
            // Only the first body whose entryID equals the inner code's parent ID decides the
            // answer: true if its param node is "repeat_node", otherwise false. If no parent is
            // found, the result is false too.
            if (inner.getParentEntryID().equals(codeLessResponseBody.getEntryID())) {
                if ("repeat_node".equals(codeLessResponseBody.getParamNode())) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * 判断当前环节是否可以使用低代码处理
     * 接口中只能有一个列表解析节点
     *
     * @param
     * @return 待解析的父节点路径
     */
    public static String isAbleCodelss() {
        Map<String, String> needParam = CodeLessUtil.getNeedParamPathParent();
        // Exactly one parent path is accepted. An empty map and a map with two or more entries
        // both log and throw.
        if (!needParam.isEmpty() && needParam.size() <= 1) {
            /**
             * 截取出父节点
             */
            List<String> list = new ArrayList<>(needParam.keySet());
            // With one entry, its key is the dotted parent path that getRepeaterData walks.
            return list.get(0);
        } else {
            logger.error("低代码处理平台无法解析当前返回结构，发现有多级待解析节点，请开发处理");
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("低代码处理平台无法解析当前返回结构，请开发处理", "ParseUtil_0", "ebg-note-business", new Object[0]));
        }
    }

    /**
     * 获取输出结果的，该值必须有，错误也得有错误码
     *
     * @param rspStr
     * @param type
     * @return
     */
    public static String getValue(String rspStr, String type) {
        CodeLess codeLess = EBContext.getContext().getCodeLess();
        // Only the exact value "xml" selects XML parsing, so any other content type, null
        // included, is parsed as JSON.
        if ("xml".equals(codeLess.getContentType())) {
            return XMLParseUtil.getXmlAttrValue(rspStr, type);
        } else {
            return JSONParseUtil.getJsonAttrValue(rspStr, type);
        }
    }

    /**
     * 实现InnerCode的实体类，其中有inner_code,inner_code2,inner_code3,返回码的message
     *
     * @param rspStr
     * @param app
     * @return @see responseCode
     */
    public static ResponseCode getInnerCode(String rspStr, String app) {
        String inner_code2 = null;
        String inner_code3 = null;
        /**
         * 目的针对输出结果来生成responseCode
         */
        Map<String, String> needParam = CodeLessUtil.getNeedParamPath();
        // The inner code path is mandatory. inner_code2, inner_code3 and inner_msg are read only
        // when their paths are configured.
        if (StringUtils.isEmpty(needParam.get("inner_code"))) {
            logger.info("内层响应码结构未设置，请检查页面配置");
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("内层响应码结构未设置，请检查页面配置", "ParseUtil_1", "ebg-note-business", new Object[0]));
        }
        String inner_code = getValue(rspStr, needParam.get("inner_code"));
        if (!StringUtils.isEmpty(needParam.get("inner_code2"))) {
            inner_code2 = getValue(rspStr, needParam.get("inner_code2"));
        }
        if (!StringUtils.isEmpty(needParam.get("inner_code3"))) {
            inner_code3 = getValue(rspStr, needParam.get("inner_code3"));
        }
        // msg stays "" when no message path is set, so the response code never carries a null
        // message from this branch.
        String msg = "";
        if (!StringUtils.isEmpty(needParam.get("inner_msg"))) {
            msg = getValue(rspStr, needParam.get("inner_msg"));
        }
        ResponseCode responseCode = new ResponseCode();
        // The stored code joins the first two codes, so "E1" and "02" give "E102". The result
        // lookup below still gets them separately along with the third code.
        if (!StringUtils.isEmpty(inner_code2)) {
            responseCode.setCode(inner_code + inner_code2);
        } else {
            responseCode.setCode(inner_code);
        }
        responseCode.setMsg(msg);
        // No outer code is passed, so the result depends on the inner codes alone.
        String outResult = getResult(null, inner_code, inner_code2, app, inner_code3);
        responseCode.setResult(outResult);
        return responseCode;
    }

    /**
     * 从银行输出结果与原有的返回字段的值进行匹配，看是否为同一个子节点
     *
     * @param mapMatch
     * @param bankMap
     * @param source
     * @return
     */
    public static boolean judgeMatch(Map<String, String> mapMatch, Map<String, Object> bankMap, Map<String, String> source) {
        // mapMatch maps a bank field name to a source field name. Every pair must agree for a
        // match, and an empty mapMatch matches anything.
        for (String key : mapMatch.keySet()) {
            // A missing or null bank value becomes null rather than "null", so it is compared as
            // absent.
            String bankValue = Objects.toString(bankMap.get(key), null);
            String sourceValue = source.get(mapMatch.get(key));
                /**
                 * 处理sourceValue有""bankValue没有的情况
                 */
                if (!StringUtils.equals(bankValue, sourceValue)) {
                    return false;
                }
        }
        return true;
    }

    /**
     * 获取输出结果中的某个节点下的列表内容，要求，不能再解析后打印日志
     * 会遇到的问题：考虑一个xml或者json和当前节点有一个多个相同列表的问题
     * 1.应该取所有路径节点都一样的
     * xml:先判断是否为list，否则无法解析，因为xml语法问题---无法实现，当前采取方式还是返回含有根节点的Listmap，为了和json格式一样
     * json:通过标签进行解析，looping和repeat_node
     *
     * @param rspStr
     * @return
     */
    public static List<Map<String, Object>> getRepeaterData(String rspStr) {
        CodeLess codeLess = EBContext.getContext().getCodeLess();
        List<Map<String, Object>> eachData = new ArrayList<>(1);
        // This throws unless exactly one list parent path is configured, so nothing below runs for
        // unsupported structures.
        String valuePath = isAbleCodelss();
        /**
         * 1.解析rspStr获取返回结构,取值
         */
        String[] path = valuePath.split("\\.");
        Map<String, Object> sourceData = null;
        try {
            // JSON goes through JsonToMapUtil, which may already strip the configured root key, so
            // the path is walked from whatever map it returns.
            if ("xml".equals(codeLess.getContentType())) {
                sourceData = XmlToMapUtil.xml2map(rspStr, false);
            } else {
                sourceData = JsonToMapUtil.json2map(rspStr);
            }
        } catch (DocumentException | SAXException e) {
            logger.error("get repeater data error ", e);
            throw EBExceiptionUtil.serviceException(e);
        }
        // For "Body.List", the walk moves into Body and then reads List.
        for (int i = 0; i < path.length; i++) {
            Object object = sourceData.get(path[i]);
            if (i != path.length - 1) {
                // An intermediate segment that is not a map does not move the cursor, so the next
                // segment is looked up at the same level.
                if (object instanceof Map) {
                    sourceData = (Map) object;
                }
            } else {
                // A single object at the end is wrapped into a one-element list, so callers see
                // the same shape as for a repeated node.
                if (object instanceof Map || object instanceof JSONObject) {
                    Map<String, Object> result = (Map<String, Object>) object;
                    eachData.add(result);
                } else {
                    // Otherwise the value is taken as the list itself, and an absent last node
                    // yields null instead of an empty list.
                    eachData = (List<Map<String, Object>>) object;
                }
            }
        }
        return eachData;
    }
}
