/*
 * Creates encryption and signature objects by algorithm name, mostly by reflection over classes
 * registered in EBSecurityCatalog. Each method needs the registered class to have a specific
 * constructor shape, and any reflection or construction failure surfaces as EBSecurityException.
 */
package kd.ebg.egf.common.framework.security.factory;

import java.lang.reflect.Constructor;

import kd.ebg.egf.common.exception.EBSecurityException;
import kd.ebg.egf.common.framework.security.EBSecurityCatalog;
import kd.ebg.egf.common.framework.security.atomic.IEncrypt;
import kd.ebg.egf.common.framework.security.atomic.ISignature;
import kd.ebg.egf.common.framework.security.sign.other.AlgorithmEnum;
import kd.ebg.egf.common.framework.security.sign.other.RSA256EBSignature;
import kd.ebg.egf.common.framework.security.sign.other.RSAEBSignature;

public enum EBSecurityFactory {
    INSTANCE;

    /**
     * The registered class needs a public constructor taking one byte array, which receives
     * encryptKey unchanged.
     */
    public IEncrypt getEBEncrypt(String algorithm, byte[] encryptKey) {
        IEncrypt ebEncrypt = null;
        Class<? extends IEncrypt> classEncrypt = EBSecurityCatalog.getEncrypt(algorithm);
        try {
            Constructor constructor = classEncrypt.getConstructor(byte[].class);
            ebEncrypt = (IEncrypt) constructor.newInstance(encryptKey);
        } catch (Exception e) {
            throw new EBSecurityException(e);
        }
        return ebEncrypt;
    }

    public IEncrypt getEBEncrypt(String algorithm, byte[] privateKey, byte[] publicKey) {
        IEncrypt ebEncrypt = null;
        Class<? extends IEncrypt> classEncrypt = EBSecurityCatalog.getEncrypt(algorithm);
        try {
            Constructor constructor = classEncrypt.getConstructor(byte[].class, byte[].class, int.class);
            // Mode starts at 3 when both keys are given. A null private key gives 1 and a null
            // public key gives 2. The public key test runs last, so when both keys are null the
            // mode is also 2.
            int mode = 3;
            if (null == privateKey) {
                mode = 1;
            }
            if (null == publicKey) {
                mode = 2;
            }
            ebEncrypt = (IEncrypt) constructor.newInstance(privateKey, publicKey, mode);
        } catch (Exception e) {
            throw new EBSecurityException(e);
        }
        return ebEncrypt;
    }

    public ISignature getEBSignature(String algorithm, byte[] privateKey, byte[] publicKey) {
        ISignature ebSignature = null;
        // 比较签名算法枚举器
        if (AlgorithmEnum.SHA1withRAS.getAlgorithm().equalsIgnoreCase(algorithm)) {
            ebSignature = new RSAEBSignature(privateKey, publicKey);
        } else if (AlgorithmEnum.SHA256withRAS.getAlgorithm().equalsIgnoreCase(algorithm)){
            ebSignature = new RSA256EBSignature(privateKey, publicKey);
        } else {
            Class<? extends ISignature> classSignature = EBSecurityCatalog.getSignature(algorithm);
            try {
                Constructor constructor = classSignature.getConstructor(byte[].class, byte[].class);
                ebSignature = (ISignature) constructor.newInstance(privateKey, publicKey);
            } catch (Exception e) {
                throw new EBSecurityException(e);
            }
        }
        return ebSignature;
    }


}
