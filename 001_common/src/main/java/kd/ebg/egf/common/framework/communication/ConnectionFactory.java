/*
 * Builds IConnection objects from a mutable map of connection settings and a map of HTTP headers.
 * A caller takes an instance, optionally chains setters, then calls one create method; each fills
 * protocol, port, ip and uri from arguments or from the current EBContext's bank parameters, and
 * all but createUserConfigConnection end in createConnection. That method resolves port and
 * timeout, builds an HTTP, HTTPS or TCP connection and wraps it for the SSL proxy or for logging.
 * Settings persist on the instance, so reusing a factory carries earlier values into the next
 * connection.
 */
package kd.ebg.egf.common.framework.communication;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.util.StringUtils;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.communication.util.IOUtils;
import kd.ebg.egf.common.framework.conf.IParameter;
import kd.ebg.egf.common.utils.string.StrUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectionFactory {
    
    private static Logger logger = LoggerFactory.getLogger(ConnectionFactory.class);
    /**
     * setIp, setPort and setProtocol write the front_proxy_* entries; the create methods write
     * protocol, ip, port and uri.
     */
    private Map<String, String> protocolKey = new HashMap<>(16);
    /**
     * The same map goes to every HTTP or HTTPS connection this instance builds; for HTTP, a
     * Request Method entry is taken out and used as the method.
     */
    private Map<String, String> httpHeaders = new HashMap<>(16);
    /**
     * Defaults to true, so createConnection wraps in LoggerConnection unless this is turned off or
     * an SSL proxy applies.
     */
    private boolean isLogging = true;
    private int SSLProxyType = 0;

    public static ConnectionFactory getInstance() {
        return new ConnectionFactory();
    }

    /**
     * Reads ip and timeout from the context's bank parameters and sets Connection: close; plain
     * getInstance leaves ip and timeout unset.
     */
    public static ConnectionFactory getInstanceAutoInit() {
        return new ConnectionFactory().autoInit();
    }

    public ConnectionFactory setUri(String uri) {
        this.protocolKey.put("uri", uri);
        return this;
    }

    /**
     * Stored as front_proxy_ip, not ip: only createExchangeConnection copies it onto the ip entry,
     * so other create methods ignore it.
     */
    public ConnectionFactory setIp(String ip) {
        this.protocolKey.put("front_proxy_ip", ip);
        return this;
    }

    /**
     * Stored as front_proxy_port; createExchangeConnection copies it onto port, and
     * createConnection falls back to it when port is empty.
     */
    public ConnectionFactory setPort(String port) {
        this.protocolKey.put("front_proxy_port", port);
        return this;
    }

    public ConnectionFactory setProtocol(String protocol) {
        this.protocolKey.put("front_proxy_protocol", protocol);
        return this;
    }

    public ConnectionFactory setHttpHeader(String key, String value) {
        this.httpHeaders.put(key, value);
        return this;
    }

    public ConnectionFactory setLogging(boolean isLogging) {
        this.isLogging = isLogging;
        return this;
    }

    /**
     * Same effect as setHttpHeader; a later call with the same key replaces the value.
     */
    public ConnectionFactory addHeader(String key, String value) {
        this.httpHeaders.put(key, value);
        return this;
    }

    public ConnectionFactory addHeaders(Map<String, String> headers) {
        this.httpHeaders.putAll(headers);
        return this;
    }

    private ConnectionFactory autoInit() {
        IParameter parameter = EBContext.getContext().getParameter();
        String ip = parameter.getBankParameter("ip");
        String timeOut = parameter.getBankParameter("timeout");
        this.protocolKey.put("ip", ip);
        this.protocolKey.put("timeout", timeOut);
        this.httpHeaders.put("Connection", "close");
        return this;
    }

    /**
     * Protocol defaults to http and port to "0" when the exchange parameters are empty. Because
     * "0" is not empty, createConnection's port fallback does not apply, so the port is 0 unless
     * exchangePort or setPort supplies one.
     */
    public IConnection createExchangeConnection() {
        IParameter parameter = EBContext.getContext().getParameter();
        if (StringUtils.isEmpty(parameter.getBankParameter("exchangeProtocol"))) {
            this.protocolKey.put("protocol", "http");
        } else {
            this.protocolKey.put("protocol", parameter.getBankParameter("exchangeProtocol"));
        }

        if (StringUtils.isEmpty(parameter.getBankParameter("exchangePort"))) {
            this.protocolKey.put("port", "0");
        } else {
            this.protocolKey.put("port", parameter.getBankParameter("exchangePort"));
        }

        // 显式设置的代理地址覆盖配置值
        if (this.protocolKey.containsKey("front_proxy_ip")) {
            this.protocolKey.put("ip", this.protocolKey.get("front_proxy_ip"));
        }

        if (this.protocolKey.containsKey("front_proxy_port")) {
            this.protocolKey.put("port", this.protocolKey.get("front_proxy_port"));
        }

        if (this.protocolKey.containsKey("front_proxy_protocol")) {
            this.protocolKey.put("protocol", this.protocolKey.get("front_proxy_protocol"));
        }

        // Without setUri, exchangeUri is used even if null; with setUri, a non-empty exchangeUri
        // still replaces it. Example: setUri("/a") with exchangeUri "/b" gives "/b"; with
        // exchangeUri empty it stays "/a".
        if (!this.protocolKey.containsKey("uri")) {
            this.protocolKey.put("uri", parameter.getBankParameter("exchangeUri"));
        } else if (!StringUtils.isEmpty(parameter.getBankParameter("exchangeUri"))) {
            this.protocolKey.put("uri", parameter.getBankParameter("exchangeUri"));
        }

        return createConnection();
    }

    /**
     * Port comes from frontProxy_Port, else frontProxy_port, names differing only in case. Ip is
     * left as set earlier, for example by getInstanceAutoInit, and uri is blanked.
     */
    public IConnection createFrontProxyConnection() {
        IParameter parameter = EBContext.getContext().getParameter();
        if (StringUtils.isEmpty(parameter.getBankParameter("frontProxyProtocol"))) {
            this.protocolKey.put("protocol", "http");
        } else {
            this.protocolKey.put("protocol", parameter.getBankParameter("frontProxyProtocol"));
        }

        if (StringUtils.isEmpty(parameter.getBankParameter("frontProxy_Port"))) {
            this.protocolKey.put("port", parameter.getBankParameter("frontProxy_port"));
        } else {
            this.protocolKey.put("port", parameter.getBankParameter("frontProxy_Port"));
        }

        this.protocolKey.put("uri", "");
        return createConnection();
    }

    /**
     * As createFrontProxyConnection, but ip is also taken from the front_proxy_ip bank parameter,
     * replacing any earlier ip.
     */
    public IConnection createFrontProxyExtConnection() {
        IParameter parameter = EBContext.getContext().getParameter();
        if (StringUtils.isEmpty(parameter.getBankParameter("frontProxyProtocol"))) {
            this.protocolKey.put("protocol", "http");
        } else {
            this.protocolKey.put("protocol", parameter.getBankParameter("frontProxyProtocol"));
        }

        if (StringUtils.isEmpty(parameter.getBankParameter("frontProxy_Port"))) {
            this.protocolKey.put("port", parameter.getBankParameter("frontProxy_port"));
        } else {
            this.protocolKey.put("port", parameter.getBankParameter("frontProxy_Port"));
        }

        this.protocolKey.put("ip", parameter.getBankParameter("front_proxy_ip"));

        this.protocolKey.put("uri", "");
        return createConnection();
    }

    /**
     * Defaults to http and port "0"; uri is always blank, discarding any setUri value.
     */
    public IConnection createFileConnection() {
        IParameter parameter = EBContext.getContext().getParameter();
        if (StringUtils.isEmpty(parameter.getBankParameter("fileProtocol"))) {
            this.protocolKey.put("protocol", "http");
        } else {
            this.protocolKey.put("protocol", parameter.getBankParameter("fileProtocol"));
        }
        if (StringUtils.isEmpty(parameter.getBankParameter("filePort"))) {
            this.protocolKey.put("port", "0");
        } else {
            this.protocolKey.put("port", parameter.getBankParameter("filePort"));
        }

        this.protocolKey.put("uri", "");
        return createConnection();
    }

    /**
     * Skips createConnection, so the result gets neither the SSL proxy wrapper nor the logging
     * wrapper; for HTTP or HTTPS it still uses the current uri entry and headers.
     */
    public IConnection createUserConfigConnection(String protocol, String ip, int port, int timeout) {
        return createDirectConnection(protocol, ip, port, timeout);
    }

    /**
     * No defaults: an empty validateProtocol reaches createDirectConnection unmatched and raises
     * the unsupported-protocol exception, and an empty validatePort uses createConnection's port
     * fallback. A uri from setUri wins over validateUri.
     */
    public IConnection createValidateConnection() {
        IParameter parameter = EBContext.getContext().getParameter();
        this.protocolKey.put("protocol", parameter.getBankParameter("validateProtocol"));
        this.protocolKey.put("port", parameter.getBankParameter("validatePort"));
        if (!this.protocolKey.containsKey("uri")) {
            this.protocolKey.put("uri", parameter.getBankParameter("validateUri"));
        }
        return createConnection();
    }

    /**
     * Uri stays whatever setUri put there, or absent.
     */
    public IConnection createAppointConnection(String protocol, String ip, String port, String timeOut) {
        this.protocolKey.put("protocol", protocol);
        this.protocolKey.put("ip", ip);
        this.protocolKey.put("port", port);
        this.protocolKey.put("timeout", timeOut);
        return createConnection();
    }

    /**
     * Port falls back to "449" when signPort is null or blank; each chosen value is logged at info
     * level.
     */
    public IConnection createSignConnection() {
        IParameter parameter = EBContext.getContext().getParameter();
        this.protocolKey.put("protocol", parameter.getBankParameter("signProtocol"));
        logger.info("传入参数名称{},值为{}", "protocol", parameter.getBankParameter("signProtocol"));
        String port = parameter.getBankParameter("signPort");
        if (port == null || port.trim().isEmpty()) {
            port = "449";
        }
        this.protocolKey.put("port", port);
        logger.info("传入参数名称{},值为{}", "port", port);
        if (!this.protocolKey.containsKey("uri")) {
            this.protocolKey.put("uri", parameter.getBankParameter("signUri"));
            logger.info("传入参数名称{},值为{}", "uri", parameter.getBankParameter("signUri"));
        }
        return createConnection();
    }

    /**
     * The SSL proxy check comes first, so an SSL-wrapped result is not also wrapped in
     * LoggerConnection here.
     */
    private IConnection createConnection() {
        IConnection connection = null;

        String protocol = this.protocolKey.get("protocol");
        String ip = this.protocolKey.get("ip");

        // 端口未配置时依次回退到代理端口
        String s = this.protocolKey.get("port");
        if (StringUtils.isEmpty(s)) {
            s = this.protocolKey.get("front_proxy_port");
        }
        if (StringUtils.isEmpty(s)) {
            s = EBContext.getContext().getParameter().getBankParameter("frontProxy_port");
        }

        // Throws NumberFormatException if all three port sources are empty or the value is not
        // numeric.
        int port = Integer.parseInt(s);
        // Used when no timeout entry exists, as after getInstance without autoInit.
        int timeout = 3;
        if (!StringUtils.isEmpty(this.protocolKey.get("timeout"))) {
            timeout = Integer.parseInt(this.protocolKey.get("timeout"));
        }
        connection = createDirectConnection(protocol, ip, port, timeout);

        String charset = IOUtils.getCharsetName();
        if (isSSLProxyConnection()) {
            return new SSLConnection(connection, protocol, ip, port, timeout, this.protocolKey, this.httpHeaders, charset, EBContext.getContext());
        }
        if (this.isLogging) {
            return new LoggerConnection(connection);
        }
        return connection;
    }

    /**
     * True whenever the context has any proxy type; the value itself is not inspected.
     */
    private boolean isSSLProxyConnection() {
        return EBContext.getContext().getProxyType() != null;
    }

    /**
     * Protocol matching ignores case, so "https" and "HTTPS" both select HttpsConnection; TCP uses
     * only ip, port and timeout.
     */
    private IConnection createDirectConnection(String protocol, String ip, int port, int timeout) {
        IConnection connection = null;
        if ("HTTP".equalsIgnoreCase(protocol)) {
            String uri = this.protocolKey.get("uri");
            String method = this.httpHeaders.get("Request Method");

            // A blank Request Method means POST; a set one is removed from the shared header map,
            // so a second HTTP connection from the same factory falls back to POST.
            if (StrUtil.isBlank(method)) {
                method = "POST";
            } else {
                this.httpHeaders.remove("Request Method");
            }
            connection = new HttpConnection(ip, port, uri, this.httpHeaders, timeout, method);
        } else if ("TCP".equalsIgnoreCase(protocol)) {
            connection = new TcpConnection(ip, port, timeout);
        } else if ("HTTPS".equalsIgnoreCase(protocol)) {
            // HTTPS passes the headers as they stand and takes no method argument.
            String uri = this.protocolKey.get("uri");
            connection = new HttpsConnection(ip, port, uri, this.httpHeaders, timeout);
        } else {
            // Any other protocol, including null, ends here with a connection exception naming the
            // value.
            throw EBExceiptionUtil.connectionException(String.format(ResManager.loadKDString("不支持的协议类型 %s", "ConnectionFactory_0", "ebg-egf-common", new Object[0]), protocol));
        }
        return connection;
    }
}
