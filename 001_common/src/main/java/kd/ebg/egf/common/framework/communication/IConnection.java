/*
 * Connection contract with the bank front end: open the connection, then use its streams and
 * response code, then close it; getUrl names the target.
 */
package kd.ebg.egf.common.framework.communication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 与银行（前置机）的通讯连接
 */
public interface IConnection {

    void openConnection() throws IOException;

    InputStream getInputStream() throws IOException;

    OutputStream getOutputStream() throws IOException;

    int getResponseCode() throws IOException;

    void closeConnection();

    String getUrl();
}
