/*
 * Root unchecked exception for the gateway: each constructor that takes a message passes it
 * through StringUtils.norm and records it into the current request context as the running
 * parameter Exception, while the no-arg constructor records nothing. Each instance carries an
 * error code that defaults to base_error.
 */
package kd.ebg.egf.common.exception;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.string.StringUtils;

public class EBBaseException extends RuntimeException {

    public static final String ERROR_CODE = "base_error";
    /**
     * Stays base_error unless one of the constructors that take an errorCode argument overwrites
     * it.
     */
    private String errorCode = ERROR_CODE;

    public EBBaseException() {
        super();
    }

    public EBBaseException(String message) {
        super(StringUtils.norm(message));
        RecordContext(message);
    }

    public EBBaseException(String errorCode, String message) {
        super(StringUtils.norm(message));
        this.errorCode = errorCode;
        RecordContext(message);
    }

    /**
     * cause must be non-null, since its message is read for the context record.
     */
    public EBBaseException(Throwable cause) {
        super(cause);
        RecordContext(cause.getMessage());
    }

    protected EBBaseException(String message, Throwable cause) {
        super(StringUtils.norm(message), cause);
        RecordContext(message);
    }

    protected EBBaseException(String errorCode, String message, Throwable cause) {
        super(StringUtils.norm(message), cause);
        this.errorCode = errorCode;
        RecordContext(message);
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * 异常名称作为上下文运行参数
     *
     * @param message 异常信息
     */
    private void RecordContext(String message) {
        // A null or empty message is recorded as error, so the running parameter is never blank.
        if (message == null || message.length() == 0) {
            message = "error";
        }
        // Records only when a request context exists; an exception raised outside a request skips
        // this step.
        if (EBContext.getContext() != null) {
            RequestContextUtils.setRunningParam("Exception", StringUtils.norm(message));
        }
    }
}
