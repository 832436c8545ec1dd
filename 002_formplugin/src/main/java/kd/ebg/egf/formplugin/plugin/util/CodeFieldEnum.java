/*
 * Names four status-code fields, one outer and three inner. Each has a key equal to its constant
 * name and a multilingual label, and getNameByKey turns a key back into its label.
 */
package kd.ebg.egf.formplugin.plugin.util;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.utils.string.StringUtils;

public enum CodeFieldEnum {

    /**
     * 外层状态码
     */
    out_code("out_code", new MultiLangEnumBridge("外层状态码字段", "CodeFieldEnum_0", "ebg-note-formplugin")),
    /**
     * 内层状态码
     */
    inner_code("inner_code", new MultiLangEnumBridge("内层状态码字段", "CodeFieldEnum_1", "ebg-note-formplugin")),
    /**
     * 内层状态码
     */
    inner_code2("inner_code2", new MultiLangEnumBridge("内层状态码字段2", "CodeFieldEnum_2", "ebg-note-formplugin")),
    /**
     * 内层状态码
     */
    inner_code3("inner_code3", new MultiLangEnumBridge("内层状态码字段3", "CodeFieldEnum_3", "ebg-note-formplugin"));

    private String key;

    private MultiLangEnumBridge name;

    CodeFieldEnum(String key, MultiLangEnumBridge name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return this.name.loadKDString();
    }

    /**
     * Compares keys exactly and case-sensitively. A key that StringUtils.isEmpty accepts, or one
     * matching no constant, returns ""; e.g. "inner_code2" gives the inner_code2 label, while
     * "INNER_CODE" gives "".
     */
    public static String getNameByKey(String key) {
        if (StringUtils.isEmpty(key)) return "";
        for (CodeFieldEnum fce : CodeFieldEnum.values()) {
            if (fce.getKey().equals(key)) return fce.getName();
        }
        return "";
    }
}
