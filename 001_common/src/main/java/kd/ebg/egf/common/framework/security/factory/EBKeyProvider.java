/*
 * Holds the EB private and public keys read from a P12 certificate, in one shared instance. init
 * decodes the Base64 certificate text, AES-decrypts it, and opens the key store with the given
 * password and alias. When a getter finds its key unset, it loads the certificate and its
 * encrypted password from an aqap_bd_cert record and calls init with the alias "server".
 */
package kd.ebg.egf.common.framework.security.factory;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.PrivateKey;
import java.security.PublicKey;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.ebg.egf.common.exception.EBSecurityException;
import kd.ebg.egf.common.framework.security.manage.AESCipherSecurity;
import kd.ebg.egf.common.framework.security.reader.P12CertReader;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.apache.commons.codec.binary.Base64;

/**
 * 银企联公钥 ，私钥服务类
 */
public class EBKeyProvider {

    private PrivateKey privateKey;
    private PublicKey publicKey;

    private static EBKeyProvider instance = new EBKeyProvider();

    public static EBKeyProvider getInstance() {
        return instance;
    }

    public void init(String certContent, String certPwd, String alias, AESCipherSecurity aesCipherSecurity) {
        try {
            byte[] encryptBytes = Base64.decodeBase64(certContent);
            // The stored content is encrypted bytes under a Base64 layer. Decryption uses the AES
            // password supplied by AESCipherSecurity; certPwd only opens the key store.
            byte[] bytes = aesCipherSecurity.decryptToByte(encryptBytes, aesCipherSecurity.getAESCipherPD());
            InputStream inputStream = new ByteArrayInputStream(bytes);
            P12CertReader p12CertReader = new P12CertReader(inputStream, certPwd, alias);
            p12CertReader.initKeyStore();
            privateKey = p12CertReader.getPrivateKey();
            publicKey = p12CertReader.getPublicKey();
        } catch (Exception e) {
            // Any failure in decoding, decryption or key store reading is rethrown as
            // EBSecurityException.
            throw new EBSecurityException(e);
        }
    }
    private void initFromDB() {
        // Selects the row whose file_name and bank_config_id match the two fixed values, read
        // through the platform cache.
        QFilter filter = QFilter.of(
                "file_name=? and bank_config_id=?",
                new Object[]{
                        "ebg_formal.p12",
                        "private_key"
                });
        DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache("aqap_bd_cert", "bank_config_value, bank_config_value_tag", filter.toArray());
        if(dynamicObject!=null){
            String certCipher = dynamicObject.getString("bank_config_value");
            String certContent = dynamicObject.getString("bank_config_value_tag");
            AESCipherSecurity aesCipherSecurity = AESCipherSecurity.getInstance();
            // init runs only when both the encrypted password and the certificate content are
            // non-empty. Otherwise the keys stay null and the method returns without error.
            if(StringUtils.isNotEmpty(certCipher)){
                certCipher = aesCipherSecurity.decrypt(certCipher);
                if(StringUtils.isNotEmpty(certContent)){
                    init(certContent, certCipher, "server", aesCipherSecurity);
                }
            }
        }
    }
    public PrivateKey getPrivateKey() {
        // A null key triggers a database load on every call until one succeeds, so while no usable
        // record exists, each call queries again and returns null.
        if (privateKey == null){
            initFromDB();
        }
        return privateKey;
    }

    public PublicKey getPublicKey() {
        if (publicKey == null){
            initFromDB();
        }
        return publicKey;
    }

}
