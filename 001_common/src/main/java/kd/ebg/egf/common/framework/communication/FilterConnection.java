/*
 * Decorator base for IConnection: it holds an inner connection, forwards response code and URL
 * unchanged, and wraps the inner streams so subclasses can act around reads and writes through
 * four abstract hooks.
 */
package kd.ebg.egf.common.framework.communication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FilterConnection
        implements IConnection {
    protected IConnection connection;

    public FilterConnection(IConnection connection) {
        this.connection = connection;
    }

    /**
     * Each call wraps a fresh stream from the inner connection together with this instance.
     */
    @Override
    public InputStream getInputStream()
            throws IOException {
        return new FilterInputStream(this.connection.getInputStream(), this);
    }

    @Override
    public OutputStream getOutputStream()
            throws IOException {
        return new FilterOutputStream(this.connection.getOutputStream(), this);
    }

    @Override
    public int getResponseCode()
            throws IOException {
        return this.connection.getResponseCode();
    }

    @Override
    public String getUrl() {
        return this.connection.getUrl();
    }

    public IConnection getConnection() {
        return this.connection;
    }

    /**
     * Every hook gets the stream; all but beforeRead also get the byte data.
     */
    public abstract void beforeRead(InputStream input);

    public abstract void afterRead(InputStream input, byte[] data);

    public abstract void beforeWrite(OutputStream output, byte[] data);

    public abstract void afterWrite(OutputStream output, byte[] data);
}
