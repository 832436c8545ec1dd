/*
 * Parses a JSON response into a map for ParseUtil.getRepeaterData. When CodeLessUtil reports a
 * non-empty root path, it returns only the map stored under that key.
 */
package kd.ebg.egf.common.codeless.ParserUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import kd.ebg.egf.common.codeless.PackerUtil.CodeLessUtil;
import kd.ebg.egf.common.utils.string.StringUtils;

/**
 * 将从银报返回的Json串转换为map
 */
@SuppressWarnings("unchecked")
public class JsonToMapUtil {

    public static Map<String, Object> json2map(String jsonStr) {
        Map<String, Object> map = JSONObject.parseObject(jsonStr);
        String root = CodeLessUtil.getRootPath();
        // The root path is used as one literal key, not split on dots.
        if (!StringUtils.isEmpty(root)) {
            Map<String, Object> result = (Map<String, Object>) map.get(root);
            return result;
        }
        return map;
    }
}
