// Stand-in for Kingdee Cosmic's kd.bos.cache.DistributeSessionlessCache: a shared text key/value cache with expiry
// (timeouts in seconds unless a TimeUnit is given), plus lists of texts. getAll(key) answers the entries whose keys
// are "key.<name>", as name -> value.
package kd.bos.cache;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public interface DistributeSessionlessCache {

    void put(String key, String value);

    void put(String key, String value, int timeoutSeconds);

    void put(String key, String value, int timeout, TimeUnit unit);

    boolean contains(String key);

    Object get(String key);

    void remove(String key);

    Map<String, String> getAll(String key);

    void addList(String key, String[] values);

    String[] getList(String key);
}
