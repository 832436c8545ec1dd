/*
 * Plain carrier whose exception flag and error code sit beside the signed data; nothing ties the
 * flag to the code.
 */
package kd.ebg.egf.common.framework.communication.bean;

import java.io.Serializable;

/**
 * 网络代理的响应：data 为银行响应或异常信息，signature 为代理对 data 的签名
 */
public class OTResponse implements Serializable {

    private String data;

    private String signature;

    /**
     * Primitive boolean, so it reads false until setException(true) is called.
     */
    private boolean exception;

    /**
     * Stored as given; it can be null even when exception is true, since no setter links the two.
     */
    private String errorCode;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public boolean isException() {
        return exception;
    }

    public void setException(boolean exception) {
        this.exception = exception;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
