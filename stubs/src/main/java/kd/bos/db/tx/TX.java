// Stand-in for the host platform (kd.bos): transactions in process, per thread; a rollback puts back the rows that the transaction changed.
package kd.bos.db.tx;

public class TX {

    private static final ThreadLocal<TXHandle> CURRENT = new ThreadLocal<>();

    /** Joins the running transaction of this thread, or begins one. */
    public static TXHandle required() {
        TXHandle cur = CURRENT.get();
        TXHandle h = new TXHandle(cur == null ? null : cur.transaction(), cur);
        CURRENT.set(h);
        return h;
    }

    /** Begins a transaction of its own. */
    public static TXHandle requiresNew() {
        TXHandle h = new TXHandle(null, CURRENT.get());
        CURRENT.set(h);
        return h;
    }

    static void pop(TXHandle closing, TXHandle outer) {
        if (CURRENT.get() == closing) {
            if (outer == null) {
                CURRENT.remove();
            } else {
                CURRENT.set(outer);
            }
        }
    }
}
