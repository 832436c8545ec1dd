/*
 * Duplicate exception whose overridden getErrorCode always returns preException.
 */
package kd.ebg.egf.common.exception;

public class EBDuplicateException extends EBBaseException {

    private static final String errorCode = "preException";

    @Override
    public String getErrorCode() {
        return errorCode;
    }

    public EBDuplicateException() {
        // Resolves to the base message-only constructor, so preException becomes the message text.
        super(errorCode);
    }

    public EBDuplicateException(String message) {
        super(errorCode, message);
    }

    public EBDuplicateException(Throwable cause) {
        // Resolves to the base (message, cause) constructor, so errorCode becomes the message
        // text.
        super(errorCode, cause);
    }

    public EBDuplicateException(String message, Throwable cause) {
        super(errorCode, message, cause);
    }
}
