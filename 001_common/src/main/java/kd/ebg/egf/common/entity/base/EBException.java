/*
 * Serializable error record made of plain string fields plus a string array of parameters. It does
 * not extend Throwable, so it travels as data and cannot be thrown.
 */
package kd.ebg.egf.common.entity.base;

import java.io.Serializable;

import kd.ebg.egf.common.exception.EBExceptionEnum;

public class EBException implements Serializable {

    /**
     * Evaluated once when the class initializes; it exposes the English name of the
     * connection-exception enum constant as a String.
     */
    public static final String CONNECTION_EXCEPTION = EBExceptionEnum.CONNECTION_EXCEPTION.getEnName();

    private String errorClass;

    private String errorCode;

    private String innerException;

    private String message;

    private String correlationID;

    private String time;

    /**
     * Neither the setter nor the getter copies the array, so changing its elements through either
     * reference changes this record.
     */
    private String[] params;

    public String getErrorClass() {
        return errorClass;
    }

    public void setErrorClass(String errorClass) {
        this.errorClass = errorClass;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getInnerException() {
        return innerException;
    }

    public void setInnerException(String innerException) {
        this.innerException = innerException;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCorrelationID() {
        return correlationID;
    }

    public void setCorrelationID(String correlationID) {
        this.correlationID = correlationID;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String[] getParams() {
        return params;
    }

    public void setParams(String[] params) {
        this.params = params;
    }
}
