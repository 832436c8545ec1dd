/*
 * Loads a key store from a file path or a stream and reads private keys, public keys and
 * certificates out of it by alias. A reader is built with a password and an optional alias.
 * initKeyStore must run, or setKeyStore be called, before any key or certificate call. The store
 * type comes from a static field shared by every reader, and when no alias is configured getAlias
 * picks the first alias the store lists.
 */
package kd.ebg.egf.common.framework.communication.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.util.StringUtils;
import kd.ebg.egf.common.exception.EBErrorPriKeyCipherException;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBPriKeyAbsentAliasException;
import kd.ebg.egf.common.exception.EBPubKeyAbsentAliasException;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CertReader {
    private static final Logger logger = LoggerFactory.getLogger(CertReader.class);


    /**
     * Null until initKeyStore or setKeyStore; every key and certificate method dereferences it.
     */
    private KeyStore keyStore;

    /**
     * 证书路径
     */
    private String certPath;

    /**
     * 证书密码
     */
    private String certPwd;

    /**
     * 证书别名
     */
    private String alias;

    /**
     * 输入流
     */
    private InputStream stream;

    /**
     * PKCS12证书类型
     */
    public static final String PKCS12 = "PKCS12";

    /**
     * jks证书类型
     */
    public static final String JKS = "JKS";

    /**
     * Static, so setKeyStoreTypr or setKeyStoreType changes the type for the next initKeyStore of
     * every reader, not just one.
     */
    private static String KEY_STORE_TYPE = PKCS12;

    /**
     * 公钥
     */
    public static final String PUBLICKEY = "PUBLICKEY";
    /**
     * 私钥
     */
    public static final String PRIVATEKEY = "PRIVATEKEY";

    private String name;
    /**
     * The file at certPath is opened only inside initKeyStore.
     */
    public CertReader(String certPath, String certPwd, String alias) {
        this.certPath = certPath;
        this.certPwd = certPwd;
        this.alias = alias;
    }

    /**
     * initKeyStore consumes and closes this stream, so it supports a single load.
     */
    public CertReader(InputStream stream, String certPwd, String alias) {
        this.stream = stream;
        this.certPwd = certPwd;
        this.alias = alias;
    }
    public void setName(String name) {
        this.name=name;
    }

    public static void setKeyStoreTypr(String type) {
        KEY_STORE_TYPE=type;
    }

    /**
     * 获取证书中的私钥
     **/
    public PrivateKey getPrivateKey() throws Exception {
        // Either the configured alias or, if none, the store's first alias.
        String alias = getAlias();
        if (StringUtils.isEmpty(alias)) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("解析证书私钥错误，证书别名为空。",
                    "CertReader_3", "ebg-egf-common", new Object[0]));
        }

        Key key = null;
        try {
            // The store password doubles as the key password; a mismatch raises
            // UnrecoverableKeyException, reported as EBErrorPriKeyCipherException.
            key = keyStore.getKey(alias, certPwd.toCharArray());
        } catch (UnrecoverableKeyException e) {
            throw new EBErrorPriKeyCipherException(ResManager.loadKDString("解析证书私钥错误，私钥密码错误。",
                    "CertReader_4", "ebg-egf-common", new Object[0]), e);
        }
        // getKey returns null when the store has no such alias, which leads to
        // EBPriKeyAbsentAliasException naming it.
        if (key != null) {
            return (PrivateKey) key;
        }
        String errorMsg = String.format(ResManager.loadKDString("解析证书私钥错误，证书不存在的别名%s。",
                "CertReader_5", "ebg-egf-common", new Object[0]), alias);
        throw new EBPriKeyAbsentAliasException(errorMsg);
    }

    /**
     * 获取证书中的公钥
     **/
    public PublicKey getPublicKey() throws Exception {
        // The empty alias makes the overload fall back to getAlias.
        return getPublicKey("");
    }

    public PublicKey getPublicKey(String alias) throws Exception {
        if (StringUtils.isEmpty(alias)) {
            alias = getAlias();
            if (StringUtils.isEmpty(alias)) {
                throw EBExceiptionUtil.serviceException(ResManager.loadKDString("解析证书公钥错误，证书链为空。",
                        "CertReader_1", "ebg-egf-common", new Object[0]));
            }
        }

        // Null here means the alias has no certificate in the store.
        Certificate certificate = getCertificate(alias);
        if (certificate == null) {
            String errorMsg = String.format(ResManager.loadKDString("解析证书公钥错误，证书链不存在的别名%s。",
                    "CertReader_2", "ebg-egf-common", new Object[0]), alias);
            throw new EBPubKeyAbsentAliasException(errorMsg);
        }

        return certificate.getPublicKey();
    }


    /**
     * A non-empty configured alias is returned without touching the store. Otherwise every alias
     * is enumerated and logged in one framed block, and the first is returned; with aliases a and
     * b and no configured alias, both are logged and a is returned. An empty store yields null.
     */
    public String getAlias() throws Exception {
        if (null == this.alias || "".equalsIgnoreCase(this.alias)) {
            Enumeration<String> aliases = keyStore.aliases();
            String temp = "";
            StringBuilder sb = new StringBuilder();
            sb.append("\r\n").append(ResManager.loadKDString("----------------- 证书链 ----------------------",
                    "CertReader_0", "ebg-egf-common", new Object[0])).append("\r\n");

            // temp captures the first alias only; the rest are just appended to the log text.
            while (aliases.hasMoreElements()) {
                if (StringUtils.isEmpty(temp)) {
                    temp = aliases.nextElement();
                    sb.append(temp).append("\r\n");
                } else {
                    sb.append(aliases.nextElement()).append("\r\n");
                }
            }
            sb.append("-----------------------------------------------");

            logger.info(sb.toString());
            if (!StringUtils.isEmpty(temp)) {
                return temp;
            }
        } else {
            return this.alias;
        }
        return null;
    }


    private String certChain() throws Exception {
        if (name==null) return null;
        logger.info("----------------- 证书链 ----------------------");
        Enumeration<String> aliases = keyStore.aliases();
        List<String> chain =new ArrayList<>(1);
        while (aliases.hasMoreElements()) {
            String aliase = aliases.nextElement();
            logger.info(aliase);
            chain.add(aliase);
        }
        logger.info("-----------------------------------------------");

        //取第一个无上级且非本别名的证书作为根证书
        if (name.equalsIgnoreCase(PRIVATEKEY)&&(CertChain.root.getName().equalsIgnoreCase(""))) {
            for (String c : chain) {
                int index = c.indexOf("(");
                if(index != -1)  continue;

                //跳过本证书别名
                if (this.alias.equalsIgnoreCase(c)) continue;

                CertChain.setRoot(c);
                break;
            }

            return "";
        }

        //按 "别名(上级别名)" 找到上级证书, 依次接到证书链末尾
        if (name.equalsIgnoreCase(PUBLICKEY)) {
            boolean flag=true;
            CertChain instance = null;
            while(flag) {
                flag=false;
                for (String c : chain) {
                    int index = c.indexOf("(");
                    //无上级证书 忽略
                    if(index <= 0) continue;

                    //有父级证书 一旦加入，会加入整条证书链的所有节点
                    int chianIndex = c.indexOf(")");
                    String chain2Str = c.substring(index + 1, chianIndex);

                    CertChain cNode = CertChain.root.getLast();
                    int chain1Index =cNode.getName().indexOf("(");

                    String chian1Str=cNode.getName();
                    if( chain1Index > 0) {
                        chian1Str=cNode.getName().substring(0, chain1Index);
                    }
                    if (chian1Str.trim().equalsIgnoreCase(chain2Str.trim())) {
                        instance = new CertChain(c);
                        cNode.setNext(instance);
                        flag=true;
                    }
                }
            }
            return CertChain.root.getLast().getName();
        }

        return "";
    }

    /**
     * 初始化KeyStore
     **/
    public void initKeyStore() throws Exception {
        // BouncyCastle is registered under the name BC only when absent, so repeated calls add no
        // duplicate provider and store types it supplies can be resolved.
        if (null == Security.getProvider("BC")) {
            Security.addProvider(new BouncyCastleProvider());
        }
        // The type is read from the static field at this moment.
        keyStore = KeyStore.getInstance(KEY_STORE_TYPE);
        // A stream given to the constructor or setStream wins; certPath is opened only when there
        // is none.
        if (null == stream) {
            stream = new FileInputStream(new File(certPath));
        }
        try{
            // Any failure during load, including a corrupt file or a wrong store type, is reported
            // as a private key password error with the cause attached.
            keyStore.load(stream, certPwd.toCharArray());
        }catch (Throwable e){

            throw new EBErrorPriKeyCipherException(ResManager.loadKDString("解析证书私钥错误，私钥密码错误。",
                    "CertReader_4", "ebg-egf-common", new Object[0]), e);
        }finally {
            // The stream is closed whether loading succeeded or not, yet the field still refers to
            // it, so a second initKeyStore needs a fresh stream through setStream, even for a
            // reader built from a path.
            if(stream != null)
                stream.close();
        }

    }

    /**
     * 获取证书
     **/
    public Certificate getCertificate() throws Exception {
        // Uses the default alias from getAlias; the store returns null when that alias has no
        // certificate.
        return keyStore.getCertificate(getAlias());
    }

    /**
     * 根据别名获取证书
     **/
    public Certificate getCertificate(String alias) throws Exception {
        return keyStore.getCertificate(alias);
    }

    public KeyStore getKeyStore() {
        return keyStore;
    }

    /**
     * Lets a ready store take the place of initKeyStore.
     */
    public void setKeyStore(KeyStore keyStore) {
        this.keyStore = keyStore;
    }

    public String getCertPath() {
        return certPath;
    }

    public void setCertPath(String certPath) {
        this.certPath = certPath;
    }

    public String getCertPwd() {
        return certPwd;
    }

    public void setCertPwd(String certPwd) {
        this.certPwd = certPwd;
    }

    /**
     * A non-empty value here makes getAlias skip the store lookup.
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }

    public InputStream getStream() {
        return stream;
    }

    public void setStream(InputStream stream) {
        this.stream = stream;
    }

    public static String getPKCS12() {
        return PKCS12;
    }

    public static String getJKS() {
        return JKS;
    }

    public static String getKeyStoreType() {
        return KEY_STORE_TYPE;
    }

    public static void setKeyStoreType(String keyStoreType) {
        KEY_STORE_TYPE = keyStoreType;
    }

    public static String getPUBLICKEY() {
        return PUBLICKEY;
    }

    public static String getPRIVATEKEY() {
        return PRIVATEKEY;
    }

    public String getName() {
        return this.name;
    }
}
