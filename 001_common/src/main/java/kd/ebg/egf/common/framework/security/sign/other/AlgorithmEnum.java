/*
 * Names each supported scheme with two strings: a full transformation or signature name such as
 * AES/ECB/PKCS7Padding, and a bare key algorithm such as AES. The encryptor and signature classes
 * return both through the getters, and several constants share the RSA key algorithm.
 */
package kd.ebg.egf.common.framework.security.sign.other;

/**
 *  算法枚举类
 */
public enum AlgorithmEnum {
    DESede("DESede/ECB/PKCS7Padding","DESede"),
    DES("DES/ECB/PKCS7Padding","DES"),
    AES("AES/ECB/PKCS7Padding","AES"),
    RSA("RSA/ECB/PKCS1Padding", "RSA"),
    RSANoPadding("RSA/None/NoPadding", "RSA"),
    SHA1withRAS("SHA1withRSA", "RSA"),
    SHA256withRAS("SHA256withRSA", "RSA"),
    SHA1withDSA("SHA1withDSA", "DSA"),
    ;


    private String algorithm;
    private String keyAlgorithm;

    AlgorithmEnum(String algorithm, String keyAlgorithm) {
        this.algorithm = algorithm;
        this.keyAlgorithm = keyAlgorithm;
    }

    public String getAlgorithm() {
        return algorithm;
    }


    public String getKeyAlgorithm() {
        return keyAlgorithm;
    }
}
