/*
 * Base for package-local hash functions from bytes to bytes; Utils.hash hex-encodes their output.
 */
package kd.ebg.egf.common.license.old;

public abstract class HashAlgorithm {

    abstract byte[] hash(byte[] bytes);
}
