/*
 * Builds a bank request message as XML, XML with CDATA values, or JSON, from a configured codeless
 * structure and from the caller's data rows and platform parameters. The entry points find the
 * CodeLess configuration, store it on the EBContext, and then dispatch on its content type. Body
 * entries form a tree linked by entry ID and parent entry ID, and getXml/getJson walk it
 * recursively. Each leaf value is resolved through getXmlValue, which reads from a data row, a
 * configured default, bank parameters, the platform map or a judging condition. When file upload
 * is configured, the file name, content and MD5 are first written into the shared platform map so
 * that body fields can read them. Judging conditions are evaluated as GraalVM JavaScript
 * expressions built from each condition's comparisons.
 */
package kd.ebg.egf.common.codeless.PackerUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.codeless.services.FuncNameRelection;
import kd.ebg.egf.common.codeless.services.Function;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.service.codeless.CodeLessService;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.codeless.CodeLess;
import kd.ebg.egf.common.model.codeless.CodeLessRequestBody;
import kd.ebg.egf.common.model.codeless.CodeLessRequestFileCont;
import kd.ebg.egf.common.model.codeless.CodeLessRequestFileName;
import kd.ebg.egf.common.model.codeless.JudgingCondition1;
import kd.ebg.egf.common.model.codeless.JudgingConditionBody;
import kd.ebg.egf.common.model.codeless.JudgingConditionValue;
import kd.ebg.egf.common.model.codeless.JudgingConditions;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.graalvm.polyglot.Context;
import org.graalvm.polyglot.Value;
import org.jdom2.Element;

/**
 * Holds no instance state; the static methods share data only through the codeless configuration
 * set on EBContext and through the mutable platform map that callers pass in.
 */
public class PackerCommon {

    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(PackerCommon.class);

    /**
     * Token separator for the JavaScript condition text, so that operands, operators and links
     * such as "&&" do not run together.
     */
    private static final String SPLIT = " ";

    /**
     * Resolves the configuration for the context's bank version, bizType and structId, and stores
     * it on the context before packing. The content type "xml" gives plain XML and "json" gives
     * JSON; any other value, including null, gives XML with CDATA-wrapped values.
     */
    public static String packerCommon(List<Map<String, String>> dataList, Map<String, String> map, String structId, String bizType){
        logger.info("当前接口structId：" + structId);
        EBContext context = EBContext.getContext();
        String bankVersion = context.getBankVersionID();
        CodeLess codeLess = CodeLessService.getInstance().getCodeLessByBankVersionIDAndInterfaceCode(bankVersion, bizType, structId);
        context.setCodeLess(codeLess);
        if ("xml".equals(codeLess.getContentType())){
            return packerXml(dataList,codeLess,map,false);
        }else if ("json".equals(codeLess.getContentType())){
            return packerJson(dataList,codeLess,map);
        }else {
            return packerXml(dataList,codeLess,map,true);
        }
    }


    
    /**
     * Same dispatch as packerCommon, but the configuration lookup is also narrowed by app.
     */
    public static String packerCommonByApp(List<Map<String, String>> dataList, Map<String, String> map, String structId, String bizType,String app){
        logger.info("当前接口structId：" + structId);
        EBContext context = EBContext.getContext();
        String bankVersion = context.getBankVersionID();
        CodeLess codeLess = CodeLessService.getInstance().getCodeLessByBankVersionIDAndInterfaceCodeAndApp(bankVersion, bizType, structId,app);
        context.setCodeLess(codeLess);
        if ("xml".equals(codeLess.getContentType())){
            return packerXml(dataList,codeLess,map,false);
        }else if ("json".equals(codeLess.getContentType())){
            return packerJson(dataList,codeLess,map);
        }else {
            return packerXml(dataList,codeLess,map,true);
        }
    }


    /**
     * Rejects a configuration with no body entries. With the file-upload flag set, it builds the
     * file name and content from the rows and uploads them, then writes "fileName", "fileContent"
     * and "MD5" into map before the JSON is built. Body fields that fall through to the
     * platform-map branch of getXmlValue can therefore read them, and the caller's map must accept
     * puts.
     */
    public static String packerJson(List<Map<String,String>> dataList,CodeLess codeLess,Map<String,String> map){
        List<CodeLessRequestBody> requestBodys = codeLess.getRequestBodys();
        if (requestBodys == null || requestBodys.size() < 1){
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("json结构维护错误，请检查id= %s","PackerUtil_12","ebg-note-business", new Object[0]), codeLess.getNumber()));
        }
        if (codeLess.getFileUpload()){
            //打包文件名
            String fileName = getFileName(codeLess, map, dataList);
            logger.info("文件上传文件名：" + fileName);
            //打包文件内容
            String fileContent = getFileContent(codeLess, map, dataList);
            logger.info("文件上传内容：\r\n " + fileContent);
            // Reads the first data row, so dataList must hold at least one row when uploading.
            String fileInfoNode = new FroxyImpl().uploadFile(dataList.get(0).get(""), fileName, fileContent, codeLess.getFileBizType());
            // Stores the string returned by the upload call, not the name built above, under
            // "fileName".
            map.put("fileName", fileInfoNode);
        
            map.put("fileContent", fileContent);
            
            try {
                // The digest is taken over the content encoded as UTF-8; an encoding failure
                // aborts packing as a service exception.
                map.put("MD5", FroxyImpl.getMD5(fileContent, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                logger.info("获取文件MD5失败"+e.getMessage());
                throw EBExceiptionUtil.serviceException(e);
            }
            // Both branches build the body the same way; the upload branch differs only in the
            // three extra map entries.
            return getJson(requestBodys,map,dataList);
        }else {
            return getJson(requestBodys,map,dataList);
        }
    }
    
    
    
    /**
     * Same flow as packerJson, with isTag passed through so that getXml chooses CDATA children or
     * plain text children.
     */
    public static String packerXml(List<Map<String,String>> dataList,CodeLess codeLess,Map<String,String> map,boolean isTag){
        List<CodeLessRequestBody> requestBodys = codeLess.getRequestBodys();
        if (requestBodys == null || requestBodys.size() < 1){
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("xml结构维护错误，请检查id= %s","PackerUtil_6","ebg-note-business", new Object[0]), codeLess.getNumber()));
        }
        if (codeLess.getFileUpload()){
            //打包文件名
            String fileName = getFileName(codeLess, map, dataList);
            logger.info("文件上传文件名：" + fileName);
            //打包文件内容
            String fileContent = getFileContent(codeLess, map, dataList);
            logger.info("文件上传内容：\r\n " + fileContent);
            String fileInfoNode = new FroxyImpl().uploadFile(dataList.get(0).get(""), fileName, fileContent, codeLess.getFileBizType());
            map.put("fileName", fileInfoNode);
            
            map.put("fileContent", fileContent);
            
            try {
                map.put("MD5", FroxyImpl.getMD5(fileContent, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                logger.info("获取文件MD5失败"+e.getMessage());
                throw EBExceiptionUtil.serviceException(e);
            }
            return getXml(requestBodys,map,dataList,isTag);
        }else {
            return getXml(requestBodys,map,dataList,isTag);
        }
    }

    /**
     * 获取文件内容
     *
     * @param codeLess
     * @param ebg
     * @param dataList
     * @return
     */
    public static String getFileContent(CodeLess codeLess, Map<String, String> ebg, List<Map<String, String>> dataList) {
        // Writes one line per data row. Each configured column is resolved against that row and
        // followed by the separator, so every line ends with a trailing separator: two columns "A"
        // and "B" with split "|" give "A|B|\r\n". An empty dataList yields only the optional
        // header line.
        String filecontSplit = codeLess.getFilecontSplit();
        List<CodeLessRequestFileCont> fileConts = codeLess.getFileContBodys();
        StringBuilder builder = new StringBuilder();
        String fileHead = codeLess.getFileHead();
        if (StringUtils.isNotEmpty(fileHead)){
            builder.append(fileHead).append("\r\n");
        }
        for (Map<String,String> mapEach : dataList) {
            for (CodeLessRequestFileCont codeLessRequestFileCont : fileConts) {
                String source = codeLessRequestFileCont.getEbgParamSource();
                // "ebg_field" is an indirection: the real source kind is held in the field type,
                // which replaces it before lookup. The same step repeats wherever a source is
                // read.
                if ("ebg_field".equals(source)) {
                    source = codeLessRequestFileCont.getEbgFieldType();
                }
                String value = getXmlValue(source, mapEach, codeLessRequestFileCont.getEbgParam(), codeLessRequestFileCont.getExample(), ebg,codeLessRequestFileCont.getJudgingCondition());
                builder.append(value).append(filecontSplit);
            }
            builder.append("\r\n");
        }
        return builder.toString();
    }


    /**
     * 获取文件上传文件名
     *
     * @param codeLess
     * @param ebg
     * @param dataList
     * @return
     */
    public static String getFileName(CodeLess codeLess, Map<String, String> ebg, List<Map<String, String>> dataList) {
        // Joins the resolved name parts with the separator between them, not after the last, then
        // appends the suffix. Parts "ABC" and "001" with split "_" and suffix ".txt" give
        // "ABC_001.txt".
        String filenameSplit = codeLess.getFilenameSplit();
        List<CodeLessRequestFileName> fileNameBodys = codeLess.getFileNameBodys();
        String filenameSuffix = codeLess.getFilenameSuffix();
        StringBuilder builder = new StringBuilder();
        // Only the first row feeds the file name.
        Map<String, String> data = dataList.get(0);
        for (int i = 0; i < fileNameBodys.size(); i++) {
            CodeLessRequestFileName codeLessRequestFileName = fileNameBodys.get(i);
            String source = codeLessRequestFileName.getEbgParamSource();
            if ("ebg_field".equals(source)) {
                source = codeLessRequestFileName.getEbgFieldType();
            }
            String value = getXmlValue(source, data, codeLessRequestFileName.getEbgParam(), codeLessRequestFileName.getExample(), ebg, codeLessRequestFileName.getJudgingCondition());
            // An empty name part stops packing with an exception that names the source it came
            // from.
            if (StringUtils.isEmpty(value)) {
                logger.info("文件上传文件名为空，参数为：" + source);
                throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("文件上传文件名为空，参数为：%s","PackerUtil_8","ebg-note-business", new Object[0]), source));
            }
            builder.append(value);
            if (i != fileNameBodys.size() - 1) {
                builder.append(filenameSplit);
            }
        }
        builder.append(filenameSuffix);
        return builder.toString();
    }

    /**
     * 获取银企参数
     *
     * @param source           参数来源
     * @param data             元数据
     * @param paramName        参数名称
     * @param defaultValue     参数默认值
     * @param ebg              银企平台所需参数和共享参数
     * @param judgingCondition 条件
     * @return 参数值
     */
    public static String getXmlValue(String source, Map<String, String> data, String paramName, String defaultValue, Map<String, String> ebg, JudgingConditions judgingCondition) {
        //报文参数
        String value = "";
        // Dispatches on source. NOTE_METADATA reads the row, "default" uses the configured
        // example, the two bank-config sources read bank parameters, and judging_condition
        // evaluates the condition. Any other source uses DataUtil for names starting with "util_"
        // and otherwise the platform map.
        if ("NOTE_METADATA".equals(source)) {
            value = data.get(paramName);
        } else if ("default".equals(source)) {
            value = defaultValue;
        } else if ("BANK_LOGIN_CONFIG".equals(source)) {
            value = RequestContextUtils.getParameter().getBankParameter(paramName);
        } else if ("BANK_ACNT_CONFIG".equals(source)) {
            // Account-level parameters share the bank parameter store under a prefix, so paramName
            // "code" is looked up as "accno_code".
            value = RequestContextUtils.getParameter().getBankParameter("accno_" + paramName);
        } else if ("judging_condition".equals(source)) {
            value = getConditionValue(judgingCondition, data, ebg);
        } else if ("error".equals(source)) {
            // A configured "error" source deliberately aborts packing; the message carries
            // paramName.
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("条件判断抛出异常%s","PackerUtil_9","ebg-note-business", new Object[0]), paramName));
        } else {
            if (paramName.startsWith("util_")) {
                value = DataUtil.getValue(paramName);
            } else {
                value = ebg.get(paramName);
            }
        }
        // Whenever StringUtils.isEmpty holds for the value, the empty string is returned, so a
        // missing key or unset parameter reaches callers in one form.
        if (StringUtils.isEmpty(value)) {
            value = "";
        }
        return value;
    }

    /**
     * 获取判断条件
     *
     * @param judgingCondition
     * @param data
     * @param ebg
     * @return
     */
    public static String getConditionValue(JudgingConditions judgingCondition, Map<String, String> data, Map<String, String> ebg) {
        // Tries condition groups in list order and returns the value of the first group whose
        // combined expression evaluates to true. A group that evaluates false, or whose script
        // fails, is skipped. If no group matches, the not-valid value supplies the fallback, and
        // an empty group list throws at once.
        List<JudgingCondition1> judgingConditionBodyList = judgingCondition.getJudgingConditionList();
        if (judgingConditionBodyList == null || judgingConditionBodyList.size() < 1) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("判断条件结构异常：%1$s %2$s","PackerUtil_10","ebg-note-business", new Object[0]), judgingCondition.getNumber(), judgingCondition.getName()));
        }
        // Keeps the most recent textual expression so it can be logged when no group matches.
        String exp = "";
        for (JudgingCondition1 judgingCondition1 : judgingConditionBodyList) {
            List<JudgingConditionBody> judgingConditionBodies = judgingCondition1.getJudgingConditionBodys();
            if (judgingConditionBodyList == null || judgingConditionBodyList.size() < 1) {
                throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("判断条件结构异常：%s","PackerUtil_11","ebg-note-business", new Object[0]), judgingCondition1.getEntryID()));
            }
            // A fresh Function is made per group. It is bound into JavaScript as "services" and is
            // also the target of the reflective compare method. That method takes no arguments, so
            // it can only see what callBack gave the same instance, and callBack must run before
            // invoke.
            StringBuilder expression = new StringBuilder();
            Function s = null;
            Class<?> aClass = null;
            try {
                aClass = Class.forName("kd.ebg.egf.common.codeless.services.Function");
                s = (Function) aClass.newInstance();
            } catch (Exception e) {
                // If creation fails, aClass stays null, each later lookup throws inside its own
                // try, and every body in the group takes the textual path.
                logger.error("error:", e);
            }
            for (int i = 0; i < judgingConditionBodies.size(); i++) {
                JudgingConditionBody judgingConditionBody = judgingConditionBodies.get(i);
                String judgeSource = judgingConditionBody.getEbgParamSource();
                if ("ebg_field".equals(judgeSource)) {
                    judgeSource = judgingConditionBody.getEbgFieldType();
                }
                String paramName = judgingConditionBody.getEbgParam();
                // The left operand is resolved with no default and no nested condition, from the
                // same row and platform map as the outer field.
                String judgeValue = getXmlValue(judgeSource, data, paramName, null, ebg, null);
                String filterCompare = judgingConditionBody.getFilterCompare();
                String targertValue = judgingConditionBody.getValue();
                String filterLink = judgingConditionBody.getFilterLink();
                // Drops the link after the last comparison so the expression does not end in a
                // dangling operator: "true && false" rather than "true && false ||".
                if (i == judgingConditionBodies.size() - 1) {
                    filterLink = "";
                }
                Method declaredMethod = null;
                try {
                    // FuncNameRelection turns the compare operator into a method name on Function.
                    // When no method matches, the exception is logged and declaredMethod stays
                    // null, so the operator is used as JavaScript text below.
                    declaredMethod = aClass.getDeclaredMethod(FuncNameRelection.getValue(filterCompare));
                } catch (Exception e) {
                    logger.error("error:", e);
                }
                try (Context context = Context.newBuilder().allowAllAccess(true).build()){
                    if (declaredMethod != null){
                        // 参数以转义后的JS字符串字面量传入
                        String funcExpression = String.format("services.callBack(%1$s, %2$s);", JSON.toJSONString(String.valueOf(judgeValue)), JSON.toJSONString(String.valueOf(targertValue)));
                        context.getBindings("js").putMember("services", s);
                        context.eval("js", funcExpression);
                        // The boolean is added as a literal with its link, and continue skips the
                        // textual path. If eval or invoke throws, nothing has been appended yet,
                        // so the catch below falls through to the textual comparison for this
                        // body.
                        Boolean tempResult = (Boolean) declaredMethod.invoke(s);
                        expression.append(tempResult.toString()).append(SPLIT).append(filterLink);
                        continue;
                    }
                } catch (Exception e) {
                    logger.error("error:", e);
                }
                
                // 转为JS字符串字面量
                targertValue = JSON.toJSONString(String.valueOf(targertValue));
                if (judgeValue != null) {
                    judgeValue = JSON.toJSONString(judgeValue);
                }
                // Rewrites the two configured operator names that are not JavaScript; others such
                // as "!=" or ">" are used unchanged.
                if (filterCompare.equals("is null")) {
                    filterCompare = "== null";
                }
                if (filterCompare.equals("=")) {
                    filterCompare = "==";
                }
                
                
                // Judge "A", operator "=", target "A" and link "&&" append "\"A\" == \"A\" &&".
                // expression is the same builder object, so the assignment only reuses it.
                expression = expression.append(judgeValue).append(SPLIT).append(filterCompare)
                        .append(SPLIT).append(targertValue).append(SPLIT).append(filterLink);
                exp = expression.toString();
            }
            Boolean evaluation = null;
            try (Context context = Context.newBuilder().allowAllAccess(true).build();) {
                // Evaluates the whole group in one JavaScript context. A script error, or a result
                // that asBoolean rejects, is logged and leaves evaluation null, so the group is
                // skipped.
                Value js = context.eval("js", expression.toString());
                evaluation = js.asBoolean();
            } catch (Exception e) {
                logger.error(EBExceiptionUtil.stackTraceString(e.getStackTrace()));
            }
            if (evaluation == null) {
                continue;
            } else {
                if (evaluation.equals(true)) {
                    // A true group returns its own configured output, with its value used as the
                    // default-source value.
                    String source = judgingCondition1.getEbgParamSource();
                    if ("ebg_field".equals(source)) {
                        source = judgingCondition1.getEbgFieldType();
                    }
                    String value = getXmlValue(source, data, judgingCondition1.getEbgParam(), judgingCondition1.getValue(), ebg, null);
                    return value;
                }
            }
        }
        // Fallback when no group matched. When its source is "error", the last expression is
        // logged here and getXmlValue then throws the condition exception.
        JudgingConditionValue judgingConditionValue = judgingCondition.getNotValidValue();
        String source = judgingConditionValue.getEbgParamSource();
        if ("ebg_field".equals(source)) {
            source = judgingConditionValue.getEbgFieldType();
        } else if ("error".equals(source)) {
            logger.info("无匹配条件为：{}", exp);
        }
        String value = getXmlValue(source, data, judgingConditionValue.getEbgParam(), judgingConditionValue.getValue(), ebg, null);
        return value;
    }

    /**
     * 生成xml
     *
     * @param requestBodys 结构
     * @param map          平台参数
     * @param dataList     元数据参数
     * @param isTag        是否加入CData标签
     * @return
     */
    public static String getXml(List<CodeLessRequestBody> requestBodys, Map map, List<Map<String, String>> dataList, boolean isTag) {
        // The first body entry names the root element, and its children are the entries whose
        // parent is that entry's ID. A business_node becomes a leaf valued from the first row, and
        // a repeat_node adds one element per row with that row passed down. Any other node kind is
        // a container filled from the first row. The result is serialized in the context's
        // charset.
        EBContext ebContext = EBContext.getContext();
        CodeLessRequestBody bodyroot = requestBodys.get(0);
        Element root = JDomUtils.createRoot(bodyroot.getParamName());
        List<CodeLessRequestBody> first = getList(requestBodys, bodyroot.getEntryID());
        for (CodeLessRequestBody codeLessRequestBody : first) {
            String paramNode = codeLessRequestBody.getParamNode();
            Element element = root;
            if ("business_node".equals(paramNode)) {
                String bank = codeLessRequestBody.getParamName();
                String dataSorce = codeLessRequestBody.getEbgParamSource();
                if ("ebg_field".equals(dataSorce)) {
                    dataSorce = codeLessRequestBody.getEbgFieldType();
                }
                String example = codeLessRequestBody.getExample();
                String bankValue = getXmlValue(dataSorce, dataList.get(0), codeLessRequestBody.getEbgParam(), example, map,codeLessRequestBody.getJudgingCondition());
                int must = codeLessRequestBody.getMust();
                // An optional field (must 0) with an empty value is left out; a mandatory field is
                // written even when empty.
                if (must == 0 && StringUtils.isEmpty(bankValue)) {
                    continue;
                } else {
                    if (isTag) {
                        // isTag selects CDATA-wrapped text instead of plain element text.
                        JDomExtUtils.addChildCDData(element, bank, bankValue);
                    } else {
                        JDomUtils.addChild(element, bank, bankValue);
                    }
                }
            } else if ("repeat_node".equals(paramNode)) {
                for (Map<String,String> mapEach : dataList) {
                    element = JDomUtils.addChild(root, codeLessRequestBody.getParamName());
                    Long newPvalue = codeLessRequestBody.getEntryID();
                    getAreaArrayByPAreaNo(requestBodys, element, newPvalue, map, dataList,mapEach,isTag);
                }
            } else {
                element = JDomUtils.addChild(root, codeLessRequestBody.getParamName());
                Long newPvalue = codeLessRequestBody.getEntryID();
                getAreaArrayByPAreaNo(requestBodys, element, newPvalue, map, dataList,dataList.get(0),isTag);
            }
        }
        String root2String = JDomUtils.root2String(root, ebContext.getCharsetName());
        return root2String;
    }

    /**
     * Recursively adds the children of PID under element, with eachMap as the current row. A
     * business_node is written and then recursion continues under its entry ID into the same
     * element, so entries configured under a leaf become its siblings. A nested repeat_node
     * iterates the full dataList again: with two rows, a repeat inside a repeat yields two outer
     * elements, each with two inner ones.
     */
    private static void getAreaArrayByPAreaNo(List<CodeLessRequestBody> requestBodys, Element element, Long PID, Map ebg, List<Map<String, String>> dataList,Map<String,String> eachMap,boolean isTag) {
        List<CodeLessRequestBody> resultList = getList(requestBodys, PID);
        Element back = element;
        if (resultList != null && resultList.size() > 0) {
            for (CodeLessRequestBody codeLessRequestBody : resultList) {
                String paramNode = codeLessRequestBody.getParamNode();
                Long newPvalue = codeLessRequestBody.getEntryID();
                String bank = codeLessRequestBody.getParamName();
                String dataSorce = codeLessRequestBody.getEbgParamSource();
                if ("ebg_field".equals(dataSorce)) {
                    dataSorce = codeLessRequestBody.getEbgFieldType();
                }
                String example = codeLessRequestBody.getExample();
                if ("business_node".equals(paramNode)) {
                    String bankValue = getXmlValue(dataSorce, eachMap, codeLessRequestBody.getEbgParam(), example, ebg,codeLessRequestBody.getJudgingCondition());
                    int must = codeLessRequestBody.getMust();
                    if (must != 0 || !StringUtils.isEmpty(bankValue)) {
                        if (isTag) {
                            JDomExtUtils.addChildCDData(element, bank, bankValue);
                        } else {
                            JDomUtils.addChild(element, bank, bankValue);
                        }
                    }
                    // back is a local handle only; reassigning it never changes the caller's
                    // element.
                    back = element;
                    getAreaArrayByPAreaNo(requestBodys, back, newPvalue, ebg, dataList,eachMap,isTag);
                } else if ("repeat_node".equals(paramNode)) {
                    for (Map<String,String> mapEach : dataList) {
                        back = JDomUtils.addChild(element, bank);
                        getAreaArrayByPAreaNo(requestBodys, back, newPvalue, ebg, dataList,mapEach,isTag);
                    }
                } else {
                    back = JDomUtils.addChild(element, bank);
                    getAreaArrayByPAreaNo(requestBodys, back, newPvalue, ebg, dataList,eachMap,isTag);
                }
            }
        }
    }

    /**
     * Linear scan that keeps configuration order; Long values are compared with equals, and
     * entries with a null parent never match. Because every recursion level rescans the list,
     * building costs grow with the square of the entry count.
     */
    private static List<CodeLessRequestBody> getList(List<CodeLessRequestBody> requestBodys, Long PID) {
        List<CodeLessRequestBody> list = new ArrayList<>();
        for (CodeLessRequestBody entry : requestBodys) {
            if (PID.equals(entry.getParentEntryID())) {
                list.add(entry);
            }
        }
        return list;
    }


    /**
     * Unlike getXml, the top-level entries are those whose parent ID is 0, and no root name is
     * written. Leaves become string properties, a repeat_node becomes an array holding one object
     * per row, and any other node becomes a nested object filled from the first row.
     */
    public static String getJson(List<CodeLessRequestBody> requestBodys, Map map, List<Map<String, String>> dataList) {
        JSONObject root = new JSONObject();
        List<CodeLessRequestBody> first = getList(requestBodys, 0L);
        for (CodeLessRequestBody codeLessRequestBody : first) {
            String paramNode = codeLessRequestBody.getParamNode();
            JSONObject element = root;
            if ("business_node".equals(paramNode)) {
                String bank = codeLessRequestBody.getParamName();
                String dataSorce = codeLessRequestBody.getEbgParamSource();
                if ("ebg_field".equals(dataSorce)) {
                    dataSorce = codeLessRequestBody.getEbgFieldType();
                }
                String example = codeLessRequestBody.getExample();
                String bankValue = getXmlValue(dataSorce, dataList.get(0), codeLessRequestBody.getEbgParam(), example, map,codeLessRequestBody.getJudgingCondition());
                int must = codeLessRequestBody.getMust();
                // Same must rule as the XML builder: optional empty values are omitted.
                if (must == 0 && StringUtils.isEmpty(bankValue)) {
                    continue;
                } else {
                    element.put(bank, bankValue);
                }
            } else if ("repeat_node".equals(paramNode)) {
                JSONArray array = new JSONArray();
                for (Map<String,String> mapEach : dataList) {
                    JSONObject child = new JSONObject();
                    array.add(child);
                    element = child;
                    Long newPvalue = codeLessRequestBody.getEntryID();
                    getAreaArrayByPAreaNoJson(requestBodys, element, newPvalue, map, dataList,mapEach);
                }
                // The array is stored under the node's name; a later entry with the same name
                // replaces an earlier key.
                root.put(codeLessRequestBody.getParamName(), array);
            } else {
                JSONObject child = new JSONObject();
                root.put(codeLessRequestBody.getParamName(), child);
                element = child;
                Long newPvalue = codeLessRequestBody.getEntryID();
                getAreaArrayByPAreaNoJson(requestBodys, element, newPvalue, map, dataList,dataList.get(0));
            }
        }
        String root2String = root.toJSONString();
        return root2String;
    }


    /**
     * JSON counterpart of getAreaArrayByPAreaNo. A business_node is put into the current object
     * and recursion continues under its entry ID into that same object. A repeat_node becomes an
     * array with one object per row of the full dataList, and any other node becomes a nested
     * object built from eachMap.
     */
    private static void getAreaArrayByPAreaNoJson(List<CodeLessRequestBody> requestBodys, JSONObject element, Long PID, Map ebg, List<Map<String, String>> dataList,Map<String,String> eachMap) {
        List<CodeLessRequestBody> resultList = getList(requestBodys, PID);
        JSONObject back = element;
        if (resultList != null && resultList.size() > 0) {
            for (CodeLessRequestBody codeLessRequestBody : resultList) {
                String paramNode = codeLessRequestBody.getParamNode();
                Long newPvalue = codeLessRequestBody.getEntryID();
                String bank = codeLessRequestBody.getParamName();
                String dataSorce = codeLessRequestBody.getEbgParamSource();
                if ("ebg_field".equals(dataSorce)) {
                    dataSorce = codeLessRequestBody.getEbgFieldType();
                }
                String example = codeLessRequestBody.getExample();
                if ("business_node".equals(paramNode)) {
                    String bankValue = getXmlValue(dataSorce, eachMap, codeLessRequestBody.getEbgParam(), example, ebg,codeLessRequestBody.getJudgingCondition());
                    int must = codeLessRequestBody.getMust();
                    if (must != 0 || !StringUtils.isEmpty(bankValue)) {
                        element.put(bank, bankValue);
                    }
                    back = element;
                    getAreaArrayByPAreaNoJson(requestBodys, back, newPvalue, ebg, dataList,eachMap);
                } else if ("repeat_node".equals(paramNode)) {
                	JSONArray array = new JSONArray();
                    for (Map<String,String> mapEach : dataList) {
                    	JSONObject child = new JSONObject();
                    	back = child;
                        getAreaArrayByPAreaNoJson(requestBodys, back, newPvalue, ebg, dataList,mapEach);
                        // Each child is added after its recursive fill; the array is stored under
                        // the node's name once all rows are done.
                        array.add(child);
                    }
                    element.put(codeLessRequestBody.getParamName(), array);
                } else {
                    JSONObject child = new JSONObject();
                    element.put(codeLessRequestBody.getParamName(), child);
                    back = child;
                    getAreaArrayByPAreaNoJson(requestBodys, back, newPvalue, ebg, dataList,eachMap);
                }
            }
        }
    }
    
    
    
    
    
    /**
     * The caller supplies the configuration, so no lookup happens; it is stored on the context and
     * dispatched exactly as in packerCommon.
     */
    public static String packerCommonByCodeless(List<Map<String, String>> dataList, Map<String, String> map, CodeLess codeLess){
        EBContext context = EBContext.getContext();
        context.setCodeLess(codeLess);
        if ("xml".equals(codeLess.getContentType())){
            return packerXml(dataList,codeLess,map,false);
        }else if ("json".equals(codeLess.getContentType())){
            return packerJson(dataList,codeLess,map);
        }else {
            return packerXml(dataList,codeLess,map,true);
        }
    }

    /**
     * 根据接口和app动态修改context中存储数据的结构
     * @param structId
     * @param bizType
     * @param app
     */
    public static void changeContext(String structId, String bizType,String app){
        // Only looks up the configuration for the given app and replaces the one on the context;
        // no message is built, so later code that reads the context configuration sees this
        // interface's structure.
        logger.info("当前接口structId：" + structId);
        EBContext context = EBContext.getContext();
        String bankVersion = context.getBankVersionID();
        CodeLess codeLess = CodeLessService.getInstance().getCodeLessByBankVersionIDAndInterfaceCodeAndApp(bankVersion, bizType, structId,app);
        context.setCodeLess(codeLess);
    }

}
