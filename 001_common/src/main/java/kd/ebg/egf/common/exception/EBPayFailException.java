/*
 * Payment failure exception whose constructors pass straight through to the base, so the code
 * stays base_error unless one of the errorCode-taking forms supplies another.
 */
package kd.ebg.egf.common.exception;

public class EBPayFailException extends EBBaseException {

    public EBPayFailException(String message) {
        super(message);
    }

    public EBPayFailException(String errorCode, String message) {
        super(errorCode, message);
    }

    public EBPayFailException(Throwable cause) {
        super(cause);
    }

    public EBPayFailException(String message, Throwable cause) {
        super(message, cause);
    }

    public EBPayFailException(String errorCode, String message, Throwable cause) {
        super(errorCode, message, cause);
    }
}
