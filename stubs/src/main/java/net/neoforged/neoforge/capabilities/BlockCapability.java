// Stand-in for the NeoForge host: a capability blocks can expose, with the provider that answers
// for the blocks the host knows (registration events are not modelled).
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public final class BlockCapability<T, C> {
    private final Identifier name;
    private final Provider<T, C> provider;

    BlockCapability(Identifier name, Provider<T, C> provider) {
        this.name = name;
        this.provider = provider;
    }

    public Identifier name() {
        return name;
    }

    public @Nullable T getCapability(Level level, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity, C context) {
        return provider.get(level, pos, state, blockEntity, context);
    }

    interface Provider<T, C> {
        @Nullable T get(Level level, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity, C context);
    }
}
