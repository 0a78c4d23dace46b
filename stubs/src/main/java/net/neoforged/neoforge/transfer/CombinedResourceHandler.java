// Stand-in for the NeoForge host: several handlers seen as one, their indices one after another.
package net.neoforged.neoforge.transfer;

import java.util.List;

import net.neoforged.neoforge.transfer.resource.Resource;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public final class CombinedResourceHandler<T extends Resource> implements ResourceHandler<T> {
    private final List<ResourceHandler<T>> handlers;

    @SafeVarargs
    public CombinedResourceHandler(ResourceHandler<T>... handlers) {
        this.handlers = List.of(handlers);
    }

    private interface Op<T extends Resource, R> {
        R apply(ResourceHandler<T> handler, int index);
    }

    private <R> R at(int index, Op<T, R> op) {
        for (ResourceHandler<T> handler : handlers) {
            if (index < handler.size())
                return op.apply(handler, index);
            index -= handler.size();
        }
        throw new IndexOutOfBoundsException(index);
    }

    @Override
    public int size() {
        return handlers.stream().mapToInt(ResourceHandler::size).sum();
    }

    @Override
    public T getResource(int index) {
        return at(index, ResourceHandler::getResource);
    }

    @Override
    public int getAmountAsInt(int index) {
        return at(index, ResourceHandler::getAmountAsInt);
    }

    @Override
    public int getCapacityAsInt(int index, T resource) {
        return at(index, (h, i) -> h.getCapacityAsInt(i, resource));
    }

    @Override
    public int insert(int index, T resource, int amount, TransactionContext transaction) {
        return at(index, (h, i) -> h.insert(i, resource, amount, transaction));
    }

    @Override
    public int extract(int index, T resource, int amount, TransactionContext transaction) {
        return at(index, (h, i) -> h.extract(i, resource, amount, transaction));
    }
}
