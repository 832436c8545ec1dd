// Stand-in for Kingdee Cosmic's kd.bos.cache.TempFileCache: keeps a file for download and answers its url
// ("tempfile/download.do?id=<n>"). The files stay in memory; the host reads one back with read(url).
package kd.bos.cache;

import java.io.InputStream;

public interface TempFileCache {

    String saveAsUrl(String name, InputStream inputStream, int timeout);

    /** Host side: the bytes saved under this url, or null. */
    static byte[] read(String url) {
        return CacheFactory.readTempFile(url);
    }
}
