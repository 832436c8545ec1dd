/*
 * Serializable response envelope carrying a header, an exception reported by the business
 * provider, and an extension string; each field is read and written through plain accessors with
 * no validation, so any of them may be null.
 */
package kd.ebg.egf.common.entity.base;

import java.io.Serializable;

/**
 * 响应实体
 */
public class EBResponse implements Serializable {

    private EBHeader header;

    //业务提供商返回的异常
    private EBException exception;
    /*
     * 扩展字段
     * */
    private String extData;

    public EBHeader getHeader() {
        return header;
    }

    public void setHeader(EBHeader header) {
        this.header = header;
    }

    public EBException getException() {
        return exception;
    }

    public void setException(EBException exception) {
        this.exception = exception;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }
}
