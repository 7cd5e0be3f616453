// Stand-in for the host platform (kd.bos): the shared (distributed) cache, as an in-process map with lifetimes.
package kd.bos.cache;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Text values by key in one region; an entry with a lifetime is gone once it runs out. */
public class DistributeSessionlessCache {

    private static final class Entry {
        String value;
        long expiresAt = Long.MAX_VALUE;
    }

    private final Map<String, Entry> entries = new HashMap<>();

    /** The value, or null when absent or expired. */
    public synchronized String get(String key) {
        Entry e = live(key);
        return e == null ? null : e.value;
    }

    /** Caches the value for the given time. */
    public synchronized void put(String key, String value, int timeout, TimeUnit unit) {
        Entry e = new Entry();
        e.value = value;
        e.expiresAt = System.currentTimeMillis() + unit.toMillis(timeout);
        entries.put(key, e);
    }

    /** Caches the value with no lifetime of its own. */
    public synchronized void put(String key, String value) {
        Entry e = new Entry();
        e.value = value;
        entries.put(key, e);
    }

    public synchronized void remove(String key) {
        entries.remove(key);
    }

    /** Adds one to the counter (absent counts as 0) and returns the new value; the lifetime stays. */
    public synchronized long inc(String key) {
        return add(key, 1L);
    }

    /** Takes one from the counter (absent counts as 0) and returns the new value; the lifetime stays. */
    public synchronized long decr(String key) {
        return add(key, -1L);
    }

    /** The entry now lives the given seconds from now. */
    public synchronized void expireAfter(String key, int seconds) {
        Entry e = live(key);
        if (e != null) {
            e.expiresAt = System.currentTimeMillis() + seconds * 1000L;
        }
    }

    private long add(String key, long delta) {
        Entry e = live(key);
        if (e == null) {
            e = new Entry();
            e.value = "0";
            entries.put(key, e);
        }
        long value = Long.parseLong(e.value.trim()) + delta;
        e.value = String.valueOf(value);
        return value;
    }

    private Entry live(String key) {
        Entry e = entries.get(key);
        if (e != null && e.expiresAt <= System.currentTimeMillis()) {
            entries.remove(key);
            return null;
        }
        return e;
    }
}
