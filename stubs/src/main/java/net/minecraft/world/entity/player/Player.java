// Stand-in for the Minecraft host: a player with a position, hands, sneaking and a game mode.
package net.minecraft.world.entity.player;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class Player {
    private final Level level;
    private final Abilities abilities = new Abilities();
    private final Inventory inventory = new Inventory(this);
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private Vec3 position = new Vec3(0, 0, 0);
    private boolean shiftKeyDown;
    public @Nullable AbstractContainerMenu containerMenu;

    public Player(Level level, GameType gameType) {
        this.level = level;
        gameType.updatePlayerAbilities(abilities);
    }

    public Level level() {
        return level;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands.getOrDefault(hand, ItemStack.EMPTY);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public void setShiftKeyDown(boolean down) {
        shiftKeyDown = down;
    }

    public boolean isSecondaryUseActive() {
        return shiftKeyDown;
    }

    public boolean mayBuild() {
        return abilities.mayBuild;
    }

    /** Adventure and spectator players may not use items on blocks. */
    public boolean mayUseItemAt(BlockPos pos, Direction face, ItemStack stack) {
        // Ignores pos, face and stack and returns mayBuild alone; in Minecraft an adventure player
        // may still use a stack whose can_place_on predicate matches the block.
        return abilities.mayBuild;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public Vec3 position() {
        return position;
    }

    public double distanceToSqr(Vec3 point) {
        return position.distanceToSqr(point);
    }
}
