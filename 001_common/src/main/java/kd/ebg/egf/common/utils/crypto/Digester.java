/*
 * Hashes a string with the configured algorithm through commons-codec DigestUtils and returns the
 * hash as hex.
 */
package kd.ebg.egf.common.utils.crypto;

import java.nio.charset.Charset;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 摘要算法，结果为小写十六进制
 */
public class Digester {

    private final DigestAlgorithm algorithm;

    public Digester(DigestAlgorithm algorithm) {
        this.algorithm = algorithm;
    }

    public String digestHex(String data, String charset) {
        // The text is encoded with the named charset before hashing, so the same non-ASCII string
        // hashed under different charsets gives different results.
        return new DigestUtils(algorithm.getValue()).digestAsHex(data.getBytes(Charset.forName(charset)));
    }
}
