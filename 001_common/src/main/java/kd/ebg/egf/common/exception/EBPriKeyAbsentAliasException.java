/*
 * Exception for a missing private-key alias; it takes only a message and keeps the default
 * base_error code.
 */
package kd.ebg.egf.common.exception;

public class EBPriKeyAbsentAliasException extends EBBaseException {

    public EBPriKeyAbsentAliasException(String message) {
        super(message);
    }
}
