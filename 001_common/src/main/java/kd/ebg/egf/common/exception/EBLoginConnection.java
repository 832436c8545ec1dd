/*
 * Login connection failure exception that shadows the base errorCode with its own field, exposed
 * through an overridden getter and a setter.
 */
package kd.ebg.egf.common.exception;

public class EBLoginConnection extends EBBaseException {
    /**
     * 错误代码
     */
    private String errorCode;
    /**
     * Predefined string values available for setErrorCode.
     */
    public static final String LOGIN_CREATE_CONNECTION="ProxyCreateConnectionException";
    public static final String LOGIN_COMMUNICATION="ProxyConnectionException";

    public EBLoginConnection() {
        super();
    }

    public EBLoginConnection(String message) {
        super(message);
    }

    public EBLoginConnection(Throwable cause) {
        super(cause);
    }

    protected EBLoginConnection(String message, Throwable cause) {
        super(message, cause);
    }

    @Override
    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
