// Stand-in for the NeoForge host: indexed storage of resources; inserts and extracts take part in
// the given transaction and return the amount actually moved.
package net.neoforged.neoforge.transfer;

import net.neoforged.neoforge.transfer.resource.Resource;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public interface ResourceHandler<T extends Resource> {
    int size();

    T getResource(int index);

    int getAmountAsInt(int index);

    /** How much of the resource the index could hold in all. */
    int getCapacityAsInt(int index, T resource);

    int insert(int index, T resource, int amount, TransactionContext transaction);

    int extract(int index, T resource, int amount, TransactionContext transaction);
}
