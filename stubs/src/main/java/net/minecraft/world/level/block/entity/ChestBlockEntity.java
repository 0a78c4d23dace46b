// Stand-in for the Minecraft host: a chest's 27 slots. The same slots back its item capability.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.transfer.item.ItemStacksResourceHandler;

/**
 * Holds only the slots, without the loot table and viewer counting that the host's chest keeps.
 */
public class ChestBlockEntity extends BlockEntity {
    private final ItemStacksResourceHandler items = new ItemStacksResourceHandler(27);

    public ChestBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.CHEST, pos, state);
    }

    public ItemStacksResourceHandler items() {
        return items;
    }

    public int getContainerSize() {
        return items.size();
    }

    public ItemStack getItem(int slot) {
        return items.getStack(slot);
    }

    public void setItem(int slot, ItemStack stack) {
        items.setStack(slot, stack);
        setChanged();
    }
}
