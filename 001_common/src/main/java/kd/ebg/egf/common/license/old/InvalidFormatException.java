/*
 * Checked exception for malformed input that carries only a message; IniFile throws it.
 */
package kd.ebg.egf.common.license.old;

public class InvalidFormatException extends Exception {

    public InvalidFormatException(String message) {
        super(message);
    }
}
