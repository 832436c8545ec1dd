/*
 * Serialises an object to an XML string by converting it with fastjson to maps, lists and scalars
 * and writing elements straight into one StringBuffer. objectToXml sets up the buffer and the
 * optional declaration, objToXml dispatches on the converted shape, and jsonToXml writes one
 * element per map entry, recursing into nested maps and repeating the element name once per list
 * item. A Stack of Booleans is shared by all writers: getLeft pushes one entry per opened tag and
 * getLeft2 pops it on closing, so the stack size is the current nesting depth used for
 * indentation.
 */
package kd.ebg.egf.formplugin.plugin.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.openapi.common.constant.ApiErrorCode;
import kd.bos.openapi.common.exception.OpenApiException;
import kd.bos.openapi.common.util.DataUtil;
import kd.bos.openapi.common.util.StringUtil;

public class DataToXmlFormatUtils {

    public static final char GT = '>';
    public static final String CRLF = "\r\n";
    public static final String LT2 = "</";
    public static final char LT = '<';
    public static final String XML_ROOT = "root";

    /**
     * The five characters escapeXml replaces with entities; all others pass through unchanged.
     */
    public static final List<Character> XML_CHARS = Arrays.asList('&', '<', '>', '"', '\'');

    public static String objectToXml(Object obj, String xmlType) {
        // Defaults: formatted output, no type comments, XML declaration included, empty root name
        // and no extra indent.
        return objectToXml(obj, true, false, true, "", 0, xmlType);
    }

    /**
     * 将对象转成xml
     *
     * @param obj           需要转成xml的对象
     * @param isFormat      是否格式化xml
     * @param showComment   是否显示注释“对象反射类型”
     * @param isIncludeRoot 是否添加xml声明
     * @param rootName      如果为空，默认为root
     * @param indent        缩进符号数
     * @return xml string
     */
    public static String objectToXml(Object obj, boolean isFormat, boolean showComment, boolean isIncludeRoot,
                                     String rootName, int indent, String xmlType) {
        StringBuffer xml = new StringBuffer();
        if (isIncludeRoot) {
            getXmlPrefix(xml, isFormat, rootName);
        }
        if (!isFormat) {
            showComment = false;
        }
        Stack<Boolean> stack = new Stack<>();
        objToXml(xml, obj, stack, isFormat, showComment, indent, xmlType);
        if (isIncludeRoot) {
            appendXmlSuffix(xml, isFormat, rootName);
        }

        return xml.toString();
    }

    private static void getXmlPrefix(StringBuffer xml, boolean isFormat, String rootName) {
        if (StringUtil.isEmpty(rootName)) {
            rootName = XML_ROOT;
        }

        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    }

    private static void appendXmlSuffix(StringBuffer xml, boolean isFormat, String rootName) {
    }

    private static void objToXml(StringBuffer xml, Object obj, Stack<Boolean> stack, boolean isFormat, boolean showComment, int indent, String xmlType) {
        if (obj == null) {
            return;
        }

        // Values accepted by DataUtil.isBaseType are written as bare indented text via toString,
        // with no escaping.
        if (DataUtil.isBaseType(obj)) {
            getIndent(xml, stack, isFormat, indent);
            xml.append(obj.toString());
            return;
        }

        Object json = JSON.toJSON(obj);
        if (json instanceof Map) {
            JSONObject jsonObject = (JSONObject) json;
            jsonToXml(jsonObject, xml, stack, isFormat, showComment, indent, xmlType);
        } else if (json instanceof List) {
            List<?> jsonArray = (List<?>) json;
            for (Object o : jsonArray) {
                objToXml(xml, o, stack, isFormat, showComment, indent, xmlType);
            }
        } else {
            // Anything fastjson turns into neither a map nor a list fails with an OpenApiException
            // naming the converted class.
            throw new OpenApiException(ApiErrorCode.Data_Invalid, "xml exception：" + json.getClass().getName(), new Object[0]);
        }
    }


    /**
     * Example: {"a":{"b":"1"}} with formatting and indent 0 writes <a> at depth 0, then <b>1</b>
     * on a new line with one tab, then </a> on its own line.
     */
    private static StringBuffer jsonToXml(JSONObject jsonObject, StringBuffer xml, Stack<Boolean> stack,
                                          boolean isFormat, boolean showComment, int indent, String xmlType) {
        Iterator<Map.Entry<String, Object>> it = jsonObject.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Map) {
                // Nested objects push true so their closing tag goes on its own line after the
                // children.
                getLeft(xml, stack, true, isFormat, indent).append(key).append(GT).append(xmlNote(Object.class, showComment));
                jsonToXml((JSONObject) value, xml, stack, isFormat, showComment, indent, xmlType);
                getLeft2(xml, stack, isFormat, indent).append(key).append(GT);
            } else if (value instanceof List) {
                JSONArray jArray = (JSONArray) value;
                // Each list item repeats the element named by the key; unformatted,
                // {"r":["1","2"]} gives <r>1</r><r>2</r>.
                for (Object o : jArray) {
                    getLeft(xml, stack, true, isFormat, indent).append(key);

                    if (o instanceof Map) {
                        xml.append(GT).append(xmlNote(List.class, showComment));
                        jsonToXml((JSONObject) o, xml, stack, isFormat, showComment, indent, xmlType);
                        getLeft2(xml, stack, isFormat, indent).append(key).append(GT);
                    } else if (o instanceof List) {
                        throw new UnsupportedOperationException(String.format(ResManager.loadKDString("%s：不支持多维数组。", "DataToXmlFormatUtils_0", "ebg-note-formplugin", new Object[0]), key));
                    } else {
                        xml.append(GT);
                        // A scalar item's closing tag is written inline here instead of through
                        // getLeft2, so the entry getLeft pushed is popped by hand to keep the
                        // depth right.
                        stack.pop();
                        xml.append(escapeXml(String.valueOf(o))).append(LT2).append(key).append(GT).append(xmlNote(Array.class, showComment));
                    }
                }
            } else {
                String strValue = String.valueOf(value);
                // For cdata_xml the value goes inside CDATA unescaped; otherwise the five special
                // characters become entities.
                if (strValue != null && "cdata_xml".equals(xmlType)) {
                    strValue = "<![CDATA[" + strValue + "]]>";
                } else {
                    strValue = escapeXml(strValue);
                }
                // Pushing false keeps the closing tag on the same line, giving <k>v</k>.
                getLeft(xml, stack, false, isFormat, indent).append(key).append(GT).append(strValue);
                getLeft2(xml, stack, isFormat, indent).append(key).append(GT).append(xmlNote(value == null ? Object.class : value.getClass(), showComment));
            }
        }
        return xml;
    }

    private static String escapeXml(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            if (!XML_CHARS.contains(c)) {
                sb.append(c);
                continue;
            }
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                // Only the apostrophe can reach this branch, since the contains check above lets
                // nothing else through.
                default: sb.append("&apos;"); break;
            }
        }
        return sb.toString();
    }

    private static String xmlNote(Class<?> typeClass, boolean showComment) {
        return !showComment ? "" : "\t<!-- " + typeClass.getSimpleName() + " -->";
    }

    private static StringBuffer getLeft(StringBuffer xml, Stack<Boolean> stack, boolean isWrap, boolean isFormat, int indent) {
        StringBuffer leftXml = getIndent(xml, stack, isFormat, indent).append(LT);
        stack.push(isWrap);
        return leftXml;
    }

    private static StringBuffer getIndent(StringBuffer xml, Stack<Boolean> stack, boolean isFormat, int indent) {
        if (isFormat) {
            xml.append(CRLF);
            // Depth is the number of open tags plus the caller's base indent; two open tags and
            // indent 1 give three tabs.
            for (int i = 0; i < stack.size() + indent; i++) {
                xml.append('\t');
            }
        }

        return xml;
    }

    private static StringBuffer getLeft2(StringBuffer xml, Stack<Boolean> stack, boolean isFormat, int indent) {
        // pop runs before isFormat is checked, so the stack shrinks on every close whether
        // formatted or not; a true entry puts the closing tag on a new line at the same depth as
        // its opening tag.
        if (stack.pop() && isFormat) {
            xml.append(CRLF);
            for (int i = 0; i < stack.size() + indent; i++) {
                xml.append('\t');
            }
        }
        return xml.append(LT2);
    }

}
