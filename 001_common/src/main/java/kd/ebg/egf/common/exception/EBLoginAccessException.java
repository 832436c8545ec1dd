/*
 * Login access failure exception that mirrors the base constructors one for one, including public
 * (message, cause) and errorCode-taking forms, so callers can either keep base_error or supply
 * their own code.
 */
package kd.ebg.egf.common.exception;

public class EBLoginAccessException extends EBBaseException {

    public EBLoginAccessException() {
        super();
    }

    public EBLoginAccessException(String message) {
        super(message);
    }

    public EBLoginAccessException(String errorCode, String message) {
        super(errorCode, message);
    }

    public EBLoginAccessException(Throwable cause) {
        super(cause);
    }

    public EBLoginAccessException(String message, Throwable cause) {
        super(message, cause);
    }

    public EBLoginAccessException(String errorCode, String message, Throwable cause) {
        super(errorCode, message, cause);
    }

}
