// Stand-in for the Minecraft host: a world kept in maps. Chunks within LOADED_RADIUS_CHUNKS of
// the origin are loaded; farther positions count as unloaded and hold nothing.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.BlockCapability;

import org.jspecify.annotations.Nullable;

/**
 * Keeps block states and block entities in maps keyed by immutable positions, with air stored as
 * no entry; unlike the host, every dimension shares one fixed height range, and chunks are never
 * loaded or unloaded.
 */
public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("the_nether"));
    public static final int LOADED_RADIUS_CHUNKS = 32;
    public static final int MIN_Y = -64;
    public static final int MAX_Y = 320;

    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();

    protected Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    public abstract boolean isClientSide();

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public RegistryAccess registryAccess() {
        // Every level returns the same built-in registries, where the host's levels take theirs
        // from the server.
        return RegistryAccess.BUILTIN;
    }

    public boolean isLoaded(BlockPos pos) {
        return pos.getY() >= MIN_Y && pos.getY() < MAX_Y
                && Math.abs(pos.getX() >> 4) <= LOADED_RADIUS_CHUNKS && Math.abs(pos.getZ() >> 4) <= LOADED_RADIUS_CHUNKS;
    }

    public BlockState getBlockState(BlockPos pos) {
        return states.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public @Nullable BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /**
     * Replaces the block. The old block entity stays when the block is the same; otherwise it is
     * removed, after its preRemoveSideEffects unless UPDATE_SUPPRESS_DROPS is in the flags.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (!isLoaded(pos))
            return false;
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old.equals(state))
            return false;
        BlockEntity oldEntity = blockEntities.get(pos);
        if (oldEntity != null) {
            if (old.getBlock() == state.getBlock() && oldEntity.getType().isValid(state)) {
                oldEntity.setBlockState(state);
            } else {
                // This is the only flag read here; the host also uses the flags to notify
                // neighbours and clients, which this stub never does.
                if ((flags & Block.UPDATE_SUPPRESS_DROPS) == 0)
                    oldEntity.preRemoveSideEffects(pos, old);
                blockEntities.remove(pos);
            }
        }
        if (state.isAir())
            states.remove(pos);
        else
            states.put(pos, state);
        if (state.getBlock() instanceof EntityBlock entityBlock && !blockEntities.containsKey(pos)) {
            BlockEntity created = entityBlock.newBlockEntity(pos, state);
            if (created != null) {
                created.setLevel(this);
                blockEntities.put(pos, created);
            }
        }
        return true;
    }

    /** Removes the block; the stand-in world has no item entities, so nothing drops. */
    public boolean destroyBlock(BlockPos pos, boolean drop) {
        return !getBlockState(pos).isAir() && setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    public <T, C> @Nullable T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        return capability.getCapability(this, pos, getBlockState(pos), getBlockEntity(pos), context);
    }

    /** Runs the ticker of every block entity whose block has one. */
    protected void tickBlockEntities() {
        for (BlockEntity blockEntity : new ArrayList<>(blockEntities.values())) {
            if (blockEntities.get(blockEntity.getBlockPos()) == blockEntity)
                tickOne(blockEntity);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickOne(T blockEntity) {
        BlockState state = getBlockState(blockEntity.getBlockPos());
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntityTicker<T> ticker = entityBlock.getTicker(this, state, (BlockEntityType<T>) blockEntity.getType());
            if (ticker != null)
                ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
        }
    }
}
