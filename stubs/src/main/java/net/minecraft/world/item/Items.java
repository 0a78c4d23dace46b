// Stand-in for the Minecraft host: the vanilla items the mod, its tests and the example use.
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = block(Blocks.AIR);
    public static final Item STONE = block(Blocks.STONE);
    public static final Item CHEST = block(Blocks.CHEST);
    public static final Item COPPER_CHEST = block(Blocks.COPPER_CHEST);
    public static final Item EXPOSED_COPPER_CHEST = block(Blocks.EXPOSED_COPPER_CHEST);
    public static final Item OXIDIZED_COPPER_CHEST = block(Blocks.OXIDIZED_COPPER_CHEST);
    /**
     * These are plain items here, not block items as in Minecraft, so using one on a block places
     * nothing.
     */
    public static final Item DIRT = item("dirt", 64);
    public static final Item SAND = item("sand", 64);
    public static final Item GRAVEL = item("gravel", 64);
    public static final Item COBBLESTONE = item("cobblestone", 64);
    public static final Item IRON_ORE = item("iron_ore", 64);
    public static final Item GOLD_ORE = item("gold_ore", 64);
    public static final Item IRON_INGOT = item("iron_ingot", 64);
    public static final Item GOLD_INGOT = item("gold_ingot", 64);
    public static final Item REDSTONE = item("redstone", 64);
    public static final Item HOPPER = item("hopper", 64);
    public static final Item BARRIER = item("barrier", 64);
    public static final Item BUCKET = item("bucket", 16);
    public static final Item WOODEN_SWORD = item("wooden_sword", 1);
    public static final Item IRON_SWORD = item("iron_sword", 1);
    public static final Item DIAMOND_SWORD = item("diamond_sword", 1);
    public static final Item POTION = item("potion", 1);
    public static final Item SPLASH_POTION = item("splash_potion", 1);
    public static final Item LINGERING_POTION = item("lingering_potion", 1);
    public static final Item ENCHANTED_BOOK = item("enchanted_book", 1);

    private Items() {
    }

    private static Item item(String name, int maxStackSize) {
        return register(name, Item::new, new Item.Properties().stacksTo(maxStackSize));
    }

    private static Item block(Block block) {
        return register(BuiltInRegistries.get(Registries.BLOCK).getKey(block).getPath(), p -> new BlockItem(block, p),
                new Item.Properties());
    }

    private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return BuiltInRegistries.get(Registries.ITEM).register(id,
                factory.apply(properties.setId(ResourceKey.create(Registries.ITEM, id))));
    }
}
