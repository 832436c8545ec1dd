/*
 * Output stream wrapper that hands the owning connection a copy of each written slice, both before
 * and after the slice reaches the underlying stream.
 */
package kd.ebg.egf.common.framework.communication;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * 写入前后回调所属连接的输出流
 */
public class FilterOutputStream extends java.io.FilterOutputStream {

    private final FilterConnection owner;

    public FilterOutputStream(OutputStream out, FilterConnection owner) {
        super(out);
        this.owner = owner;
    }

    @Override
    public void write(int b) throws IOException {
        // Routing a single byte through the array method makes it trigger the same callbacks; the
        // cast keeps the low 8 bits.
        write(new byte[]{(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        byte[] data = Arrays.copyOfRange(b, off, off + len);
        owner.beforeWrite(out, data);
        out.write(b, off, len);
        // Runs only when out.write returns normally; an IOException thrown there skips afterWrite.
        owner.afterWrite(out, data);
    }
}
