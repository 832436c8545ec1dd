/*
 * Wraps the single distributed sessionless cache region named customRegion in static helpers.
 * Every method first passes the caller's key through getParentKey, which puts the current account
 * id and a dot in front of it. As a result, the same logical key used under different accounts
 * refers to separate entries. For example, key eb_priority under account id A1 is stored as
 * A1.eb_priority. Values are strings, and the get methods cast what the region returns to String.
 */
package kd.ebg.egf.common.cache;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import kd.bos.cache.CacheFactory;
import kd.bos.cache.DistributeSessionlessCache;
import kd.bos.entity.cache.CacheKeyUtil;

public class CosmicCache {

    public static DistributeSessionlessCache cosmicCache = CacheFactory.getCommonCacheFactory().getDistributeSessionlessCache("customRegion");


    /**
     * Joins the account id and the key with a dot. A null key is appended as the text null by
     * StringBuilder.
     */
    public static String getParentKey(String key){
        StringBuilder sb = new StringBuilder();
        sb.append(CacheKeyUtil.getAcctId());
        sb.append('.');
        sb.append(key);
        return sb.toString();
    }

    public static Map<String,String> getAll(String key){
        return cosmicCache.getAll(getParentKey(key));
    }

    public static void put(String key, String value) {
        key = getParentKey(key);
        cosmicCache.put(key, value);
    }

    /**
     * Returns the value already stored under the key and leaves it unchanged. If there is none, it
     * stores the new value and returns null, so null means the write happened. The check and the
     * write are two separate cache calls.
     */
    public static String putIfAbsent(String key, String value){
        key = getParentKey(key);
        if(cosmicCache.contains(key)){
            return (String) cosmicCache.get(key);
        }else {
            cosmicCache.put(key, value);
        }
        return null;
    }
    /**
     * Same contract as putIfAbsent, except that a newly stored value expires after num units of
     * timeUnit. An existing entry keeps its own expiry.
     */
    public static String putIfAbsentWithExpire(String key, String value, int num, TimeUnit timeUnit) {
        key = getParentKey(key);
        if (cosmicCache.contains(key)){
            return (String) cosmicCache.get(key);
        }else{
            cosmicCache.put(key, value, num, timeUnit);
        }
        return null;
    }

    /**
     * Always overwrites, and returns the value passed in rather than any previous one.
     */
    public static String putWithExpire(String key, String value, int num, TimeUnit timeUnit) {
        key = getParentKey(key);
        cosmicCache.put(key, value, num, timeUnit);
        return value;
    }

    public static void addList(String key, String[] object) {
        cosmicCache.addList(getParentKey(key), object);
    }

    public static String[] getList(String key) {
        return cosmicCache.getList(getParentKey(key));
    }

    public static boolean contains(String key) {
        return cosmicCache.contains(getParentKey(key));
    }

    public static String get(String key){
        return (String)cosmicCache.get(getParentKey(key));
    }

    /**
     * Removes the entry only after a contains check, so deleting a missing key does nothing.
     */
    public static void delete(String key) {
        key = getParentKey(key);
        if(cosmicCache.contains(key)){
            cosmicCache.remove(key);
        }
    }
}
