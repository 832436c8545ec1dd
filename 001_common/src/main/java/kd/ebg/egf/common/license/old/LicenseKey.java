/*
 * Process-wide singleton holding the algorithms and salt strings used for license decoding: an MD5
 * hash, an AES cipher, and an RSA cipher. The RSA cipher exists only after init is called with a
 * non-empty software name. LicenseUtil reads all of them through the getters, so init must run
 * before any RSA decryption; until then getCa returns null.
 */
package kd.ebg.egf.common.license.old;

import kd.ebg.egf.common.utils.string.StringUtils;

public class LicenseKey {

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static LicenseKey licenseKey = new LicenseKey();

    private CryptoAlgorithm ca = null;
    private HashAlgorithm ha = new MD5HashAlgorithm();

    private CryptoAlgorithm aes = new AESCryptoAlgorithm();


    /**
     * LicenseUtil.hash appends this as a salt when isValidate is true; ORIGINAL_CIPHER below is
     * the salt for the false case.
     */
    private String VALIDATE_CIPHER = "KLV039E324mYs99tNS129FVIPandQtyKnc938LSB521V41YAMi93T";

    private String ORIGINAL_CIPHER = "E2AF733B8E48808731544AF1857E44C020180704";

    private LicenseKey() {
    }

    public static LicenseKey getInstance() {
        return licenseKey;
    }

    /**
     * Package-private. A null or empty name leaves ca unchanged; any name other than the one
     * recognised in getPubKey hands an empty key string to RSACryptoAlgorithm.
     */
    void init(String softwareName) {
        if (StringUtils.isEmpty(softwareName)) {
            return;
        }
        ca = new RSACryptoAlgorithm(getPubKey(softwareName));
    }

    private String getPubKey(String softwareName) {
        // The comparison ignores case; on a match the original salt is set to the same value it
        // already starts with.
        if (softwareName.equalsIgnoreCase("kingdee eas nextcloud V1.0")) {
            ORIGINAL_CIPHER = "E2AF733B8E48808731544AF1857E44C020180704";
            return get10PubKey();
        } else {
            return "";
        }
    }


    /**
     * Returns the encoded public key that RSACryptoAlgorithm unpacks into a modulus and an
     * exponent.
     */
    private String get10PubKey() {
        StringBuilder sb = new StringBuilder();
        sb.append("RDk2REYzMkY4QzM0MkVCNzE1N0RBRDgzREVEQjU1MkQwM0EyNEExNTE3NjUwNDY3NTM1OUUwOUND")
                .append("RDNEMkFFN0E2QzAxQzRBM0Q4Njg3RDNBMEE2OEYxRTY5OUZGM0ZEMUJBQkRFQTczNDk4OTkwQzc0")
                .append("QTBEMkFEOUZEMUJFQTYxNDk2REJERjkyNkZCNzEzRDQyN0YzREUwRUFDRTVFRkMxMURFMTVCRDM2")
                .append("QjNDMUVGRDFGQUIwNzgwRDE2QUIzNjQ2QkNCQzU1QzAwMjBEODdCMEIzMEFCNEY0QUQ3RUQwMTcy")
                .append("QTY5QjU3MDcyNzQ0ODYzREQ2Rjg3NEIwOUY2RjAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAw")
                .append("MDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAw")
                .append("MDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAw")
                .append("MDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAw")
                .append("MDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMTAwMDE=");
        return sb.toString();
    }


    public CryptoAlgorithm getCa() {
        return ca;
    }

    public HashAlgorithm getHa() {
        return ha;
    }

    public CryptoAlgorithm getAes() {
        return aes;
    }

    public String getVALIDATE_CIPHER() {
        return VALIDATE_CIPHER;
    }

    public String getORIGINAL_CIPHER() {
        return ORIGINAL_CIPHER;
    }


}
