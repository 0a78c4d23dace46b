// Stand-in for the Minecraft host: the vanilla blocks the mod, its tests and the example use.
package net.minecraft.world.level.block;

import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Registers only these six vanilla blocks, each built with nothing but its id, where the host
 * registers every block with its own settings.
 */
public final class Blocks {
    public static final Block AIR = register("air", Block::new);
    public static final Block STONE = register("stone", Block::new);
    public static final ChestBlock CHEST = register("chest", ChestBlock::new);
    public static final CopperChestBlock COPPER_CHEST = register("copper_chest", CopperChestBlock::new);
    public static final CopperChestBlock EXPOSED_COPPER_CHEST = register("exposed_copper_chest", CopperChestBlock::new);
    public static final CopperChestBlock OXIDIZED_COPPER_CHEST = register("oxidized_copper_chest", CopperChestBlock::new);

    private Blocks() {
    }

    private static <B extends Block> B register(String name, Function<BlockBehaviour.Properties, B> factory) {
        Identifier id = Identifier.withDefaultNamespace(name);
        B block = factory.apply(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, id)));
        return BuiltInRegistries.get(Registries.BLOCK).register(id, block);
    }
}
