/*
 * Raised when private-key decryption fails; both constructors delegate to the base and keep the
 * default error code.
 */
package kd.ebg.egf.common.exception;

/**
 * @Description 私钥解密失败的错误
 */
public class EBErrorPriKeyCipherException extends EBBaseException {

    public EBErrorPriKeyCipherException(String message) {
        super(message);
    }

    public EBErrorPriKeyCipherException(String message, Throwable t) {
        super(message, t);
    }
}
