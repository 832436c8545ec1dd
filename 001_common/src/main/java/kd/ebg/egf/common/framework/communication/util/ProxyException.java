/*
 * Unchecked exception whose sole constructor wraps a causing exception.
 */
package kd.ebg.egf.common.framework.communication.util;

/**
 * 前置机代理签名、验签异常
 */
public class ProxyException extends RuntimeException {

    public ProxyException(Exception cause) {
        super(cause);
    }
}
