// Stand-in for the NeoForge host: nested transactions. Changes made under a transaction are undone
// when it closes uncommitted; a committed nested transaction hands its undo steps to its parent.
package net.neoforged.neoforge.transfer.transaction;

import java.util.ArrayList;
import java.util.List;

import org.jspecify.annotations.Nullable;

public final class Transaction implements TransactionContext, AutoCloseable {
    private static final ThreadLocal<@Nullable Transaction> OPEN = new ThreadLocal<>();

    private final @Nullable Transaction parent;
    private final List<Runnable> undo = new ArrayList<>();
    private boolean committed;
    private boolean closed;

    private Transaction(@Nullable Transaction parent) {
        this.parent = parent;
    }

    public static Transaction openRoot() {
        if (OPEN.get() != null)
            throw new IllegalStateException("A transaction is already open");
        return push(null);
    }

    public static Transaction open(@Nullable TransactionContext parent) {
        return parent == null ? openRoot() : push((Transaction) parent);
    }

    private static Transaction push(@Nullable Transaction parent) {
        if (parent != null && OPEN.get() != parent)
            throw new IllegalStateException("Only the innermost open transaction can have a nested one");
        Transaction tx = new Transaction(parent);
        OPEN.set(tx);
        return tx;
    }

    @Override
    public void onRollback(Runnable step) {
        if (closed)
            throw new IllegalStateException("Transaction is closed");
        undo.add(step);
    }

    public void commit() {
        committed = true;
        close();
    }

    @Override
    public void close() {
        if (closed)
            return;
        if (OPEN.get() != this)
            throw new IllegalStateException("Close nested transactions first");
        closed = true;
        if (!committed) {
            for (int i = undo.size() - 1; i >= 0; i--)
                undo.get(i).run();
        } else if (parent != null) {
            parent.undo.addAll(undo);
        }
        OPEN.set(parent);
    }
}
