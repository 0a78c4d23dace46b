// Stand-in for the NeoForge host: an open transaction that changes are recorded against.
package net.neoforged.neoforge.transfer.transaction;

public interface TransactionContext {
    /** Records how to undo one change if this transaction is not committed. */
    void onRollback(Runnable undo);
}
