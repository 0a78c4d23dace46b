// Stand-in for the Minecraft host: the contexts a loot table is rolled in, by the loot table
// type they are written as.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.Identifier;

public final class LootContextParamSets {
    /** A broken block. */
    public static final Identifier BLOCK = Identifier.withDefaultNamespace("block");

    private LootContextParamSets() {
    }
}
