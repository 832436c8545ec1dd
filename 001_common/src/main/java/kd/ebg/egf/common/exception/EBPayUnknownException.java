/*
 * Payment exception kept as its own class so callers can tell it apart by type; its constructors
 * mirror the base, keeping base_error by default and taking an explicit errorCode in two
 * overloads.
 */
package kd.ebg.egf.common.exception;

public class EBPayUnknownException extends EBBaseException {

    public EBPayUnknownException(String message) {
        super(message);
    }

    public EBPayUnknownException(String errorCode, String message) {
        super(errorCode, message);
    }

    public EBPayUnknownException(Throwable cause) {
        super(cause);
    }

    public EBPayUnknownException(String message, Throwable cause) {
        super(message, cause);
    }

    public EBPayUnknownException(String errorCode, String message, Throwable cause) {
        super(errorCode, message, cause);
    }

}
