/*
 * SSL connection failure exception; all four constructors, including a public (message, cause)
 * one, delegate to the base and keep base_error.
 */
package kd.ebg.egf.common.exception;

public class EBSSLConnection extends EBBaseException {

    public EBSSLConnection() {
        super();
    }

    public EBSSLConnection(String message) {
        super(message);
    }

    public EBSSLConnection(Throwable cause) {
        super(cause);
    }

    public EBSSLConnection(String message, Throwable cause) {
        super(message, cause);
    }

}
