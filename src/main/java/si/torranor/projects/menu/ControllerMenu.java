package si.torranor.projects.menu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import si.torranor.projects.registry.ModBlocks;
import si.torranor.projects.registry.ModMenus;

/**
 * Read-only menu behind the sorter controller status screen. Carries the precomputed scan
 * snapshot to the client in the open packet; nothing can be taken or placed into slots (there
 * are none). Closes itself when the controller breaks or the player walks out of range.
 */
public class ControllerMenu extends AbstractContainerMenu {
    /**
     * Compared against distanceToSqr to avoid a square root; 64 is 8 squared, so the limit is 8
     * blocks from the block centre.
     */
    private static final double MAX_DISTANCE_SQR = 64.0; // 8 blocks

    private final ControllerSnapshot snapshot;
    private final ContainerLevelAccess access;

    /** Client constructor, invoked via {@code IMenuTypeExtension.create}. */
    public ControllerMenu(int windowId, Inventory inv, RegistryFriendlyByteBuf buf) {
        // The client has no block to check, so it uses NULL access, and stillValid then always
        // returns the fallback true. The buffer must hold exactly what
        // ControllerSnapshot.STREAM_CODEC wrote on the server.
        this(windowId, ControllerSnapshot.STREAM_CODEC.decode(buf), ContainerLevelAccess.NULL);
    }

    /** Server constructor; {@code access} revalidates the controller block while the menu is open. */
    public ControllerMenu(int windowId, ControllerSnapshot snapshot, ContainerLevelAccess access) {
        super(ModMenus.CONTROLLER.get(), windowId);
        this.snapshot = snapshot;
        this.access = access;
    }

    public ControllerSnapshot snapshot() {
        return this.snapshot;
    }

    @Override
    public boolean stillValid(Player player) {
        // On the server the menu stays open only while the block is still a sorter controller and
        // the player is within range. The trailing true applies only when access is NULL.
        return this.access.evaluate((level, pos) ->
                level.getBlockState(pos).is(ModBlocks.SORTER_CONTROLLER.get())
                        && player.distanceToSqr(Vec3.atCenterOf(pos)) <= MAX_DISTANCE_SQR,
                true);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int slotIndex) {
        return ItemStack.EMPTY; // no slots, nothing to move
    }
}
