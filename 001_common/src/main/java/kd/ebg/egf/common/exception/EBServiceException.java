/*
 * Service-failure exception whose error code starts as the inherited ERROR_CODE. setErrorCode can
 * replace it, and the overridden getErrorCode then returns the new code.
 */
package kd.ebg.egf.common.exception;

public class EBServiceException extends EBBaseException {

    private String errorCode = ERROR_CODE;

    public EBServiceException(String message) {
        super(message);
    }

    public EBServiceException(String message, Throwable cause) {
        super(message, cause);
    }

    @Override
    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
