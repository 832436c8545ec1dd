/*
 * Serializable holder for an attribute key and name; it has a no-argument constructor and setters
 * besides the two-argument constructor, so the fields can also be filled one at a time.
 */
package kd.ebg.egf.formplugin.service.model;

import java.io.Serializable;

/**
 * 银企属性：编码（key）和名称（name）
 */
public class EbgParam implements Serializable {

    private String key;

    private String name;

    public EbgParam() {
    }

    public EbgParam(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
