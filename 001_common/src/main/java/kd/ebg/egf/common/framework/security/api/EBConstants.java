/*
 * Holds one shared constant that names the key algorithm used for encrypted symmetric keys.
 */
package kd.ebg.egf.common.framework.security.api;

public interface EBConstants {

    /**
     * 对称密钥的加密算法（EBSecurityCatalog 中的 RSA）
     */
    String KEY_ENCRYPT_ALGORITHM = "RSA";
}
