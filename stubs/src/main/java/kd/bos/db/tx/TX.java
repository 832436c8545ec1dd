// Stand-in for Kingdee Cosmic's kd.bos.db.tx.TX: starts a transaction over the in-memory entity store.
package kd.bos.db.tx;

public class TX {

    public static TXHandle requiresNew() {
        return new TXHandle();
    }
}
