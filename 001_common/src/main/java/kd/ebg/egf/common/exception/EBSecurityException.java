/*
 * Exception for security failures; its three constructors pass the message and cause unchanged to
 * EBBaseException.
 */
package kd.ebg.egf.common.exception;

public class EBSecurityException extends EBBaseException {

    public EBSecurityException(String message) {
        super(message);
    }

    public EBSecurityException(Throwable cause) {
        super(cause);
    }

    public EBSecurityException(String message, Throwable cause) {
        super(message, cause);
    }
}
