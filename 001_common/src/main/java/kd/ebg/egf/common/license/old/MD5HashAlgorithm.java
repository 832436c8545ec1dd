/*
 * MD5 hash used by LicenseKey; a failure inside Coder is rethrown as an unchecked Error that keeps
 * the cause.
 */
package kd.ebg.egf.common.license.old;

public class MD5HashAlgorithm extends HashAlgorithm {

    byte[] hash(byte[] bytes) {
        try {
            return Coder.encryptMD5(bytes);
        } catch (Exception e) {
            throw new Error("Cann't find MD5 Alogorithm to hash the value!"+e.getMessage(),e);
        }
    }
}
