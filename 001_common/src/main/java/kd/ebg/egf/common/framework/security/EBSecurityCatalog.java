/*
 * Static registry, filled once at class load, that maps upper-cased algorithm names to
 * implementation classes, with one map for encryption and one for signatures. Lookups fold case
 * the same way and throw EBSecurityException for names they cannot find.
 */
package kd.ebg.egf.common.framework.security;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBSecurityException;
import kd.ebg.egf.common.framework.security.atomic.IEncrypt;
import kd.ebg.egf.common.framework.security.atomic.ISignature;
import kd.ebg.egf.common.framework.security.sign.other.AESEBEncrypt;
import kd.ebg.egf.common.framework.security.sign.other.AlgorithmEnum;
import kd.ebg.egf.common.framework.security.sign.other.DESEBEncrypt;
import kd.ebg.egf.common.framework.security.sign.other.DESedeEBEncrypt;
import kd.ebg.egf.common.framework.security.sign.other.DSAEBSignature;
import kd.ebg.egf.common.framework.security.sign.other.RSAEBEncrypt;
import kd.ebg.egf.common.framework.security.sign.other.RSANoPaddingEncrypt;

/**
 * 算法名（不区分大小写）与实现类的对应：加密按 AlgorithmEnum 名称（AES、DES、DESede、RSA、RSANoPadding），
 * 签名按签名算法名（SHA1withDSA）
 */
public class EBSecurityCatalog {

    private static final Map<String, Class<? extends IEncrypt>> ENCRYPTS = new HashMap<>(8);

    private static final Map<String, Class<? extends ISignature>> SIGNATURES = new HashMap<>(4);

    static {
        putEncrypt(AlgorithmEnum.AES, AESEBEncrypt.class);
        putEncrypt(AlgorithmEnum.DES, DESEBEncrypt.class);
        putEncrypt(AlgorithmEnum.DESede, DESedeEBEncrypt.class);
        putEncrypt(AlgorithmEnum.RSA, RSAEBEncrypt.class);
        putEncrypt(AlgorithmEnum.RSANoPadding, RSANoPaddingEncrypt.class);
        // Keyed by the string from getAlgorithm(), not by the enum constant name used for the
        // encryption entries.
        SIGNATURES.put(key(AlgorithmEnum.SHA1withDSA.getAlgorithm()), DSAEBSignature.class);
    }

    private static void putEncrypt(AlgorithmEnum algorithm, Class<? extends IEncrypt> encryptClass) {
        ENCRYPTS.put(key(algorithm.name()), encryptClass);
    }

    private static String key(String algorithm) {
        // Locale.ROOT keeps the folding independent of the default locale, e.g. desede always
        // becomes DESEDE. A null name becomes an empty key, which no enum name produces, so it
        // ends in the unsupported-algorithm error.
        return algorithm == null ? "" : algorithm.toUpperCase(Locale.ROOT);
    }

    /**
     * Returns the class, not an instance; the caller must create the instance and supply its key.
     */
    public static Class<? extends IEncrypt> getEncrypt(String algorithm) {
        return check(ENCRYPTS.get(key(algorithm)), algorithm);
    }

    public static Class<? extends ISignature> getSignature(String algorithm) {
        return check(SIGNATURES.get(key(algorithm)), algorithm);
    }

    /**
     * The message shows the name as passed, so a null name prints as null.
     */
    private static <T> T check(T value, String algorithm) {
        if (value == null) {
            throw new EBSecurityException(String.format(ResManager.loadKDString("不支持的算法：%s",
                    "EBSecurityCatalog_0", "ebg-egf-common"), algorithm));
        }
        return value;
    }
}
