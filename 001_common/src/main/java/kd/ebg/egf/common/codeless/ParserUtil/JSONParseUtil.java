/*
 * Reads one value out of a JSON text by a dot-separated path; ParseUtil.getValue calls it whenever
 * the interface content type is not xml. The text is parsed once with fastjson. Each segment
 * except the last moves one level down the object tree. The last segment yields the value as a
 * string, or null when the key is absent or its value is null.
 */
package kd.ebg.egf.common.codeless.ParserUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;

public class JSONParseUtil {
    private final static EBGLogger logger = EBGLogger.getInstance().getLogger(JSONParseUtil.class);


    /**
     * json串中获取指定属性的值
     *
     * @param json json字符串
     * @param attrName 指定的属性名。 a.b.c
     * @return 属性对应的值，如果属性名path不存在，报错不存在||属性名存在但对应的value为空null
     */
    public static String getJsonAttrValue(String json, String attrName) {
        // Null or empty arguments are rejected before parsing, and both are put into the log and
        // exception text.
        if (null == json || json.equals("") || null == attrName || attrName.equals("")) {
            logger.error("parser error :" + json + attrName);
            throw EBExceiptionUtil.serviceException("parser json error :" + json + attrName);
        }
        String[] attrs = attrName.split("\\.");
        int length = attrs.length;
        String result = null;
        JSONObject jsonObj = null;
        int i = 0;
        try {
            jsonObj = JSONObject.parseObject(json);
        } catch (Exception e) {
            logger.error("json parser error ", e.getMessage());
            throw EBExceiptionUtil.serviceException(e);
        }
        while (i < length) {
            Object value = jsonObj.get(attrs[i]);
            // Intermediate segments must name an object or an array, and for an array only its
            // first element is followed, so "a.b" on {"a":[{"b":1},{"b":2}]} gives "1"; a missing
            // key or a scalar throws "json struct error".
            if (i != length - 1) {
                if (value instanceof JSONObject) {
                    jsonObj = (JSONObject) value;
                } else if (value instanceof JSONArray) {
                    JSONArray array = (JSONArray) value;
                    jsonObj = array.getJSONObject(0);
                } else {
                    throw EBExceiptionUtil.serviceException("json struct error");
                }
            } else {
                if (value == null) {
                    result = null;
                } else {
                    // A nested object or array at the last segment comes back as its JSON text.
                    result = String.valueOf(value);
                }
                break;
            }
            i++;
        }
        return result;
    }

}
