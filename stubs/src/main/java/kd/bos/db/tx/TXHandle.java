// Stand-in for the host platform (kd.bos): one transaction scope; closing a scope marked for rollback puts the store back as it was at its start.
package kd.bos.db.tx;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.standin.Store;

public class TXHandle implements AutoCloseable {

    private final TXHandle owner;
    private final TXHandle outer;
    private final Map<String, Map<Object, DynamicObject>> snapshot;
    private boolean rollback;
    private boolean closed;

    /** A scope that joins owner's transaction (owner null: a new transaction). */
    TXHandle(TXHandle owner, TXHandle outer) {
        this.owner = owner;
        this.outer = outer;
        this.snapshot = owner == null ? Store.snapshot() : null;
    }

    TXHandle transaction() {
        return owner == null ? this : owner;
    }

    public void markRollback() {
        transaction().rollback = true;
    }

    public boolean isRollback() {
        return transaction().rollback;
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        if (owner == null && rollback) {
            Store.restore(snapshot);
        }
        TX.pop(this, outer);
    }
}
