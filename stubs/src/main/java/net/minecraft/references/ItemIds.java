// Stand-in for the Minecraft host: registry keys of vanilla items, for data generation.
package net.minecraft.references;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

public final class ItemIds {
    public static final ResourceKey<Item> POTION = key("potion");
    public static final ResourceKey<Item> SPLASH_POTION = key("splash_potion");
    public static final ResourceKey<Item> LINGERING_POTION = key("lingering_potion");

    private ItemIds() {
    }

    private static ResourceKey<Item> key(String name) {
        return ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
    }
}
