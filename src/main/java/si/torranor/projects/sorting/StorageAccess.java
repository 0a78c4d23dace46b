package si.torranor.projects.sorting;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.neoforged.neoforge.capabilities.BlockCapabilityCache;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.ResourceHandlerUtil;
import net.neoforged.neoforge.transfer.item.ItemResource;

import org.jspecify.annotations.Nullable;

/**
 * Helpers for looking up item storage in the level.
 *
 * <p>Every lookup here checks {@code level.isLoaded(pos)} first, so unloaded chunks are never touched.
 */
public final class StorageAccess {

    private StorageAccess() {
    }

    /** What a destination can do with sorted items right now. */
    public enum StorageStatus {
        OK,
        NOT_LOADED,
        /** Loaded, exposes storage capability, but is full. */
        FULL,
        /** Loaded but exposes no item-storage capability. */
        MISSING
    }

    /** A long-lived capability resolver for one storage block and side. */
    public static BlockCapabilityCache<ResourceHandler<ItemResource>, @Nullable Direction> cache(ServerLevel level, BlockPos pos, @Nullable Direction side) {
        // immutable() detaches the cache from a mutable position the caller may reuse and change.
        return BlockCapabilityCache.create(Capabilities.Item.BLOCK, level, pos.immutable(), side);
    }

    public static StorageStatus status(ServerLevel level, BlockPos pos) {
        // Check order sets priority: unloaded reports NOT_LOADED even if storage would be missing,
        // and MISSING beats FULL.
        if (!level.isLoaded(pos)) return StorageStatus.NOT_LOADED;
        // A null side asks for the block's storage without choosing a face.
        ResourceHandler<ItemResource> handler = level.getCapability(Capabilities.Item.BLOCK, pos, null);
        if (handler == null) return StorageStatus.MISSING;
        return ResourceHandlerUtil.isFull(handler) ? StorageStatus.FULL : StorageStatus.OK;
    }

    /** Fresh capability lookup, or {@code null} if the chunk isn't loaded or there's no capability. */
    public static @Nullable ResourceHandler<ItemResource> handler(ServerLevel level, BlockPos pos) {
        // Unlike status, this folds "not loaded" and "no storage" into the same null.
        return level.isLoaded(pos) ? level.getCapability(Capabilities.Item.BLOCK, pos, null) : null;
    }

    /** Whether the position is loaded and exposes an item-storage capability. */
    public static boolean hasStorage(ServerLevel level, BlockPos pos) {
        return level.isLoaded(pos) && level.getCapability(Capabilities.Item.BLOCK, pos, null) != null;
    }

    /**
     * The other half of a double chest, or empty for a single chest, a non-chest, an unloaded half, or a
     * half whose partner doesn't point back at it.
     */
    public static Optional<BlockPos> partnerPos(Level level, BlockPos pos) {
        if (!level.isLoaded(pos)) return Optional.empty();
        BlockState state = level.getBlockState(pos);
        if (!isDoubleChestHalf(state)) return Optional.empty();
        // The connected direction is worked out from FACING and TYPE, which is why
        // isDoubleChestHalf requires both.
        Direction toOther = ChestBlock.getConnectedDirection(state);
        BlockPos other = pos.relative(toOther);
        // The partner can sit in a different chunk, so its loaded state is checked separately.
        if (!level.isLoaded(other)) return Optional.empty();
        BlockState otherState = level.getBlockState(other);
        // Both halves must point at each other, so two unrelated adjacent halves are never paired.
        if (!isDoubleChestHalf(otherState) || ChestBlock.getConnectedDirection(otherState) != toOther.getOpposite()) {
            return Optional.empty();
        }
        return Optional.of(other);
    }

    private static boolean isDoubleChestHalf(BlockState state) {
        return state.hasProperty(ChestBlock.TYPE)
            && state.hasProperty(ChestBlock.FACING)
            && state.getValue(ChestBlock.TYPE) != ChestType.SINGLE;
    }
}
