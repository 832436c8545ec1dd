/*
 * Input stream wrapper that calls the owning connection's beforeRead before each read, and
 * afterRead with a copy of the bytes actually returned.
 */
package kd.ebg.egf.common.framework.communication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * 读取前后回调所属连接的输入流
 */
public class FilterInputStream extends java.io.FilterInputStream {

    private final FilterConnection owner;

    public FilterInputStream(InputStream in, FilterConnection owner) {
        super(in);
        this.owner = owner;
    }

    @Override
    public int read() throws IOException {
        byte[] b = new byte[1];
        int n = read(b, 0, 1);
        // Masking with 0xFF maps a byte such as -1 to 255, so data never collides with the -1
        // end-of-stream value.
        return n <= 0 ? -1 : b[0] & 0xFF;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        owner.beforeRead(in);
        int n = in.read(b, off, len);
        if (n > 0) {
            // Only the bytes read are passed; e.g. off 4 and n 3 copies b[4..6]. At end of stream
            // the callback is skipped.
            owner.afterRead(in, Arrays.copyOfRange(b, off, off + n));
        }
        return n;
    }
}
