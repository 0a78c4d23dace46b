// Stand-in for the NeoForge host: the item capability. Chests expose their slots; a double chest
// whose halves point at each other exposes both halves, the LEFT half's slots first.
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.neoforged.neoforge.transfer.CombinedResourceHandler;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;

import org.jspecify.annotations.Nullable;

public final class Capabilities {
    private Capabilities() {
    }

    public static final class Item {
        public static final BlockCapability<ResourceHandler<ItemResource>, @Nullable Direction> BLOCK =
                new BlockCapability<>(Identifier.withDefaultNamespace("item_handler"), Item::chest);

        private Item() {
        }

        private static @Nullable ResourceHandler<ItemResource> chest(Level level, BlockPos pos, BlockState state,
                @Nullable Object blockEntity, @Nullable Direction side) {
            // Only chests answer here; NeoForge also exposes item handlers for other vanilla
            // containers such as barrels, hoppers and furnaces, for which this gives null.
            if (!(blockEntity instanceof ChestBlockEntity chest) || !(state.getBlock() instanceof ChestBlock))
                return null;
            if (state.getValue(ChestBlock.TYPE) == ChestType.SINGLE)
                return chest.items();
            Direction toOther = ChestBlock.getConnectedDirection(state);
            BlockPos otherPos = pos.relative(toOther);
            BlockState other = level.isLoaded(otherPos) ? level.getBlockState(otherPos) : null;
            if (other == null || !(other.getBlock() instanceof ChestBlock) || other.getValue(ChestBlock.TYPE) == ChestType.SINGLE
                    || ChestBlock.getConnectedDirection(other) != toOther.getOpposite()
                    || !(level.getBlockEntity(otherPos) instanceof ChestBlockEntity otherChest))
                return chest.items();
            return state.getValue(ChestBlock.TYPE) == ChestType.LEFT
                    ? new CombinedResourceHandler<>(chest.items(), otherChest.items())
                    : new CombinedResourceHandler<>(otherChest.items(), chest.items());
        }
    }
}
