/*
 * Database-save failure exception whose getErrorCode always returns the fixed string database save
 * error, ignoring the inherited errorCode field; the constructors only delegate to the base.
 */
package kd.ebg.egf.common.exception;

public class EBDbSaveException extends EBBaseException {

    private static final String errorCode = "database save error";

    @Override
    public String getErrorCode() {
        return errorCode;
    }

    public EBDbSaveException() {
        super();
    }

    public EBDbSaveException(String message) {
        super(message);
    }

    public EBDbSaveException(Throwable cause) {
        super(cause);
    }

    protected EBDbSaveException(String message, Throwable cause) {
        super(message, cause);
    }
}
