// Stand-in for Kingdee Cosmic's kd.bos.db.tx.TXHandle: a transaction over the in-memory entity store. It keeps a
// copy of the store taken when it began; close() after markRollback() puts that copy back.
package kd.bos.db.tx;

import kd.bos.servicehelper.EntityStore;

public class TXHandle implements AutoCloseable {

    private final Object snapshot = EntityStore.snapshot();
    private boolean rollback;

    public void markRollback() {
        rollback = true;
    }

    @Override
    public void close() {
        if (rollback) {
            rollback = false;
            EntityStore.restore(snapshot);
        }
    }
}
