/*
 * IConnection over HTTPS using HttpsURLConnection. openConnection builds the URL, applies the
 * method, timeouts and headers, and connects at once, so the stream and response-code methods need
 * it to have run first.
 */
package kd.ebg.egf.common.framework.communication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.URL;
import java.util.Map;
import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.string.StringUtils;

/**
 * 基于HTTPS的连接，证书按JVM信任库校验
 */
public class HttpsConnection implements IConnection {

    private HttpsURLConnection connection;
    private String ip;
    private int port;
    private String uri;
    private Map<String, String> headers;
    // 超时时间（分钟）
    private int timeout;

    public HttpsConnection(String ip, int port, String uri, Map<String, String> headers, int timeout) {
        this.ip = ip;
        this.port = port;
        this.uri = uri;
        this.headers = headers;
        this.timeout = timeout;
    }

    @Override
    public void openConnection() throws IOException {
        // 请求方法不作为HTTP头传递
        String method = headers == null ? null : headers.remove("Request Method");
        // The Request Method entry is removed from the caller's own map, so it is gone from that
        // map after this call. A missing or empty value falls back to POST.
        if (StringUtils.isEmpty(method)) {
            method = "POST";
        }
        connection = (HttpsURLConnection) new URL(getUrl()).openConnection();
        connection.setDoInput(true);
        // Output is enabled only for POST, so getOutputStream should be used only with that
        // method; HttpURLConnection refuses to write when output is off.
        connection.setDoOutput("POST".equalsIgnoreCase(method));
        // The connect timeout is fixed at 2000 ms and does not depend on timeout.
        connection.setConnectTimeout(2000);
        // E.g. a timeout of 3 becomes 180000 ms. A running parameter named timeout replaces this
        // value and is used directly as milliseconds; a non-numeric parameter throws
        // NumberFormatException.
        connection.setReadTimeout(timeout * 60 * 1000);
        String reTimeOut = RequestContextUtils.getRunningParam("timeout");
        if (StringUtils.isNotEmpty(reTimeOut)) {
            connection.setReadTimeout(Integer.parseInt(reTimeOut));
        }
        if (Objects.nonNull(headers)) {
            headers.forEach(connection::setRequestProperty);
        }
        connection.setRequestMethod(method);
        try {
            connection.connect();
        } catch (IOException e) {
            // Any connect failure is rethrown as a ConnectException whose localized message
            // carries ip:port.
            throw new ConnectException(String.format(ResManager.loadKDString("与前置机建立https连接异常，%s。",
                    "HttpsConnection_0", "ebg-egf-common"), ip + ":" + port));
        }
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return connection.getInputStream();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        return connection.getOutputStream();
    }

    @Override
    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    @Override
    public void closeConnection() {
        if (Objects.nonNull(connection)) {
            connection.disconnect();
        }
    }

    @Override
    public String getUrl() {
        return "https://" + ip + ':' + port + HttpConnection.pathOf(uri);
    }
}
