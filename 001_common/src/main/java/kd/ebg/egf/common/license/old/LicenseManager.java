/*
 * Turns raw license bytes into a License object and accepts it only if it lists the module named
 * by MODULE_NAME. getLicense sets the fixed cipher and software name on a LicenseImpl before
 * calling readLicense, so those setters must come first. A read failure is logged and rethrown.
 * getCustomerFeatureCode separately derives an uppercase MD5 hex fingerprint from an AES-encrypted
 * customer number.
 */
package kd.ebg.egf.common.license.old;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;
import java.util.Base64;
import java.util.List;
import java.util.Objects;

import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.crypto.DigestUtil;

public class LicenseManager {

    private static EBGLogger log = EBGLogger.getInstance().getLogger(LicenseManager.class);

    private static final String CIPHER = "PELDJ3MSE9WNT6KEDQOMGHG7LDJHVFZX";
    /**
     * The literal double quotes are part of the value.
     */
    private final static String softwareName = "\"kingdee eas nextcloud V1.0\"";
    private static CryptoAlgorithm aes = new AESCryptoAlgorithm();
    public static final String MODULE_NAME = "QUERY_PAY";


    /**
     * Returns null, not an exception, when the module list is null or empty, or when no entry's
     * name equals MODULE_NAME exactly (case-sensitive).
     */
    public static License getLicense(byte[] bytes) throws LicenseFileErrorException {
        License license;
        try {
            license = new LicenseImpl(new ByteArrayInputStream(bytes));
            license.setCipher(CIPHER);
            license.setSoftwareName(softwareName);
            license.readLicense();
        } catch (LicenseFileErrorException e) {
            log.error("", e);
            throw e;
        }
        if (Objects.nonNull(license)) {
            List<ModuleLicenseInfo> moduleDetails = license.getModuleDetails();
            if (moduleDetails == null || moduleDetails.isEmpty()) {
                log.info("license 里面没有模块信息");
                license = null;
            } else {
                boolean hasQueryPayModule = false;
                for (ModuleLicenseInfo info : moduleDetails) {
                    if (MODULE_NAME.equals(info.getModuleName())) {
                        hasQueryPayModule = true;
                        break;
                    }
                }
                if (!hasQueryPayModule) {
                    log.info("license 里面没有银企模块");
                    license = null;
                }
            }
        }
        return license;
    }

    public static String getCustomerFeatureCode(String customerNo) {
        // Encrypts the UTF-8 bytes of customerNo, Base64-encodes the result, then uppercases its
        // MD5 hex digest; a null customerNo throws NullPointerException.
        String base64 = Base64.getEncoder().encodeToString(aes.encrypt(customerNo.getBytes(Charset.forName("UTF-8"))));
        return DigestUtil.md5Hex(base64).toUpperCase();
    }
}
