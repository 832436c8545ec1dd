/*
 * Lists the two logical connectors used to join filter conditions, "&&" and "||", with localized
 * labels, and maps a stored connector back to its label.
 */
package kd.ebg.egf.formplugin.plugin.util;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.utils.string.StringUtils;

public enum FilterLinkEnum {
    is_and("&&",new MultiLangEnumBridge("并且","FilterLinkEnum_0","ebg-note-formplugin")),
    is_or("||",new MultiLangEnumBridge("或者","FilterLinkEnum_1","ebg-note-formplugin"));

    private String key;
    private MultiLangEnumBridge name;

    FilterLinkEnum(String key, MultiLangEnumBridge name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name.loadKDString();
    }

    /**
     * Requires an exact, case-sensitive match. Null, empty or unknown keys return an empty string;
     * for example, "&" returns "" because only "&&" matches.
     */
    public static String getNameByKey(String key) {
        if (StringUtils.isEmpty(key)) {
            return "";
        }
        for (FilterLinkEnum fce : FilterLinkEnum.values()) {
            if (fce.getKey()
                    .equals(key)) {
                return fce.getName();
            }
        }
        return "";
    }

}
