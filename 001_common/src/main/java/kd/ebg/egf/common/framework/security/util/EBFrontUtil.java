/*
 * Secures service messages by verifying and creating signatures, decrypting incoming data and
 * symmetric keys, and encrypting outgoing data and keys. In the main incoming path,
 * decryptAndVerifyEBSecurityRequest(request) checks the signature against the customer's stored
 * public key. When the algorithm is AES, it then RSA-decrypts the symmetric key with the front's
 * own private key and AES-decrypts the data. encryptResponse reverses this by AES-encrypting the
 * response with the same key and then RSA-encrypting that key with the customer's public key. An
 * empty version field selects the older AES key derivation and plain "RSA" cipher, and a non-empty
 * one selects AESCipherSecurity and OAEP padding.
 */
package kd.ebg.egf.common.framework.security.util;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.time.LocalDateTime;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.entity.service.EBBaseRequest;
import kd.ebg.egf.common.entity.service.EBServiceRequest;
import kd.ebg.egf.common.entity.service.EBServiceResponse;
import kd.ebg.egf.common.exception.EBSecurityException;
import kd.ebg.egf.common.exception.message.EBExceptionMsgEnum;
import kd.ebg.egf.common.framework.security.EBSecuritySuit;
import kd.ebg.egf.common.framework.security.api.IEBSecurityProvider;
import kd.ebg.egf.common.framework.security.atomic.IEncrypt;
import kd.ebg.egf.common.framework.security.factory.DataBaseCustomerInfoProvider;
import kd.ebg.egf.common.framework.security.factory.EBKeyProvider;
import kd.ebg.egf.common.framework.security.factory.DefaultSecurityProviderFacory;
import kd.ebg.egf.common.framework.security.manage.AESCipherSecurity;
import kd.ebg.egf.common.framework.security.factory.DefaultCustomerEncryptKeyProvider;
import kd.ebg.egf.common.framework.security.factory.DefaultEBCustomerEncryptKeyStorage;
import kd.ebg.egf.common.framework.security.sign.other.AlgorithmEnum;
import kd.ebg.egf.common.framework.service.tenant.TenantService;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.tenant.CustomerInfo;
import kd.ebg.egf.common.model.tenant.TenantAuth;
import kd.ebg.egf.common.repository.tenant.TenantAuthRepository;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.bouncycastle.util.encoders.Base64;

public class EBFrontUtil {
    private static final String ebPrefix = "eb_cert_";
    static final EBGLogger logger = EBGLogger.getInstance().getLogger(EBFrontUtil.class);
    /**
     * Shared instance returned by getInstance; every other method in the class is static.
     */
    private static final EBFrontUtil instance = new EBFrontUtil();

    public static EBFrontUtil getInstance() {
        return instance;
    }

    /**
     * Runs only when the request carries a key; the provider's encrypt object then replaces the
     * data with the decrypted string. In decryptAndVerifyEBSecurityRequest(request, customID),
     * decryptKey runs first, so the key field already holds the Base64 symmetric key.
     */
    public static void decryptReqeust(EBBaseRequest request) {
        if (!StringUtils.isEmpty(request.getEncryptKey())) {
            IEBSecurityProvider provider = DefaultSecurityProviderFacory.INSTANCE.getProvider(request);
            byte[] decryptData = provider.getEncrypt(request).decrypt(request.getData());
            request.setData(StringUtils.byteToString(decryptData));
        }
    }

    /**
     * The signed content is the plain text that PlainTextUtil builds from the request, as UTF-8
     * bytes. It is checked with the customer's public key from tenant auth, plus the front's
     * private key, under the request's sign algorithm. A bad signature logs both values and
     * returns false, but an expired or missing tenant auth record throws from getVerifyPubKey
     * instead.
     */
    public static boolean verifyRequest(EBServiceRequest request) {
        String content = PlainTextUtil.getPlainText(request);
        byte[] data = null;
        try {
            data = content.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new EBSecurityException(e);
        }

        byte[] publicKey = getVerifyPubKey(request.getCustomerID());
        byte[] tempKey = EBKeyProvider.getInstance().getPrivateKey().getEncoded();
        EBSecuritySuit sigature = new EBSecuritySuit(publicKey, tempKey, request.getSignAlgorithm());
        boolean flag = sigature.verify(request.getSignData(), data);
        if (!flag) {
            logger.error("验证签名失败，签名值：" + request.getSignData());
            logger.error("验证签名失败，待验值：" + content);
        }
        return flag;
    }

    /**
     * Only the first matching TenantAuth record is used. For IDs that isJDY accepts, that is the
     * first record of all tenants, not one looked up by this customer. Its Base64 public key is
     * decoded to raw bytes and returned; the other CustomerInfo fields are filled but not
     * returned.
     */
    private static byte[] getVerifyPubKey(String customerID) {
        CustomerInfo info = new CustomerInfo();
        // 通过customerID查询customerInfo
        TenantAuthRepository authRepository = TenantAuthRepository.getInstance();
        List<TenantAuth> tenantAuths;
        if (isJDY(customerID)) {
            tenantAuths = authRepository.findAll();
        } else {
            tenantAuths = authRepository.findByCustomID(customerID);
        }
        if (tenantAuths.size() > 0) {
            TenantAuth tenantAuth = tenantAuths.get(0);
            // An expiry time earlier than now rejects the request with CA_CERT_EXPIRED, and an
            // empty result throws CA_CERT_EMPTY.
            if (tenantAuth.getExpireTime().isBefore(LocalDateTime.now())) {
                throw new EBSecurityException(EBExceptionMsgEnum.CA_CERT_EXPIRED.getErrorMsg());
            }
            info.setCustomerID(customerID);
            info.setPublicKey(Base64.decode(tenantAuth.getPublicKey()));
            info.setExpireDate(tenantAuth.getExpireTime());
            info.setCommonName(tenantAuth.getCommonName());
            info.setOrganizationalUnit(tenantAuth.getOrganization());
            return info.getPublicKey();
        } else {
            throw new EBSecurityException(EBExceptionMsgEnum.CA_CERT_EMPTY.getErrorMsg());
        }
    }

    /**
     * True when TenantService recognises the ID, or when it starts with "JDY", "YKJ" or "PRO"; for
     * example "YKJ001" passes even if the service returns false. customerID must be non-null once
     * the service says false, because startsWith is called on it.
     */
    private static boolean isJDY(String customerID) {
        TenantService tenantService = TenantService.getInstance();
        if (tenantService.isJDY(customerID)){
            return true;
        }else {
            if (customerID.startsWith("JDY") || customerID.startsWith("YKJ") || customerID.startsWith("PRO")){
                return true;
            }
        }
        return false;
    }

    /**
     * Verifies through the provider's signature object instead of tenant auth, and builds the
     * content before any change to the request.
     */
    public static boolean verifyRequest(EBServiceRequest request, String customID) {
        boolean flag = false;
        IEBSecurityProvider provider = DefaultSecurityProviderFacory.INSTANCE.getProvider(request);
        String content = PlainTextUtil.getPlainText(request);
        byte[] data = null;
        try {
            data = content.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new EBSecurityException(e);
        }
        // 临时替换客户号进行验签，验签后恢复
        String original_customID = request.getCustomerID();
        request.setCustomerID(customID);
        flag = provider.getSignature(request).verify(request.getSignData(), data);
        request.setCustomerID(original_customID);
        return flag;
    }

    /**
     * Signs the same PlainTextUtil content that verifyRequest checks and stores the resulting
     * string on the request.
     */
    public static void signRequest(EBServiceRequest request) {
        IEBSecurityProvider provider = DefaultSecurityProviderFacory.INSTANCE.getProvider(request);
        String content = PlainTextUtil.getPlainText(request);
        byte[] data = null;
        try {
            data = content.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new EBSecurityException(e);
        }
        String signData = provider.getSignature(request).sign(data);
        request.setSignData(signData);
    }

    /**
     * 对响应报文签名
     *
     * @param response
     */
    public static void signResponse(EBServiceResponse response, EBBaseRequest request) {
        IEBSecurityProvider provider = DefaultSecurityProviderFacory.INSTANCE.getProvider(request);
        String content = PlainTextUtil.getPlainText(response);
        byte[] data = null;
        try {
            data = content.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new EBSecurityException(e);
        }
        try {
            String signData = provider.getResponseSignature(request).sign(data);
            response.setSignData(signData);
        } catch (Exception e) {
            response.setSignData("");
        }
    }

    /**
     * getData must be non-null; the plaintext is replaced by the provider's encrypted string.
     */
    public static void encryptRequest(EBBaseRequest request) {
        IEBSecurityProvider provider = DefaultSecurityProviderFacory.INSTANCE.getProvider(request);
        byte[] data = null;
        try {
            data = request.getData().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new EBSecurityException(e);
        }
        String encryptData = provider.getEncrypt(request).encrypt(data);
        request.setData(encryptData);
    }

    /**
     * 对称密钥进行rsa公钥加密
     *
     * @param request
     */
    public static void encryptKey(EBBaseRequest request) {
        // The key string is converted with the platform default charset before RSA encryption with
        // the customer's public key.
        IEncrypt rsaEncrypt = DefaultSecurityProviderFacory.INSTANCE.getCustomerPublicKeyEncrypt(request.getCustomerID());
        request.setEncryptKey(rsaEncrypt.encrypt(request.getEncryptKey().getBytes()));
    }

    /**
     * rsa使用用户私钥解密对称密钥（返回的是base64的对称密钥）
     *
     * @param request
     */
    public static void decryptKey(EBBaseRequest request) {
        // A key present on the request is decrypted through DefaultCustomerEncryptKeyProvider;
        // without one, the key stored for the request token is fetched instead. Either way, the
        // field ends up holding the symmetric key in Base64.
        if (!StringUtils.isEmpty(request.getEncryptKey())) {
            request.setEncryptKey(Base64.toBase64String(DefaultCustomerEncryptKeyProvider.getInstance().getEncryptKey(request.getEncryptKey())));
        } else {
            request.setEncryptKey(Base64.toBase64String(DefaultEBCustomerEncryptKeyStorage.INSTANCE.getDecryptKey(request.getToken())));
        }
    }

    public static boolean decryptAndVerifyEBSecurityRequest(EBServiceRequest request) {
        // The signature is checked over the data as received, before any decryption, so the sender
        // signs the encrypted form. A missing signature returns false, and a valid one with a
        // non-AES algorithm returns true with the data untouched.
        if (!StringUtils.isEmpty(request.getSignData())) { //没有签名值，验证失败
            if (verifyRequest(request)) {
                // AES
                if (!StringUtils.isEmpty(request.getEncryptAlgorithm()) && "AES".equalsIgnoreCase(request.getEncryptAlgorithm())) {
                    // Order matters: getAESDecrypt reads the key field, which must first be
                    // replaced by the RSA-decrypted symmetric key.
                    getDecryptSkey(request);//解密出对称密钥
                    getAESDecrypt(request);// 解密报文
                }
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    public static void encryptResponse(EBServiceRequest request, EBServiceResponse response) {
        // Only AES requests get an encrypted response; otherwise the response is left as it is.
        if (!StringUtils.isEmpty(request.getEncryptAlgorithm()) && "AES".equalsIgnoreCase(request.getEncryptAlgorithm())) {
            // 查询公钥
            CustomerInfo customerInfo = new DataBaseCustomerInfoProvider().getCustomerInfoByCustomID(request.getCustomerID());
            byte[] publicKey = customerInfo.getPublicKey();
            // At this point request.getEncryptKey() holds the symmetric key that getDecryptSkey
            // decrypted. If the key or the customer's public key is missing, the response key is
            // cleared and the data stays in plaintext.
            if (publicKey != null && !StringUtils.isEmpty(request.getEncryptKey())) { // request解析出的key，放到response中，用于生成加密key
                response.setEncryptKey(request.getEncryptKey());
                // setAESEncrypt must run first, because it reads the plain key from the response
                // and setEncryptSKey then overwrites that field with RSA ciphertext. Both steps
                // pick their scheme from the response's version, not the request's.
                setAESEncrypt(response);// 加密报文
                setEncryptSKey(response, request.getSignAlgorithm(), publicKey);// 加密对称密钥
            } else {
                response.setEncryptKey(null);
            }
        }
    }

    public static boolean decryptAndVerifyEBSecurityRequest(EBServiceRequest request, String customID) {
        // Unlike the one-argument overload, this path decrypts before verifying, so the signature
        // covers the decrypted data; any non-empty algorithm triggers decryption.
        if (!StringUtils.isEmpty(request.getEncryptAlgorithm())) {
            decryptKey(request);
            decryptReqeust(request);
        }
        return verifyRequest(request, customID);
    }


    public static void encryptKey(EBServiceResponse response, String customerID) {
        // Same as encryptKey(EBBaseRequest) but for a response, with the customer ID passed in
        // explicitly.
        IEncrypt rsaEncrypt = DefaultSecurityProviderFacory.INSTANCE.getCustomerPublicKeyEncrypt(customerID);
        response.setEncryptKey(rsaEncrypt.encrypt(response.getEncryptKey().getBytes()));
    }

    /**
     * A null key returns early and leaves the data in plaintext.
     */
    public static void setAESEncrypt(EBServiceResponse response) {
        // 加密
        String data = response.getData();
        String skey = response.getEncryptKey();
        if (skey == null) {  // 对称密钥空则不加密，直接返回
            logger.error("AES密钥为空");
            return;
        }
        if (StringUtils.isEmpty(response.getVersion())) { //无版本号时采用旧的加密方式
            // The older scheme seeds SHA1PRNG with the key string's bytes and lets KeyGenerator
            // derive the AES key from it, so getAESDecrypt rebuilds the same key from the same
            // string. The ciphertext is AES/ECB/PKCS5Padding, encoded as Base64.
            try {
                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
                SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
                secureRandom.setSeed(skey.getBytes());
                keyGenerator.init(secureRandom);
                SecretKey secretKey = keyGenerator.generateKey();
                byte[] byteKey = secretKey.getEncoded();
                Key key = new SecretKeySpec(byteKey, "AES");
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, key);
                byte[] result = cipher.doFinal(data.getBytes());
                data = org.apache.commons.codec.binary.Base64.encodeBase64String(result);
                response.setData(data);
            } catch (Exception e) {
            }
        } else { //采用新的加密方式
            // A non-empty version hands the data and key string to AESCipherSecurity, which
            // getAESDecrypt mirrors with decryptAES.
            AESCipherSecurity security = AESCipherSecurity.getInstance();
            data = security.encryptAES(data, skey);
            response.setData(data);
        }
    }

    /**
     * publicKey must be X.509-encoded RSA key bytes. The UTF-8 key string is RSA-encrypted with
     * the cipher chosen by the response version and the request's sign algorithm, and the result
     * is stored as Base64.
     */
    public static void setEncryptSKey(EBServiceResponse response, String signAlgorithm, byte[] publicKey) {
        // 加密对称密钥
        String sKey = response.getEncryptKey();
        try {
            RSAPublicKey pubKey = (RSAPublicKey) KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(publicKey));
            Cipher cipher = getCipher(response.getVersion(), signAlgorithm);
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            sKey = org.apache.commons.codec.binary.Base64.encodeBase64String(cipher.doFinal(sKey.getBytes("UTF-8")));
            response.setEncryptKey(sKey);
        } catch (Exception e) {
        }
    }

    /**
     * Inverse of setEncryptSKey: Base64-decodes the key, decrypts it with the front's PKCS#8
     * private key, and stores the plain key string. The cipher choice must match the sender's
     * version and sign algorithm, or doFinal fails and the error is rethrown as
     * EBSecurityException.
     */
    public static void getDecryptSkey(EBBaseRequest request) {
        String sKey = request.getEncryptKey();
        try {
            byte[] inputByte = org.apache.commons.codec.binary.Base64.decodeBase64(sKey.getBytes("UTF-8"));
            byte[] privateKey = EBKeyProvider.getInstance().getPrivateKey().getEncoded();
            RSAPrivateKey priKey = (RSAPrivateKey) KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(privateKey));
            Cipher cipher = getCipher(request.getVersion(), request.getSignAlgorithm());
            cipher.init(Cipher.DECRYPT_MODE, priKey);
            sKey = new String(cipher.doFinal(inputByte));
            request.setEncryptKey(sKey);
        } catch (Exception e) {
            logger.error("获取AES解密秘钥异常", e);
            throw new EBSecurityException(ResManager.loadKDString("获取AES解密秘钥异常", "EBFrontUtil_2", "ebg-egf-common", new Object[0]), e);
        }
    }

    /**
     * An empty version gives plain "RSA" with the provider's default mode and padding. Otherwise
     * OAEP with SHA-256 is used only when signAlgorithm matches SHA256withRAS ignoring case; any
     * other value, null included, gets OAEP with MD5.
     */
    private static Cipher getCipher(String version, String signAlgorithm) throws NoSuchPaddingException, NoSuchAlgorithmException {
        Cipher cipher;
        if (StringUtils.isEmpty(version)) {
            cipher = Cipher.getInstance("RSA");
        } else {
            if (AlgorithmEnum.SHA256withRAS.getAlgorithm().equalsIgnoreCase(signAlgorithm)) {
                cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA256AndMGF1Padding");
            } else {
                cipher = Cipher.getInstance("RSA/ECB/OAEPWithMD5AndMGF1Padding");
            }
        }
        return cipher;
    }

    /**
     * Mirror of setAESEncrypt, selected by the request's version; the key field must already hold
     * the decrypted symmetric key string.
     */
    public static void getAESDecrypt(EBBaseRequest request) {
        String data = request.getData();
        String skey = request.getEncryptKey();
        if (StringUtils.isEmpty(request.getVersion())) {//无版本号时采用旧的解密方式
            try {
                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
                SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
                secureRandom.setSeed(skey.getBytes());
                keyGenerator.init(secureRandom);
                SecretKey secretKey = keyGenerator.generateKey();
                byte[] byteKey = secretKey.getEncoded();
                Key key = new SecretKeySpec(byteKey, "AES");
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, key);
                // The data is Base64-decoded before AES decryption; any failure is logged and
                // rethrown as EBSecurityException, so the caller never continues with undecrypted
                // data.
                byte[] result = cipher.doFinal(org.apache.commons.codec.binary.Base64.decodeBase64(data.getBytes("UTF-8")));
                data = new String(result);
                logger.info("解密后报文长度：" + data.length());
                request.setData(data);
            } catch (Exception e) {
                logger.error("解密异常", e);
                throw new EBSecurityException(ResManager.loadKDString("AES解密异常", "EBFrontUtil_3", "ebg-egf-common", new Object[0]), e);
            }
        } else { //采用新的解密方式
            AESCipherSecurity security = AESCipherSecurity.getInstance();
            data = security.decryptAES(data, skey);
            request.setData(data);
        }
    }
}
