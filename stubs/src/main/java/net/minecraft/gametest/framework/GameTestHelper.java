// Stand-in for the Minecraft host: what a game test uses to act in its level. Positions given to
// it are relative to the test's origin.
package net.minecraft.gametest.framework;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public class GameTestHelper {
    private record Delayed(long tick, Runnable task) {
    }

    private final ServerLevel level;
    private final BlockPos origin;
    private final List<Delayed> delayed = new ArrayList<>();
    private final List<Runnable> successConditions = new ArrayList<>();
    private long tick;
    private boolean succeeded;
    private @Nullable String lastConditionFailure;

    public GameTestHelper(ServerLevel level, BlockPos origin) {
        this.level = level;
        this.origin = origin;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public BlockPos absolutePos(BlockPos relative) {
        return origin.offset(relative);
    }

    public void setBlock(BlockPos relative, Block block) {
        setBlock(relative, block.defaultBlockState());
    }

    public void setBlock(BlockPos relative, BlockState state) {
        level.setBlock(absolutePos(relative), state, Block.UPDATE_ALL);
    }

    public void destroyBlock(BlockPos relative) {
        level.destroyBlock(absolutePos(relative), false);
    }

    public <T extends BlockEntity> T getBlockEntity(BlockPos relative, Class<T> type) {
        BlockEntity blockEntity = level.getBlockEntity(absolutePos(relative));
        if (!type.isInstance(blockEntity))
            throw new GameTestAssertException("Expected block entity of type " + type.getSimpleName() + " at "
                    + relative + " but got " + blockEntity);
        return type.cast(blockEntity);
    }

    /** A player standing at the test's origin; not a ServerPlayer, so nothing is sent to it. */
    public Player makeMockPlayer(GameType gameType) {
        Player player = new Player(level, gameType);
        player.setPos(origin.getX() + 0.5, origin.getY() + 1, origin.getZ() + 0.5);
        return player;
    }

    /** A server player standing at the test's origin; what is sent to it is kept for the test to read. */
    public ServerPlayer makeMockServerPlayerInLevel() {
        ServerPlayer player = new ServerPlayer(level, GameType.SURVIVAL);
        player.setPos(origin.getX() + 0.5, origin.getY() + 1, origin.getZ() + 0.5);
        return player;
    }

    public void assertTrue(boolean condition, String message) {
        if (!condition)
            throw new GameTestAssertException(message);
    }

    public void assertFalse(boolean condition, String message) {
        assertTrue(!condition, message);
    }

    public void succeed() {
        succeeded = true;
    }

    public void fail(String message) {
        throw new GameTestAssertException(message);
    }

    /** Checks the condition every tick and succeeds as soon as it passes. */
    public void succeedWhen(Runnable condition) {
        successConditions.add(condition);
    }

    public void runAfterDelay(long ticks, Runnable task) {
        delayed.add(new Delayed(tick + ticks, task));
    }

    public boolean hasSucceeded() {
        return succeeded;
    }

    public @Nullable String lastConditionFailure() {
        return lastConditionFailure;
    }

    /** One server tick for the test: the level ticks, then due tasks run, then conditions are checked. */
    public void tick() {
        tick++;
        level.tick();
        for (Delayed d : List.copyOf(delayed)) {
            if (d.tick <= tick) {
                delayed.remove(d);
                d.task.run();
            }
        }
        for (Runnable condition : successConditions) {
            try {
                condition.run();
                succeeded = true;
                return;
            } catch (GameTestAssertException e) {
                lastConditionFailure = e.getMessage();
            }
        }
    }
}
