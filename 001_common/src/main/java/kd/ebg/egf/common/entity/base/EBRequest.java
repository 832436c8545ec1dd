/*
 * Serializable request envelope holding a header and a free-form extension string;
 * EBRequestEnhance extends it with a body and logging ids.
 */
package kd.ebg.egf.common.entity.base;

import java.io.Serializable;

/**
 * 请求实体
 */
public class EBRequest implements Serializable {

    private EBHeader header;


    private String extData;

    public EBHeader getHeader() {
        return header;
    }

    public void setHeader(EBHeader header) {
        this.header = header;
    }



    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }
}
