/*
 * Loads a PKCS12 key store from the stream and password that CertReader holds, replacing the
 * parent's key store setup, and hands the result back through setKeyStore.
 */
package kd.ebg.egf.common.framework.security.reader;

import java.io.InputStream;
import java.security.KeyStore;

import kd.ebg.egf.common.framework.communication.util.CertReader;

/**
 * PKCS12 证书读取：不受 CertReader 全局证书类型（可被切换为 JKS）影响
 */
public class P12CertReader extends CertReader {

    public P12CertReader(InputStream stream, String certPwd, String alias) {
        super(stream, certPwd, alias);
    }

    @Override
    public void initKeyStore() throws Exception {
        KeyStore keyStore = KeyStore.getInstance(PKCS12);
        // The stream is consumed and closed by this call.
        try (InputStream stream = getStream()) {
            keyStore.load(stream, getCertPwd().toCharArray());
        }
        setKeyStore(keyStore);
    }
}
