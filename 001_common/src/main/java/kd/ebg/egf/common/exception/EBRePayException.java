/*
 * Repeat-payment exception whose overridden getErrorCode always returns repay error, whatever the
 * inherited field holds; the constructors only delegate to the base.
 */
package kd.ebg.egf.common.exception;

public class EBRePayException extends EBBaseException {

    private static final String errorCode = "repay error";

    @Override
    public String getErrorCode() {
        return errorCode;
    }

    public EBRePayException() {
        super();
    }

    public EBRePayException(String message) {
        super(message);
    }

    public EBRePayException(Throwable cause) {
        super(cause);
    }

    protected EBRePayException(String message, Throwable cause) {
        super(message, cause);
    }
}
