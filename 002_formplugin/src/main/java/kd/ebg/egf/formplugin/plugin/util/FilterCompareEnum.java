/*
 * Lists the filter comparison operators, each pairing the symbol stored as its key with a
 * localized display label; getNameByKey turns a stored symbol back into its label.
 */
package kd.ebg.egf.formplugin.plugin.util;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.utils.string.StringUtils;

public enum FilterCompareEnum {
    is_equals("=", new MultiLangEnumBridge("等于", "FilterCompareEnum_0", "ebg-egf-formplugin")),
    not_equals("!=", new MultiLangEnumBridge("不等于", "FilterCompareEnum_1", "ebg-egf-formplugin")),
    contains("contains", new MultiLangEnumBridge("包含", "FilterCompareEnum_2", "ebg-egf-formplugin"));

    private String key;
    private MultiLangEnumBridge name;

    FilterCompareEnum(String key, MultiLangEnumBridge name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    /**
     * The label text is loaded through the bridge on each call rather than kept in a field.
     */
    public String getName() {
        return name.loadKDString();
    }

    /**
     * Scans the constants in a case-sensitive linear search. Null, empty or unknown keys yield an
     * empty string; for example, "contains" returns its label while "CONTAINS" returns "".
     */
    public static String getNameByKey(String key) {
        if (StringUtils.isEmpty(key)) {
            return "";
        }
        for (FilterCompareEnum fce : FilterCompareEnum.values()) {
            if (fce.getKey()
                   .equals(key)) {
                return fce.getName();
            }
        }
        return "";
    }
}
