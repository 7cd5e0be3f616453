package kd.imc.rim.common.utils;

import java.util.concurrent.TimeUnit;

import kd.bos.cache.CacheFactory;
import kd.bos.cache.DistributeSessionlessCache;

/**
 * Text values in the host's shared (distributed) cache, in one region for the whole application.
 * Lifetimes are in seconds.
 */
public class CacheHelper {

    private static final String REGION = "imc_rim";

    private static DistributeSessionlessCache cache() {
        // The region is fetched from the factory on every call.
        return CacheFactory.getCommonCacheFactory().getDistributeSessionlessCache(REGION);
    }

    /**
     * The cached text, or null when absent or expired.
     */
    public static String get(String key) {
        Object value = cache().get(key);
        // A stored value that is not text comes back as its toString().
        return value == null ? null : value.toString();
    }

    /**
     * Caches the text for the given number of seconds.
     */
    public static void put(String key, String value, int seconds) {
        cache().put(key, value, seconds, TimeUnit.SECONDS);
    }

    /**
     * Caches the text with no lifetime of its own.
     */
    public static void put(String key, String value) {
        // The entry keeps the cache's default lifetime.
        cache().put(key, value);
    }

    public static void remove(String key) {
        cache().remove(key);
    }

    /**
     * Atomically adds one to the counter (an absent counter counts as 0), keeps it for the given
     * number of seconds from now, and returns the new value.
     */
    public static long inc(String key, int seconds) {
        DistributeSessionlessCache cache = cache();
        // Increment and expiry are two separate calls. The lifetime restarts on every increment,
        // so a counter bumped more often than its lifetime never expires.
        long value = cache.inc(key);
        cache.expireAfter(key, seconds);
        return value;
    }

    /**
     * Atomically takes one from the counter (an absent counter counts as 0), keeps it for the given
     * number of seconds from now, and returns the new value.
     */
    public static long decr(String key, int seconds) {
        DistributeSessionlessCache cache = cache();
        // An absent counter gives -1, and the value can keep falling below zero.
        long value = cache.decr(key);
        cache.expireAfter(key, seconds);
        return value;
    }
}
