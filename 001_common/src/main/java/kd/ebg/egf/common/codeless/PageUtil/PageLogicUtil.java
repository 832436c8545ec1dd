/*
 * Decides paging for configured bank calls. It turns configured page parameters into a JavaScript
 * expression string, filling in values from the bank response or the current page tag. That
 * expression is then run in a GraalVM context built with allowAllAccess(false). isLastPage and
 * getNextPage both build on generateLogicStr and the two run methods.
 */
package kd.ebg.egf.common.codeless.PageUtil;

import java.util.List;

import kd.ebg.egf.common.codeless.ParserUtil.JSONParseUtil;
import kd.ebg.egf.common.codeless.ParserUtil.XMLParseUtil;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.codeless.CodeLess;
import kd.ebg.egf.common.model.codeless.CodelessLastPageBody;
import kd.ebg.egf.common.model.codeless.CodelessNextPageBody;
import kd.ebg.egf.common.model.codeless.CodelessPageParam;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.graalvm.polyglot.Context;
import org.graalvm.polyglot.Value;

/**
 * 翻页逻辑拼接工具类
 */
public class PageLogicUtil {

    private final static EBGLogger logger = EBGLogger.getInstance().getLogger(PageLogicUtil.class);

    /**
     * 分隔符
     */
    private final static String SPLIT = " ";

    /**
     * 左括号
     */
    private final static String LEFT = "(";

    /**
     * 右括号
     */
    private final static String RIGHT = ")";

    /**
     * 双引号
     */
    private final static String QUOTE = "\"";

    /**
     * A bracket flag of "1" opens a parenthesis that closes after the next parameter. Example:
     * ("a", bracket 1, "==") then ("5", no bracket, "&&") then ("x") gives ("a" == 5) && "x". When
     * two flagged parameters follow each other, an extra "(" goes before the last one, so a==b||c
     * gives (("a" == "b") || "c").
     */
    public static String generateLogicStr(List<CodelessPageParam> bodyList, String response, String type, String pageTag) {

        StringBuilder content = new StringBuilder();
        boolean hasRightBracket = false;

        for (CodelessPageParam info : bodyList) {

            String paramType = info.getParamType();
            String value = "";
            // Type "0" means the value is a path into the response; otherwise the literal word
            // pageTag stands for the current page tag, and any other value is used as written.
            if ("0".equals(paramType)) {
                value = getOriginValue(type, response, info.getParamValue());
            } else if ("pageTag".equals(info.getParamValue())) {
                value = pageTag;
            } else {
                value = info.getParamValue();
            }
            String operator = info.getOperator();
            String Bracket = info.getBracket();

            boolean isBracket = StringUtils.isNotEmpty(Bracket) && "1".equals(Bracket);

            if (hasRightBracket && isBracket) {
                content.insert(content.lastIndexOf(LEFT), LEFT);
            } else if (isBracket) {
                content.append(LEFT);
            }

            // Values that pass the numeric check are written bare; all others are quoted and
            // escaped, so the JS compares them as strings.
            if (StringUtils.isNumeric(value)) {
                content.append(value);
            } else {
                content.append(QUOTE).append(escapeJsString(value)).append(QUOTE);
            }
            if (hasRightBracket) {
                content.append(RIGHT);
            }
            if (StringUtils.isNotEmpty(operator)) {
                content.append(SPLIT).append(operator).append(SPLIT);
            }
            hasRightBracket = isBracket;
        }

        return content.toString();
    }

    /**
     * 转义双引号字符串字面量中的字符
     */
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '"' || c == '\'') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == 0x7F || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 获取原始值
     */
    public static String getOriginValue(String type, String response, String rootPath) {
        // Only the exact type "xml" uses XML lookup; every other type, including null, is read as
        // JSON.
        if ("xml".equals(type)) {
            return XMLParseUtil.getXmlAttrValue(response, rootPath);
        }
        return JSONParseUtil.getJsonAttrValue(response, rootPath);
    }

    //使用graalvm的js执行引擎
    public static Boolean runLastPage(String jsStr) {
        // Any failure, including a result that is not a boolean, is logged with the script and
        // returns null.
        try (Context context = Context.newBuilder().allowAllAccess(false).build()) {
            Value js = context.eval("js", jsStr);
            return js.asBoolean();
        } catch (Exception ex) {
            logger.error(EBExceiptionUtil.stackTraceString(ex.getStackTrace()));
            logger.info("最后一页逻辑运算错误，运算内容:{}", jsStr);
            return null;
        }
    }

    //使用graalvm的js执行引擎
    public static String runNextPage(String jsStr) {
        try (Context context = Context.newBuilder().allowAllAccess(false).build()) {
            Value js = context.eval("js", jsStr);

            //这里是double，包含.0需要转换下
            if (js.isNumber()) {
                return js.asInt() + "";
            }

            return js.asString();

        } catch (Exception ex) {
            logger.error(EBExceiptionUtil.stackTraceString(ex.getStackTrace()));
            logger.info("下一页逻辑运算错误，运算内容:{}", jsStr);
            return null;
        }
    }

    /**
     * Bodies are tried in order, and the first whose condition is true decides: result "1" means
     * last page, anything else means not. A script error, or no body matching (an empty list too),
     * counts as the last page, which stops further paging.
     */
    public static boolean isLastPage(CodeLess codeless, String response, String pageTag) {

        List<CodelessLastPageBody> lastPageBodys = codeless.getLastPageBodys();

        for (CodelessLastPageBody lastPage : lastPageBodys) {
            String temp = generateLogicStr(lastPage.getLastPageSchemes(), response, codeless.getContentType(), pageTag);
            Boolean tempResult = runLastPage(temp);
            //抛错了的按最后一页处理
            if (tempResult == null) {
                return true;
            }
            if (tempResult) {
                String result = lastPage.getResult();
                if ("1".equals(result)) {
                    //是最后一页
                    return true;
                }
                //不是最后一页
                return false;
            }
        }
        return true;
    }

    public static String getNextPage(CodeLess codeless, String response, String pageTag) {

        List<CodelessNextPageBody> nextPageBodys = codeless.getNextPageBodys();

        // With no next-page body the page tag is returned unchanged; otherwise only the first body
        // is used.
        if (nextPageBodys.size() == 0) {
            return pageTag;
        }

        //默认一个脚本
        CodelessNextPageBody body = nextPageBodys.get(0);

        List<CodelessPageParam> pageParams = body.getPageParams();
        String temp = generateLogicStr(pageParams, response, codeless.getContentType(), pageTag);
        String s = runNextPage(temp);
        // A null or empty script result becomes "", never null.
        if(StringUtils.isEmpty(s)){
            return "";
        }
        return s;
    }
}
