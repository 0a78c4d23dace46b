// Stand-in for the NeoForge host: helpers over resource handlers.
package net.neoforged.neoforge.transfer;

import net.neoforged.neoforge.transfer.resource.Resource;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public final class ResourceHandlerUtil {
    private ResourceHandlerUtil() {
    }

    /** Fills indices already holding the resource first, then empty ones; returns the amount inserted. */
    public static <T extends Resource> int insertStacking(ResourceHandler<T> handler, T resource, int amount,
            TransactionContext transaction) {
        int inserted = 0;
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < handler.size() && inserted < amount; i++) {
                T held = handler.getResource(i);
                boolean matches = pass == 0 ? !held.isEmpty() && held.equals(resource) : held.isEmpty();
                if (matches)
                    inserted += handler.insert(i, resource, amount - inserted, transaction);
            }
        }
        return inserted;
    }

    /** True when no index has room: every index holds a resource at its capacity. */
    public static <T extends Resource> boolean isFull(ResourceHandler<T> handler) {
        for (int i = 0; i < handler.size(); i++) {
            T held = handler.getResource(i);
            if (held.isEmpty() || handler.getAmountAsInt(i) < handler.getCapacityAsInt(i, held))
                return false;
        }
        return true;
    }
}
