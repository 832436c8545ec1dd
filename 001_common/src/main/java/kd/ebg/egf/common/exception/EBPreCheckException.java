/*
 * Pre-check failure exception: the (message) and (message, cause) constructors set the code to
 * preException, and the errorCode overloads set their own.
 */
package kd.ebg.egf.common.exception;

public class EBPreCheckException extends EBBaseException {

    public static final String ERROR_CODE = "preException";

    public EBPreCheckException() {
        // Resolves to the base message-only constructor, so preException becomes the message and
        // the code stays base_error.
        super(ERROR_CODE);
    }

    public EBPreCheckException(String message) {
        super(ERROR_CODE, message);
    }

    public EBPreCheckException(String errorCode, String message) {
        super(errorCode, message);
    }

    public EBPreCheckException(Throwable cause) {
        // Resolves to the base (message, cause) constructor, so preException becomes the message
        // and the code stays base_error.
        super(ERROR_CODE, cause);
    }

    public EBPreCheckException(String message, Throwable cause) {
        super(ERROR_CODE, message, cause);
    }

    public EBPreCheckException(String errorCode, String message, Throwable cause) {
        super(errorCode, message, cause);
    }
}
