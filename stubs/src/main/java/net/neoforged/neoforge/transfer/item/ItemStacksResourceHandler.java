// Stand-in for the NeoForge host: item storage backed by a list of stacks. Every change is recorded
// against the transaction so that an uncommitted one puts the old stack back.
package net.neoforged.neoforge.transfer.item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public class ItemStacksResourceHandler implements ResourceHandler<ItemResource> {
    private final List<ItemStack> stacks;

    public ItemStacksResourceHandler(int size) {
        stacks = new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY));
    }

    public ItemStack getStack(int index) {
        return stacks.get(index);
    }

    public void setStack(int index, ItemStack stack) {
        stacks.set(index, stack);
    }

    /** Sets the index outright, outside any transaction. */
    public void set(int index, ItemResource resource, int amount) {
        stacks.set(index, resource.toStack(amount));
    }

    @Override
    public int size() {
        return stacks.size();
    }

    @Override
    public ItemResource getResource(int index) {
        return ItemResource.of(stacks.get(index));
    }

    @Override
    public int getAmountAsInt(int index) {
        return stacks.get(index).getCount();
    }

    @Override
    public int getCapacityAsInt(int index, ItemResource resource) {
        return resource.getMaxStackSize();
    }

    @Override
    public int insert(int index, ItemResource resource, int amount, TransactionContext transaction) {
        ItemResource held = getResource(index);
        if (resource.isEmpty() || amount <= 0 || !held.isEmpty() && !held.equals(resource))
            return 0;
        int current = getAmountAsInt(index);
        int inserted = Math.min(amount, getCapacityAsInt(index, resource) - current);
        if (inserted <= 0)
            return 0;
        change(index, resource.toStack(current + inserted), transaction);
        return inserted;
    }

    @Override
    public int extract(int index, ItemResource resource, int amount, TransactionContext transaction) {
        if (resource.isEmpty() || amount <= 0 || !getResource(index).equals(resource))
            return 0;
        int current = getAmountAsInt(index);
        int extracted = Math.min(amount, current);
        change(index, current == extracted ? ItemStack.EMPTY : resource.toStack(current - extracted), transaction);
        return extracted;
    }

    /**
     * A change is only undone on rollback here; NeoForge's handler also calls onContentsChanged
     * once the outer transaction commits, and checks isValid before inserting.
     */
    private void change(int index, ItemStack stack, TransactionContext transaction) {
        ItemStack old = stacks.get(index);
        transaction.onRollback(() -> stacks.set(index, old));
        stacks.set(index, stack);
    }
}
