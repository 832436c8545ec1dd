/*
 * Keeps decrypted keys in memory, keyed by an MD5 string, and shares them with every caller
 * through the enum constant and its static cache.
 */
package kd.ebg.egf.common.framework.security.factory;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.concurrent.TimeUnit;

import kd.ebg.egf.common.framework.security.api.ICustomerEncryptKeyStorage;

public enum DefaultEBCustomerEncryptKeyStorage implements ICustomerEncryptKeyStorage {
    INSTANCE;

    private static Cache<String, byte[]> encryptKeyCache;

    static {
        // Entries expire 30 minutes after their last read or write, and the size cap of 10 limits
        // how many keys are held at once. getDecryptKey returns null for a key that is missing or
        // has expired.
        encryptKeyCache = CacheBuilder.newBuilder()
                .initialCapacity(100_000)//设置初始容量为100000
                .expireAfterAccess(30, TimeUnit.MINUTES)
                .maximumSize(10)//设置最大存储数量
                .recordStats()//配置开启统计功能
                .build();
    }

    @Override
    public void storeDecryptKey(String md5, byte[] key) {
        encryptKeyCache.put(md5, key);
    }

    @Override
    public byte[] getDecryptKey(String md5) {
        return encryptKeyCache.getIfPresent(md5);
    }
}
