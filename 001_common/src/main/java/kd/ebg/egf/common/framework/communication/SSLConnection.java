/*
 * Sends bank request messages through a network proxy over a client-authenticated TLS socket, and
 * checks the signed replies. The constructor records the protocol, headers and target URL.
 * openConnection runs init, which decrypts the client key store and trust store from the proxy
 * configuration, puts a signer (and, for SSL_PROXY, a verifier) into the shared EBContext, and
 * then opens the socket. sendMsg wraps the payload through getRequest into a signed JSON request
 * with a length prefix and writes it in chunks. getResponse parses the JSON reply and verifies it
 * with the verifier held in EBContext. The socket exists only after init, so the stream and close
 * methods depend on openConnection running first.
 */
package kd.ebg.egf.common.framework.communication;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Strings;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketException;
import java.security.KeyStore;
import java.util.Base64;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.util.StringUtils;
import kd.ebg.egf.common.constant.PropertiesConstants;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBLoginConnection;
import kd.ebg.egf.common.exception.EBSSLConnection;
import kd.ebg.egf.common.framework.communication.bean.OTRequest;
import kd.ebg.egf.common.framework.communication.bean.OTResponse;
import kd.ebg.egf.common.framework.communication.util.CertReader;
import kd.ebg.egf.common.framework.communication.util.IOUtils;
import kd.ebg.egf.common.framework.communication.util.ProxySignature;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.proxy.BankLoginProxyConfig;
import kd.ebg.egf.common.utils.DesUtil;
import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.egf.common.utils.string.StrUtil;

/**
 * Only getUrl is delegated to the wrapped connection. Every other IConnection call works on the
 * proxy socket that this class opens.
 */
public class SSLConnection implements IConnection {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(SSLConnection.class);
    /**
     * Wrapped connection, read only by getUrl, which supplies remoteUrl for every request.
     */
    protected IConnection connection;
    /**
     * Compared with the proxy type taken from the context: CFCA_PROXY always signs with
     * SHA256withRSA, while SSL_PROXY also loads a verify key from the trust store.
     */
    public final static int CFCA_PROXY = 1;
    public final static int SSL_PROXY = 2;

    private String proxyHost;
    private int proxyPort;
    /**
     * Base64 text of the decrypted key store bytes. LoadKeyStoreFromDB fills it, and both signInit
     * and sslSocketInit decode it again.
     */
    private String CLIENT_KEY_STORE;
    private String CLIENT_TRUST_KEY_STORE;
    private String CLIENT_KEY_STORE_ALIAS = "";
    private String CLIENT_TRUST_KEY_STORE_ALIAS = "";
    private String CLIENT_KEY_STORE_PASSWORD;
    private String CLIENT_TRUST_KEY_STORE_PASSWORD;
    /**
     * Only "sha1" (any case) selects SHA1withRSA. Any other value, including the default here,
     * gives SHA256withRSA.
     */
    private String RSA_SIGN_ALGO = "sha256";

    private String host;
    private String port;
    private String uri;
    private Map<String, String> header;
    private String method;
    private String remoteUrl;
    private String protocol;
    private String charset;
    private String requestSeqID;
    private int proxyType;
    private String response;
    private SSLContext ctx;
    /**
     * Largest number of bytes that sendMsg passes to a single write call.
     */
    public static final int PACKETSIZE = 65535;
    private SSLSocket sslSocket;
    private BankLoginProxyConfig proxyConfig;

    /**
     * Minutes. sslSocketInit converts it to milliseconds before setting the socket read timeout.
     */
    private int timeout = 3;//默认超时3分钟
    /**
     * Already in milliseconds, so it goes to setSoTimeout unchanged, giving 10000 ms.
     */
    public static int CONNECT_TEST_TIME_OUT = 10 * 1000;//  ping。

    private static final String BANK_MESSAGE_LOG = "aqap_message.";

    /**
     * Sets the log type on the shared context, and creates a business sequence ID first if none
     * exists, so that every logged message can be tied to a flow.
     */
    private static void writeLog(String type, String message) {
        //日志业务流水号为空时生成一个
        if (StringUtils.isEmpty(EBContext.getContext().getLogBizSeqID())) {
            EBContext.getContext().setLogBizSeqID(Sequence.gen18Sequence());
        }
        EBContext.getContext().setType(type);
        logger.infoFilerLog(message);
    }

    /**
     * The caller's header map is changed in place: a Content-Type may be added and "Request
     * Method" is removed. Any later use of that map sees these edits.
     */
    public SSLConnection(final IConnection connection, final String protocol, final String host,
                         final int port, int timeout, final Map<String, String> protocolKey, final Map<String, String> httpHeaders,
                         final String charset, EBContext context) {
        this.connection = connection;
        this.host = host;
        this.port = String.valueOf(port);
        this.header = httpHeaders;
        this.protocol = protocol;
        this.charset = charset;
        this.proxyType = context.getProxyType();
        //如果前置未设置超时时间默认设置为3分钟;
        this.timeout = timeout > 0 ? timeout : 3;
        //创建链接初始化密钥信息
        this.proxyConfig = context.getProxyConfig();
        // Only the exact spellings "Content-Type" and "content-type" count as present; if neither
        // is there, application/xml is added.
        if (!this.header.containsKey("Content-Type") && !this.header.containsKey("content-type")) {
            this.header.put("Content-Type", "application/xml");
        }
        // HTTP and HTTPS take the uri and method from the inputs, with the method defaulting to
        // POST. TCP leaves both unset, and getRequest later fills the method with POST.
        if ("HTTP".equalsIgnoreCase(protocol) || "HTTPS".equalsIgnoreCase(protocol)) {
            this.uri = protocolKey.get("uri");
            this.method = httpHeaders.get("Request Method");
            if (StrUtil.isBlank(this.method)) {
                this.method = "POST";
            } else {
                httpHeaders.remove("Request Method");//请求方法不作为HTTP头传递，这里去掉
            }
        } else if ("TCP".equalsIgnoreCase(protocol)) {
        } else {
            // Other protocols are rejected here, but getRequest can still change the protocol
            // later through a "#name#" prefix on the data.
            throw EBExceiptionUtil.connectionException(String.format(ResManager.loadKDString("不支持的协议类型 ", "SSLConnection_0", "ebg-egf-common"), protocol));
        }
        // The target URL comes from the wrapped connection, not from host, port or uri.
        this.remoteUrl = getUrl();
    }

    /**
     * 加载密钥、初始化签名并建立SSL连接
     */
    public void init() throws IOException {

        // Order matters: the key store strings must be loaded before signInit and createSSLInit
        // decode them.
        LoadKeyStoreFromDB();

        signInit();

        createSSLInit();
    }

    /**
     * Reads the proxy address and decrypts both stores and their passwords using the current
     * tenant ID. A missing private or public key stops it with an IOException, and a non-numeric
     * proxy port makes Integer.parseInt throw.
     */
    private void LoadKeyStoreFromDB() throws IOException {

        proxyHost = proxyConfig.getProxyHost();
        proxyPort = Integer.parseInt(proxyConfig.getProxyPort());

        if (proxyConfig.getPrivateKey() == null) {
            throw new IOException(ResManager.loadKDString("前置机代理私钥为空", "SSLConnection_1", "ebg-egf-common"));
        }

        //解密私钥证书
        CLIENT_KEY_STORE = Base64.getEncoder().encodeToString(DesUtil.decryptProxyCert(proxyConfig.getPrivateKey(),
                RequestContext.get().getTenantId(), proxyConfig.getPrivateCertCipherVer(), proxyConfig.getPrivateCertID()));

        //解密代理保存的私钥密码
        CLIENT_KEY_STORE_PASSWORD = DesUtil.decryptPwd(proxyConfig.getPrivateKeySecret(),
                RequestContext.get().getTenantId(), "aqap_proxy_config", proxyConfig.getProxyID(), "private_key_secret");

        CLIENT_KEY_STORE_ALIAS = proxyConfig.getPrivateKeyAlias();
        CLIENT_TRUST_KEY_STORE_ALIAS = proxyConfig.getPublicKeyAlias();
        // An empty configured algorithm falls back to sha256, so the comparisons in signInit
        // always have a value.
        this.RSA_SIGN_ALGO = proxyConfig.getRsaSignAlgo();
        if (StringUtils.isEmpty(this.RSA_SIGN_ALGO)) {
            this.RSA_SIGN_ALGO = "sha256";
        }

        if (proxyConfig.getPublicKey() == null) {
            throw new IOException(ResManager.loadKDString("前置机代理公钥为空", "SSLConnection_2", "ebg-egf-common"));
        }
        //解密公钥证书
        CLIENT_TRUST_KEY_STORE = Base64.getEncoder().encodeToString(
                DesUtil.decryptProxyCert(proxyConfig.getPublicKey(), RequestContext.get().getTenantId(),
                        proxyConfig.getPublicCertCipherVer(), proxyConfig.getPublicCertID()));
        CLIENT_TRUST_KEY_STORE_PASSWORD = DesUtil.decryptPwd(proxyConfig.getPublicKeySecret(),
                RequestContext.get().getTenantId(), "aqap_proxy_config", proxyConfig.getProxyID(), "public_key_secret");

    }

    /**
     * Builds the request signer from the client key store's key pair and keeps it in EBContext,
     * where getRequest later reads it. Any failure becomes a service exception that carries the
     * cause's message.
     */
    private void signInit() {
        //1、初始化签名密钥
        byte[] clientKeyBytes = Base64.getDecoder().decode(CLIENT_KEY_STORE);
        InputStream inputStream = new ByteArrayInputStream(clientKeyBytes);
        // The key store type is set through a static call before each reader is built, so both
        // stores are read as JKS.
        CertReader.setKeyStoreTypr("JKS");

        CertReader reader = new CertReader(inputStream, CLIENT_KEY_STORE_PASSWORD, CLIENT_KEY_STORE_ALIAS);

        reader.setName("PRIVATEKEY");
        try {
            reader.initKeyStore();
            ProxySignature signature = new ProxySignature(reader.getPublicKey(), reader.getPrivateKey());

            if (CFCA_PROXY == proxyType) {
                signature.init("SHA256withRSA");
            } else {
                //DSA密钥使用SHA1withDSA，RSA密钥按配置使用SHA1withRSA或SHA256withRSA
                if (reader.getPublicKey().getAlgorithm().contains("DSA")) {
                    signature.init("SHA1withDSA");
                } else {
                    if (RSA_SIGN_ALGO.equalsIgnoreCase("sha1")) {
                        signature.init("SHA1withRSA");
                    } else {
                        signature.init("SHA256withRSA");
                    }
                }
            }
            EBContext.getContext().setSignature(signature);
        } catch (Exception ex) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("银企云初始化签名密钥出现异常：%s", "SSLConnection_3", "ebg-egf-common") + "\n", ex.getMessage()), ex);

        }

        // The verifier is built only for SSL_PROXY, from the trust store's public key under the
        // configured alias.
        if (SSL_PROXY == proxyType) {
            //2、初始化验证签名公钥
            byte[] clientTrustKeyBytes = Base64.getDecoder().decode(CLIENT_TRUST_KEY_STORE);
            inputStream = new ByteArrayInputStream(clientTrustKeyBytes);
            CertReader.setKeyStoreTypr("JKS");

            CertReader cer_reader = new CertReader(inputStream, CLIENT_TRUST_KEY_STORE_PASSWORD, CLIENT_TRUST_KEY_STORE_ALIAS);
            cer_reader.setName("PUBLICKEY");
            try {
                cer_reader.initKeyStore();
                ProxySignature verifySignature = new ProxySignature(cer_reader.getPublicKey(CLIENT_TRUST_KEY_STORE_ALIAS));

                //DSA密钥使用SHA1withDSA，RSA密钥按配置使用SHA1withRSA或SHA256withRSA
                if (cer_reader.getPublicKey(CLIENT_TRUST_KEY_STORE_ALIAS).getAlgorithm().contains("DSA")) {
                    verifySignature.init("SHA1withDSA");
                } else {
                    if (RSA_SIGN_ALGO.equalsIgnoreCase("sha1")) {
                        verifySignature.init("SHA1withRSA");
                    } else {
                        verifySignature.init("SHA256withRSA");
                    }
                }
                EBContext.getContext().setVerifySignature(verifySignature);
            } catch (Exception ex) {
                throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("银企云初始化验证签名密钥出现异常：%s", "SSLConnection_4", "ebg-egf-common") + "\n", ex.getMessage()), ex);
            }
        }
    }

    private void createSSLInit() {
        //1、创建通信SSLSocket链接
        sslSocketInit();

    }

    /**
     * Builds a TLS context whose key managers come from the client store and whose trust managers
     * come from the trust store, then connects to the proxy host and port rather than the bank.
     * The client store password both opens the store and unlocks its key.
     */
    private void sslSocketInit() {

        try {
            //参数封装
            ctx = SSLContext.getInstance("TLS");
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");

            //密钥库KeyStore
            KeyStore ks = KeyStore.getInstance("JKS");
            KeyStore tks = KeyStore.getInstance("JKS");

            //加载客户端证书
            byte[] clientKeyBytes = Base64.getDecoder().decode(CLIENT_KEY_STORE);
            InputStream inputStream = new ByteArrayInputStream(clientKeyBytes);
            ks.load(inputStream, CLIENT_KEY_STORE_PASSWORD.toCharArray());

            //加载信任证书
            clientKeyBytes = Base64.getDecoder().decode(CLIENT_TRUST_KEY_STORE);
            inputStream = new ByteArrayInputStream(clientKeyBytes);
            tks.load(inputStream, CLIENT_TRUST_KEY_STORE_PASSWORD.toCharArray());

            //初始化密钥管理器
            kmf.init(ks, CLIENT_KEY_STORE_PASSWORD.toCharArray());

            //初始化信任库
            tmf.init(tks);
            ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            //打开客户端链接
            SSLSocketFactory factory = ctx.getSocketFactory();

            this.sslSocket = (SSLSocket) factory.createSocket(proxyHost, proxyPort);
            // Minutes to milliseconds: with the default of 3, the read timeout is 3 × 60 × 1000 =
            // 180000 ms.
            this.sslSocket.setSoTimeout(timeout * 60 * 1000);
            //可通过运行参数动态设置超时时间（毫秒）
            try {

                // A running parameter "timeout", given in milliseconds, replaces the value above.
                // If it is absent or cannot be parsed, the minute-based value stays.
                String reTimeOut = RequestContextUtils.getRunningParam("timeout");

                if (StringUtils.isNotEmpty(reTimeOut)) {
                    this.sslSocket.setSoTimeout(Integer.parseInt(reTimeOut));
                }
            } catch (Exception fg) {
            }

        } catch (Exception e) {
            // A refused or failed connect gets its own message. Every other setup error gets the
            // generic message. Both are raised as IllegalStateException.
            if (e instanceof ConnectException) {
                throw new IllegalStateException(String.format(ResManager.loadKDString("银企云与网络代理建立SSL连接失败，%s", "SSLConnection_5", "ebg-egf-common"), e.getMessage()), e);
            }
            throw new IllegalStateException(String.format(ResManager.loadKDString("银企云与网络代理通信中断，初始化ssl连接出现异常，%s", "SSLConnection_6", "ebg-egf-common"), e.getMessage()), e);
        }
    }

    /*  报文回执处理 */
    public String getResponse(InputStream inputStream) {
        if (CFCA_PROXY == proxyType) {
            this.response = IOUtils.readFully(inputStream, "UTF-8");
            OTResponse rsp = JSON.parseObject(this.response, OTResponse.class);

            if (verifySignedData(rsp.getSignature(), rsp.getData())) {
                return rsp.getData();
            } else {
                throw EBExceiptionUtil.serviceException(ResManager.loadKDString("验证响应报文签名失败。", "SSLConnection_8", "ebg-egf-common"));
            }
        } else {
            String rsqStr = IOUtils.readFully(inputStream, "UTF-8");
            OTResponse response = JSON.parseObject(rsqStr, OTResponse.class);

            if (verifySignedData(response.getSignature(), response.getData())) {
                if (response.isException()) {
                    EBContext.getContext().setType("response");
                    logger.infoFilerLog(String.format(ResManager.loadKDString("SSL接收到的响应%1$s %2$s", "SSLConnection_9", "ebg-egf-common"), "\n", response.getData()));
                    throw EBExceiptionUtil.serviceException(response.getData(), response.getErrorCode());
                } else {
                    return response.getData();
                }
            } else {
                throw EBExceiptionUtil.serviceException(ResManager.loadKDString("验证响应报文签名失败。", "SSLConnection_8", "ebg-egf-common"));
            }
        }


    }

    /*  请求报文发送 */
    public void sendMsg(OutputStream outputStream, String requestData) {
        if (Strings.isNullOrEmpty(requestData)) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("要发送的内容为空", "SSLConnection_10", "ebg-egf-common"));
        }


        try {

            byte[] buffer = getRequest(requestData).getBytes("UTF-8");


            //按PACKETSIZE分段循环发送
            int off = 0;
            int len = buffer.length;
            int writeLen = 0;
            int count = 0;

            while (len > count * PACKETSIZE) {
                writeLen = len - off;
                if (writeLen > PACKETSIZE) writeLen = PACKETSIZE;
                outputStream.write(buffer, off, writeLen);
                count++;
                off = count * PACKETSIZE;
            }

        } catch (IOException e) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("银企云发送数据到网络代理失败,%s", "SSLConnection_11", "ebg-egf-common"), e.getMessage()), e);
        }
    }

    /* 包装请求  */
    public String getRequest(String requestData) {
        OTRequest request = new OTRequest();

        //形如 #协议#数据 的请求，取出协议并去掉前缀
        if (requestData.startsWith("#")) {
            String[] str = requestData.split("#");
            this.protocol = str[1];
            requestData = requestData.substring(this.protocol.length() + 2, requestData.length());
        }

        if ("HTTP".equalsIgnoreCase(protocol)) {
            request.setProxyType("HTTP");
        } else if ("TCP".equalsIgnoreCase(protocol)) {
            request.setProxyType("TCP");
        } else if ("HTTPS".equalsIgnoreCase(protocol)) {
            request.setProxyType("HTTPS");
        } else {
            //其他协议类型（如连通测试ping）直接作为代理类型
            request.setProxyType(protocol);
            if ("ping".equalsIgnoreCase(protocol)) {
                this.setTimeout(CONNECT_TEST_TIME_OUT);
            }
        }
        request.setRemoteURL(this.remoteUrl);
        request.setData(requestData);

        if (StrUtil.isBlank(this.method)) {
            this.method = "POST";
        }
        // Every field is set before the plain text is taken, so the signature covers the final
        // method, URL, data, encoding and headers.
        request.setHttpMethod(this.method);
        request.setSignedData("");
        request.setRemoteEncode(this.charset);
        // Headers travel as one JSON string inside the envelope, not as separate fields.
        request.setHttpHeaders(JSONObject.toJSONString(this.header));
        String signPlainText = request.getPlainText(proxyType);
        request.setSignPlainText(signPlainText);
        try {
            request.setSignedData(EBContext.getContext().getSignature().sign(signPlainText.getBytes("UTF-8")));
        } catch (Exception ex) {

        }
        String reqStr = JSON.toJSONString(request);

        writeLog("request", String.format(ResManager.loadKDString("SSL发送出的请求：%1$s %2$s", "SSLConnection_12", "ebg-egf-common"), "\n", request.getData()));
        //报文前加上字节长度，格式：长度#报文
        int len = 0;
        try {
            len = reqStr.getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException e) {
            logger.error(e.toString());
        }
        reqStr = len + "#" + reqStr;

        return reqStr;
    }

    /**
     * Any exception, including one raised while reading the verifier or encoding the data, yields
     * false, which getResponse turns into a signature failure.
     */
    public boolean verifySignedData(String signedData, String data) {
        String charset = "UTF-8";
        try {
            return EBContext.getContext().getVerifySignature().verify(signedData, data.getBytes(charset));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The value is in milliseconds. Before init has created the socket, the call does nothing.
     */
    private void setTimeout(int timeout) {
        try {
            if (this.sslSocket != null) {
                this.sslSocket.setSoTimeout(timeout);
            }
        } catch (SocketException e) {
            throw EBExceiptionUtil.serviceException("set SSLConnect time out error", e);
        }

    }

    @Override
    public void openConnection() throws IOException {
        //创建链接初始化密钥信息
        init();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        if (CFCA_PROXY == proxyType) {
            return null;
        }
        InputStream input = sslSocket.getInputStream();
        return input;
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        if (CFCA_PROXY == proxyType) {
            return null;
        }
        OutputStream output = sslSocket.getOutputStream();
        return output;
    }

    @Override
    public int getResponseCode() throws IOException {
        return 200;
    }

    /**
     * 关闭ssl通信链接
     */
    @Override
    public void closeConnection() {
        try {
            sslSocket.close();
        } catch (Exception ignored) {
            logger.info(ignored.toString());
        }
    }

    @Override
    public String getUrl() {
        return connection.getUrl();
    }

    /**
     * Sends a ping through the given socket, carrying the front IP and port, and succeeds only if
     * the reply contains the configured NORMAL_COMMUNICATION text. The 10 s timeout is applied to
     * this object's own socket, not to the parameter.
     */
    public void connectionTest(SSLSocket sslSocket, String frontIP, String frontPort) throws IOException {
        this.setTimeout(CONNECT_TEST_TIME_OUT);
        // A missing or unconnected socket is closed if present and reported as an unreachable
        // proxy before anything is sent.
        boolean isConnected = sslSocket != null && sslSocket.isConnected();
        if (!isConnected) {
            try {
                if (sslSocket != null) {
                    sslSocket.close();
                }
            } catch (IOException e) {
                throw new EBSSLConnection(String.format(ResManager.loadKDString("测试连接前置机代理不通", "SSLConnection_13", "ebg-egf-common"), e.getMessage()));
            }
            throw new EBSSLConnection(ResManager.loadKDString("测试连接网络代理不通，请检查网络代理运行情况", "SSLConnection_14", "ebg-egf-common"));
        }
        // The port is inserted without quotes, so frontPort must be valid JSON, such as a plain
        // number, for the payload to parse.
        String data = "#ping#[{\"bankLoginId\":\"test\",\"bankLoginName\":\"Test\",\"bankVersionId\":\"Test\",\"email\":\"test\",\"ip\":\"" + frontIP + "\",\"phoneNum\":\"test\",\"ping\":true,\"port\":" + frontPort + "}]";
        try {
            OutputStream outputStream = sslSocket.getOutputStream();
            this.sendMsg(outputStream, data);
            String rep = this.getResponse(sslSocket.getInputStream());
            if (rep.contains(PropertiesConstants.getValue("NORMAL_COMMUNICATION"))) {
                return;
            } else {
                throw new EBLoginConnection(ResManager.loadKDString("银行前置机连接不通，请检查银行前置机运行情况", "SSLConnection_15", "ebg-egf-common"));
            }
        } catch (IOException e) {
            if (sslSocket != null) {
                sslSocket.close();
            }
            throw new EBSSLConnection(ResManager.loadKDString("测试连接网络代理不通，请检查网络代理运行情况", "SSLConnection_14", "ebg-egf-common"));
        }
    }

}
