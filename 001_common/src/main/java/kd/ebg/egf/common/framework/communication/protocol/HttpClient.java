package kd.ebg.egf.common.framework.communication.protocol;

import com.google.common.base.Strings;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URL;
import java.util.Base64;
import java.util.Map;
import java.util.Objects;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;

public class HttpClient {

    private EBGLogger log = EBGLogger.getInstance().getLogger(HttpClient.class);
    private HttpURLConnection connection;
    private URL url;
    /**
     * timeout is in minutes: the read timeout is timeout*1000*60, so 3 gives 180000 ms, while
     * connecting is limited to a fixed 2000 ms.
     */
    public HttpClient(String host, int port, String uri, Map<String, String> header, int timeout, String method) throws IOException {
        if (Strings.isNullOrEmpty(uri)) {
            uri = "";
        }

        if ("GET".equals(method)) {
            // In this branch host must be a complete URL with scheme and path; port and uri are
            // not used.
            url = new URL(host);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            // 设置建立连接超时时间
            connection.setConnectTimeout(2000);
            // 设置 读取超时
            connection.setReadTimeout(timeout * 1000 * 60);

            if (Objects.nonNull(header)) {
                log.info("创建GET请求，请求地址：{}，header参数：{}", host, header.toString());
                header.forEach((key, value) ->
                        connection.setRequestProperty(key, value));
            }
            // setRequestMethod is rejected once connected, so it has to precede connect.
            connection.setRequestMethod("GET");
            try {
                // 连接器
                connection.connect();
            } catch (IOException e){
                log.error("与前置机建立http连接异常，", e);
                // A connect failure becomes a service exception naming the host, with the cause
                // kept.
                throw EBExceiptionUtil.serviceException(
                        String.format(ResManager.loadKDString("与前置机建立http连接异常，%s",
                                "HttpClient_0", "ebg-egf-common", new Object[0]),host), e);
            }
        }else {
            url = new URL("http", host, port, uri);
            connection = (HttpURLConnection) url.openConnection();
            // 表示入流，对应服务端的 out.write()
            connection.setDoInput(true);
            // Only POST, in any letter case, enables output; for other methods getOutputStream
            // cannot be used.
            if ("POST".equalsIgnoreCase(method)) {
                // 表示出流，对应服务端的 in.readLine()
                connection.setDoOutput(true);
            }
            // 设置建立连接超时时间
            connection.setConnectTimeout(2000);
            // 设置 读取超时
            connection.setReadTimeout(timeout * 1000 * 60);
            try {
                // A running parameter named timeout replaces the read timeout and is taken as
                // milliseconds with no minute conversion, so 30000 means 30 s; a non-numeric value
                // is logged and the minute-based value stays.
                String reTimeOut = RequestContextUtils.getRunningParam("timeout");
                if (StringUtils.isNotEmpty(reTimeOut)) {
                    connection.setReadTimeout(Integer.parseInt(reTimeOut));
                }
            } catch (Exception e) {
                log.error("设置自定义超时时间异常",e);
            }

            if (Objects.nonNull(header)) {
                header.forEach((key, value) ->
                {
                    connection.setRequestProperty(key, value);
                    log.info("http header: " + key + "=" + value);
                });
            }
            connection.setRequestMethod(method);
            try {
                // 连接器
                connection.connect();
            } catch (IOException e) {
                // Here a connect failure becomes a ConnectException whose message names host:port.
                throw new ConnectException(String.format(ResManager.loadKDString("与前置机建立http连接异常，%s。",
                        "HttpClient_0", "ebg-egf-common", new Object[0]),host+":"+port));
            }
        }
    }

    public HttpClient(String host, int port, String uri, Map<String, String> header, int timeout, String proxyHost, int proxyPort,
                      String proxyUserName, String proxyCipherPd) throws IOException {

        if (Strings.isNullOrEmpty(uri)) {
            uri = "";
        }

        url = new URL("http", host, port, uri);

        SocketAddress address = new InetSocketAddress(proxyHost, proxyPort);
        Proxy proxy = new Proxy(Proxy.Type.HTTP, address);

        String authentication = proxyUserName + ":" + proxyCipherPd;
        // The Basic credentials are the Base64 of user:password, encoded in the platform default
        // charset.
        String encodedLogin = Base64.getEncoder().encodeToString(authentication.getBytes()).replaceAll("\n", "");


        connection = (HttpURLConnection) url.openConnection(proxy);

        // 表示入流，对应服务端的 out.write()
        connection.setDoInput(true);
        // 表示出流，对应服务端的 in.readLine()
        connection.setDoOutput(true);
        // 设置建立连接超时时间
        connection.setConnectTimeout(2000);
        // 设置 读取超时
        connection.setReadTimeout(timeout * 1000 * 60);

        if (Objects.nonNull(header)) {
            header.forEach((key, value) -> {
                connection.setRequestProperty(key, value);
                log.info("http header: " + key + "=" + value);
            });
        }
        connection.setRequestMethod("POST");
        // Set after the header map, so it overrides any Proxy-Authorization entry the map held.
        connection.setRequestProperty("Proxy-Authorization", "Basic " + encodedLogin);
        // 连接器
        connection.connect();

    }

    /**
     * 获取流
     */
    public OutputStream getOutputStream() throws IOException {
        return connection.getOutputStream();
    }

    /**
     * 获取响应码
     */
    public int getResponseCode() throws IOException {
        // Reading the status completes the request, so the body must be written to getOutputStream
        // before this call.
        return connection.getResponseCode();
    }

    /**
     * 获取响应流
     */
    public InputStream getInputStream() throws IOException {
        // For a status of 400 or above, HttpURLConnection throws IOException here instead of
        // returning a stream.
        return connection.getInputStream();
    }

    public void closeConnection() {
        connection.disconnect();
    }
}
