// Stand-in for the NeoForge host: an item with its data components, without a count.
package net.neoforged.neoforge.transfer.item;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.transfer.resource.Resource;

public final class ItemResource implements Resource {
    public static final ItemResource EMPTY = new ItemResource(Items.AIR, Map.of());

    private final Item item;
    private final Map<DataComponentType<?>, Object> components;

    private ItemResource(Item item, Map<DataComponentType<?>, Object> components) {
        this.item = item;
        this.components = components;
    }

    public static ItemResource of(ItemStack stack) {
        return stack.isEmpty() ? EMPTY : new ItemResource(stack.getItem(), stack.getComponents());
    }

    public static ItemResource of(ItemLike item) {
        return item.asItem() == Items.AIR ? EMPTY : new ItemResource(item.asItem(), Map.of());
    }

    @Override
    public boolean isEmpty() {
        return item == Items.AIR;
    }

    public Item getItem() {
        return item;
    }

    public boolean is(Item other) {
        return item == other;
    }

    public Holder<Item> typeHolder() {
        return item.builtInRegistryHolder();
    }

    public int getMaxStackSize() {
        // Uses the item's default and ignores any max stack size component held in this resource,
        // whereas NeoForge's ItemResource takes the limit from its components.
        return item.getDefaultMaxStackSize();
    }

    public ItemStack toStack(int count) {
        ItemStack stack = new ItemStack(item, count);
        components.forEach((type, value) -> set(stack, type, value));
        return stack;
    }

    @SuppressWarnings("unchecked")
    private static <T> void set(ItemStack stack, DataComponentType<T> type, Object value) {
        stack.set(type, (T) value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemResource r && r.item == item && r.components.equals(components);
    }

    @Override
    public int hashCode() {
        return item.hashCode() * 31 + components.hashCode();
    }

    @Override
    public String toString() {
        return item + (components.isEmpty() ? "" : components.toString());
    }
}
