/*
 * Exception for a missing public-key alias; it takes only a message and keeps the default
 * base_error code.
 */
package kd.ebg.egf.common.exception;

public class EBPubKeyAbsentAliasException extends EBBaseException {

    public EBPubKeyAbsentAliasException(String message) {
        super(message);
    }

}
