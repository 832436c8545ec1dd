/*
 * Implements the connection contract over a plain TCP socket to a front-end host. The constructor
 * only stores host, port and a timeout in minutes, and openConnection creates the socket. The
 * stream getters and getResponseCode run verifyConnection first, so openConnection must be called
 * before them and closeConnection ends the use.
 */
package kd.ebg.egf.common.framework.communication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.util.Objects;

import kd.bos.dataentity.resource.ResManager;

/**
 * 基于socket的实现连接
 */
public class TcpConnection implements IConnection {

    /**
     * Null until openConnection succeeds; closeConnection tolerates that, verifyConnection rejects
     * it.
     */
    private Socket socket;
    // 目标服务ip地址
    private String host;
    // 目标服务端口
    private int port;

    /**
     * Read timeout in minutes; openConnection converts it to milliseconds.
     */
    private int timeout;

    public TcpConnection(String host, int port, int timeout){
        this.host = host;
        this.port = port;
        this.timeout = timeout;
    }

    @Override
    public void openConnection() throws IOException {

        try {
            // The constructor both resolves and connects; any IOException here, such as an unknown
            // host or a refused port, is rethrown as a ConnectException whose message carries
            // host:port.
            socket = new Socket(this.host, this.port);
            //关闭Nagle算法,调低数据延迟
            socket.setTcpNoDelay(true);
            //等待时限 超时倒计时
            socket.setSoTimeout(timeout*60*1000);
        } catch (IOException e) {
            throw new ConnectException(String.format(ResManager.loadKDString("与前置机建立tcp连接异常。",
                    "TcpConnection_0", "ebg-egf-common", new Object[0]),host+":"+port));
        }
    }

    @Override
    public InputStream getInputStream() throws IOException {
        verifyConnection();
        return socket.getInputStream();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        verifyConnection();
        return socket.getOutputStream();
    }


    /**
     * Half-closes only the sending side, so the peer sees end of stream while the response can
     * still be read; skipped once the socket is closed.
     */
    protected void shutdownOutput() throws IOException {
        if (!socket.isClosed()) {
            socket.shutdownOutput();
        }

    }

    @Override
    public int getResponseCode() throws IOException {
        verifyConnection();
        // A raw socket has no status code, so once the socket passes the checks this always
        // reports HTTP 200.
        return HttpURLConnection.HTTP_OK;
    }

    @Override
    public void closeConnection() {
        if (Objects.nonNull(socket)) {
            try {
                socket.close();
            } catch (IOException e) {
                throw new IllegalStateException(ResManager.loadKDString("关闭 socket 连接失败",
                        "TcpConnection_1", "ebg-egf-common", new Object[0]), e);
            }
        }
    }

    @Override
    public String getUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append("tcp://").append(host).append(':').append(port);
        return sb.toString();
    }

    private void verifyConnection() {
        if (Objects.isNull(socket)) {
            throw new IllegalStateException(ResManager.loadKDString("socket 尚未初始化, 请调用 IConnection 的 openConnection 方法",
                    "TcpConnection_2", "ebg-egf-common", new Object[0]));
        }

        // isConnected keeps returning true after a connected socket is closed, so the closed state
        // needs its own check.
        if (socket.isClosed()) {
            throw new IllegalStateException(ResManager.loadKDString("socket 已经关闭",
                    "TcpConnection_3", "ebg-egf-common", new Object[0]));
        }

        if (!socket.isConnected()) {
            throw new IllegalStateException(ResManager.loadKDString("socket 连接已经断开",
                    "TcpConnection_4", "ebg-egf-common", new Object[0]));
        }
    }
}
