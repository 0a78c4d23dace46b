// Stand-in for the Minecraft host: the vanilla data components the mod and its tests use.
package net.minecraft.core.component;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class DataComponents {
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name");
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = register("enchantments");
    public static final DataComponentType<ItemEnchantments> STORED_ENCHANTMENTS = register("stored_enchantments");

    private DataComponents() {
    }

    /**
     * Types are built here with no codec, unlike vanilla, where these three components carry
     * codecs for saving and for syncing to clients.
     */
    private static <T> DataComponentType<T> register(String name) {
        return BuiltInRegistries.get(Registries.DATA_COMPONENT_TYPE)
                .register(Identifier.withDefaultNamespace(name), DataComponentType.<T>builder().build());
    }
}
