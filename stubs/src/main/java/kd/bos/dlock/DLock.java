// Stand-in for the host platform (kd.bos): the distributed lock, as in-process locks by key.
package kd.bos.dlock;

import java.util.HashMap;
import java.util.Map;

/**
 * A lock on a key. Locks of the same key exclude each other across threads; the thread holding a
 * key may take it again (reentrant). What one DLock object took, its {@link #unlock()} or
 * {@link #close()} gives back, whatever the thread.
 */
public class DLock implements AutoCloseable {

    /** Holder thread and hold count per key; guarded by itself. */
    private static final Map<String, Hold> HOLDS = new HashMap<>();

    private static final class Hold {
        Thread owner;
        int count;
    }

    private final String key;
    private final String description;
    private int held;

    private DLock(String key, String description) {
        this.key = key;
        this.description = description;
    }

    public static DLock create(String key) {
        return new DLock(key, null);
    }

    public static DLock create(String key, String description) {
        return new DLock(key, description);
    }

    /** Takes the lock if it is free (or already this thread's); does not wait. */
    public boolean tryLock() {
        return tryLock(0L);
    }

    /** Takes the lock, waiting up to the given milliseconds for it to come free. */
    public boolean tryLock(long waitMillis) {
        long deadline = System.currentTimeMillis() + Math.max(0L, waitMillis);
        Thread me = Thread.currentThread();
        synchronized (HOLDS) {
            while (true) {
                Hold hold = HOLDS.get(key);
                if (hold == null) {
                    hold = new Hold();
                    HOLDS.put(key, hold);
                }
                if (hold.owner == null || hold.owner == me) {
                    hold.owner = me;
                    hold.count++;
                    held++;
                    return true;
                }
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                try {
                    HOLDS.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
        }
    }

    /** Gives back one hold taken through this object; does nothing when it holds none. */
    public void unlock() {
        synchronized (HOLDS) {
            if (held == 0) {
                return;
            }
            held--;
            release(1);
        }
    }

    /** Gives back every hold taken through this object. */
    @Override
    public void close() {
        synchronized (HOLDS) {
            int n = held;
            held = 0;
            if (n > 0) {
                release(n);
            }
        }
    }

    private void release(int n) {
        Hold hold = HOLDS.get(key);
        if (hold == null) {
            return;
        }
        hold.count -= n;
        if (hold.count <= 0) {
            HOLDS.remove(key);
            HOLDS.notifyAll();
        }
    }

    @Override
    public String toString() {
        return "DLock[" + key + (description == null ? "" : ", " + description) + "]";
    }
}
