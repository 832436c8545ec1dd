/*
 * IConnection over plain HTTP. It stores the target and settings at construction and creates the
 * HttpClient only in openConnection, which must run before the stream and response-code methods.
 */
package kd.ebg.egf.common.framework.communication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Objects;

import kd.ebg.egf.common.framework.communication.protocol.HttpClient;

/**
 * 基于HTTP的连接，通讯由 HttpClient 完成
 */
public class HttpConnection implements IConnection {

    private HttpClient client;
    private String ip;
    private int port;
    private String uri;
    private Map<String, String> headers;
    // 超时时间（分钟）
    private int timeout;
    private String method;

    /**
     * Defaults the request method to POST.
     */
    public HttpConnection(String ip, int port, String uri, Map<String, String> headers, int timeout) {
        this(ip, port, uri, headers, timeout, "POST");
    }

    public HttpConnection(String ip, int port, String uri, Map<String, String> headers, int timeout, String method) {
        this.ip = ip;
        this.port = port;
        this.uri = uri;
        this.headers = headers;
        this.timeout = timeout;
        this.method = method;
    }

    @Override
    public void openConnection() throws IOException {
        this.client = new HttpClient(ip, port, uri, headers, timeout, method);
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return client.getInputStream();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        return client.getOutputStream();
    }

    @Override
    public int getResponseCode() throws IOException {
        return client.getResponseCode();
    }

    /**
     * The null check lets this run during cleanup even when openConnection was never called or
     * failed.
     */
    @Override
    public void closeConnection() {
        if (Objects.nonNull(client)) {
            client.closeConnection();
        }
    }

    @Override
    public String getUrl() {
        // Scheme, ip, a colon, the port, then pathOf(uri); e.g. port 8080 and uri pay end in
        // :8080/pay, and a null or empty uri ends the URL at the port.
        return "http://" + ip + ':' + port + pathOf(uri);
    }

    /**
     * Also used by HttpsConnection. It adds a leading slash only when one is missing, so /pay and
     * pay both give /pay.
     */
    static String pathOf(String uri) {
        if (uri == null || uri.isEmpty()) {
            return "";
        }
        return uri.startsWith("/") ? uri : "/" + uri;
    }
}
