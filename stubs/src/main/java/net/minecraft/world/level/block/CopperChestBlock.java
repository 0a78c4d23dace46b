// Stand-in for the Minecraft host: a copper chest; its weathering stages are separate blocks,
// and halves of different stages still pair.
package net.minecraft.world.level.block;

public class CopperChestBlock extends ChestBlock {
    public CopperChestBlock(Properties properties) {
        super(properties);
    }

    public Weathering weathering() {
        return new Weathering(Blocks.EXPOSED_COPPER_CHEST, Blocks.OXIDIZED_COPPER_CHEST);
    }

    public record Weathering(Block exposed, Block oxidized) {
    }
}
