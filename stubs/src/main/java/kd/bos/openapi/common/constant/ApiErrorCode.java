// Stand-in for Kingdee Cosmic's kd.bos.openapi.common.constant.ApiErrorCode: error codes of the open API.
package kd.bos.openapi.common.constant;

public enum ApiErrorCode {
    Data_Invalid
}
