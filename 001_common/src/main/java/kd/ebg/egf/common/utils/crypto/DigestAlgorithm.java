/*
 * Names the digest algorithms that Digester accepts; value is the algorithm name passed to the
 * digest library.
 */
package kd.ebg.egf.common.utils.crypto;

public enum DigestAlgorithm {
    MD5("MD5");

    private final String value;

    DigestAlgorithm(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
