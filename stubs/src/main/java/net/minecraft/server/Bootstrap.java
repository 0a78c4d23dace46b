// Stand-in for the Minecraft host: fills the vanilla registries before any mod loads.
package net.minecraft.server;

import java.util.Objects;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class Bootstrap {
    private Bootstrap() {
    }

    /** Touching one field of each class runs its static registrations, in this order. */
    public static void bootStrap() {
        Objects.requireNonNull(DataComponents.CUSTOM_NAME);
        Objects.requireNonNull(Blocks.AIR);
        Objects.requireNonNull(Items.AIR);
        Objects.requireNonNull(BlockEntityType.CHEST);
        Objects.requireNonNull(Enchantments.SHARPNESS);
    }
}
