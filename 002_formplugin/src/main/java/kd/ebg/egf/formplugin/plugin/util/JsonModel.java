/*
 * Holds one key and its value, both fixed in the constructor; the value stays a plain Object, so
 * any type can be stored.
 */
package kd.ebg.egf.formplugin.plugin.util;

/**
 * json报文导入时的一个字段：键和值
 */
public class JsonModel {

    private final String key;

    private final Object value;

    public JsonModel(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
