// Stand-in for the host platform (kd.bos): hands out new long ids, 19 digits, rising and unique in the process and across runs.
package kd.bos.id;

import java.util.concurrent.atomic.AtomicLong;

public final class ID {

    private static final AtomicLong LAST = new AtomicLong();

    private ID() {
    }

    public static long genLongId() {
        long base = System.currentTimeMillis() << 22;
        return LAST.updateAndGet(last -> Math.max(last + 1, base));
    }

    public static long[] genLongIds(int count) {
        long[] ids = new long[count];
        for (int i = 0; i < count; i++) {
            ids[i] = genLongId();
        }
        return ids;
    }

    /** When an id was handed out (to the millisecond). */
    public static java.util.Date getCreateTime(long id) {
        return new java.util.Date(id >> 22);
    }

    /** Makes later ids larger than one already in use (rows read back from a data file). */
    public static void seen(long id) {
        LAST.updateAndGet(last -> Math.max(last, id));
    }
}
