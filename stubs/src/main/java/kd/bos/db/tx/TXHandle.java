// Stand-in for the host platform (kd.bos): one transaction scope; closing the transaction marked for rollback puts back the rows it changed.
package kd.bos.db.tx;

import kd.bos.standin.Store;

public class TXHandle implements AutoCloseable {

    private final TXHandle owner;
    private final TXHandle outer;
    private final Store.Undo undo;
    private final Store.Undo outerUndo;
    private boolean rollback;
    private boolean closed;

    /** A scope that joins owner's transaction (owner null: a new transaction). */
    TXHandle(TXHandle owner, TXHandle outer) {
        this.owner = owner;
        this.outer = outer;
        this.outerUndo = Store.currentUndo();
        if (owner == null) {
            undo = new Store.Undo();
            Store.setCurrentUndo(undo);
        } else {
            undo = null;
        }
    }

    TXHandle transaction() {
        return owner == null ? this : owner;
    }

    public void markRollback() {
        transaction().rollback = true;
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        if (owner == null) {
            if (rollback) {
                Store.rollback(undo);
            }
            Store.setCurrentUndo(outerUndo);
        }
        TX.pop(this, outer);
    }
}
