// Stand-in for Kingdee Cosmic's kd.bos.cache.CacheFactory: the caches of this process, in memory. Each region of
// the distributed cache is one shared map of texts with expiry; temp files are kept as bytes.
package kd.bos.cache;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class CacheFactory {

    private static final CacheFactory COMMON = new CacheFactory();
    private static final Map<String, byte[]> TEMP_FILES = new ConcurrentHashMap<>();
    private static final AtomicLong TEMP_FILE_IDS = new AtomicLong();

    private final Map<String, DistributeSessionlessCache> regions = new ConcurrentHashMap<>();

    public static CacheFactory getCommonCacheFactory() {
        return COMMON;
    }

    public DistributeSessionlessCache getDistributeSessionlessCache(String region) {
        return regions.computeIfAbsent(region, name -> new MemoryCache());
    }

    public TempFileCache getTempFileCache() {
        // The name and timeout are ignored here: the bytes stay in memory until the process ends,
        // while Cosmic's temp file cache lets a file expire after its timeout.
        return (name, inputStream, timeout) -> {
            String url = "tempfile/download.do?id=" + TEMP_FILE_IDS.incrementAndGet();
            try {
                TEMP_FILES.put(url, inputStream.readAllBytes());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return url;
        };
    }

    static byte[] readTempFile(String url) {
        return TEMP_FILES.get(url);
    }

    private static class MemoryCache implements DistributeSessionlessCache {

        private final Map<String, String> values = new HashMap<>();
        private final Map<String, Long> expiries = new HashMap<>();
        private final Map<String, List<String>> lists = new HashMap<>();

        public synchronized void put(String key, String value) {
            values.put(key, value);
            expiries.remove(key);
        }

        public void put(String key, String value, int timeoutSeconds) {
            put(key, value, timeoutSeconds, TimeUnit.SECONDS);
        }

        public synchronized void put(String key, String value, int timeout, TimeUnit unit) {
            values.put(key, value);
            expiries.put(key, System.currentTimeMillis() + unit.toMillis(timeout));
        }

        public synchronized boolean contains(String key) {
            return live(key);
        }

        public synchronized Object get(String key) {
            return live(key) ? values.get(key) : null;
        }

        public synchronized void remove(String key) {
            values.remove(key);
            expiries.remove(key);
            lists.remove(key);
        }

        public synchronized Map<String, String> getAll(String key) {
            Map<String, String> result = new LinkedHashMap<>();
            for (String name : new ArrayList<>(values.keySet())) {
                if (name.startsWith(key + ".") && live(name)) {
                    result.put(name.substring(key.length() + 1), values.get(name));
                }
            }
            return result;
        }

        public synchronized void addList(String key, String[] items) {
            Collections.addAll(lists.computeIfAbsent(key, k -> new ArrayList<>()), items);
        }

        public synchronized String[] getList(String key) {
            return lists.getOrDefault(key, Collections.emptyList()).toArray(new String[0]);
        }

        private boolean live(String key) {
            Long expiry = expiries.get(key);
            if (expiry != null && expiry <= System.currentTimeMillis()) {
                values.remove(key);
                expiries.remove(key);
            }
            return values.containsKey(key);
        }
    }
}
