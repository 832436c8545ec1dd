// Stand-in for Kingdee Cosmic's kd.bos.openapi.common.exception.OpenApiException: an open API error with its code.
package kd.bos.openapi.common.exception;

import kd.bos.openapi.common.constant.ApiErrorCode;

public class OpenApiException extends RuntimeException {

    private final ApiErrorCode errorCode;

    public OpenApiException(ApiErrorCode errorCode, String message, Object[] args) {
        super(args == null || args.length == 0 ? message : String.format(message, args));
        this.errorCode = errorCode;
    }
}
