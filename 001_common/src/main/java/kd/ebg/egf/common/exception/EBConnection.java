/*
 * Connection failure exception that only delegates to the base constructors, so it keeps the
 * default base_error code.
 */
package kd.ebg.egf.common.exception;

public class EBConnection extends EBBaseException {
    public EBConnection() {
        super();
    }

    public EBConnection(String message) {
        super(message);
    }

    public EBConnection(Throwable cause) {
        super(cause);
    }

    protected EBConnection(String message, Throwable cause) {
        super(message, cause);
    }
}
