/*
 * Public-key encryption failure exception; it carries only a message and the default error code.
 */
package kd.ebg.egf.common.exception;

/**
 * @Description 公钥加密异常
 *
 */
public class EBErrorPubKeyCipherException extends EBBaseException {

    public EBErrorPubKeyCipherException(String message) {
        super(message);
    }

}
