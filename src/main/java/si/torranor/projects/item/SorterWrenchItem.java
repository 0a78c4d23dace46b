package si.torranor.projects.item;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

import si.torranor.projects.Config;
import si.torranor.projects.link.LinkManager;
import si.torranor.projects.link.LinkResult;
import si.torranor.projects.registry.ModBlocks;
import si.torranor.projects.registry.ModDataComponents;

/**
 * Holds its controller binding in the BOUND_CONTROLLER component of the stack, not in the item.
 */
public class SorterWrenchItem extends Item {
    public SorterWrenchItem(Properties properties) {
        super(properties);
    }

    /**
     * Binds the wrench to a clicked controller, links the clicked storage to the bound controller,
     * or, while sneaking, unlinks the clicked storage. The changes are made on the server only.
     */
    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        Player player = context.getPlayer();
        boolean sneaking = context.isSecondaryUseActive();

        boolean onController = level.getBlockState(pos).is(ModBlocks.SORTER_CONTROLLER.get());
        GlobalPos bound = stack.get(ModDataComponents.BOUND_CONTROLLER.get());

        if (!sneaking && !onController && bound == null) {
            // an unbound wrench does nothing but explain itself; let the block give its own feedback
            if (!level.isClientSide()) {
                message(player, Component.translatable("message.autosorter.wrench.unbound"));
            }
            return InteractionResult.PASS;
        }

        // refuse when the player may not use items at the clicked block
        Direction face = context.getClickedFace();
        // The permission check uses the block next to the clicked face; a null player always gets
        // FAIL, and message ignores null.
        if (player == null || !player.mayUseItemAt(pos.relative(face), face, stack)) {
            message(player, Component.translatable("message.autosorter.wrench.no_permission"));
            return InteractionResult.FAIL;
        }
        if (level instanceof ServerLevel serverLevel) {
            // Reaching this point without sneaking or a controller click means bound is set, which
            // the branches below use without a null check.
            if (sneaking) { // sneaking unlinks the clicked storage
                message(player, linkMessage(serverLevel, LinkManager.unlink(serverLevel, pos), pos));
            } else if (onController) {
                // The clicked position is copied with immutable() before it is stored in the
                // component.
                stack.set(ModDataComponents.BOUND_CONTROLLER.get(),
                        GlobalPos.of(level.dimension(), pos.immutable()));
                message(player, Component.translatable("message.autosorter.wrench.bound",
                        pos.getX(), pos.getY(), pos.getZ()));
            } else if (!bound.dimension().equals(level.dimension())) {
                // a binding survives dimension hops, the range check cannot span them
                message(player, linkMessage(serverLevel, LinkResult.WRONG_DIMENSION, pos));
            } else {
                // the player must also be allowed to interact at the bound controller
                if (!serverLevel.mayInteract(player, bound.pos())) {
                    message(player, Component.translatable("message.autosorter.wrench.no_permission"));
                    return InteractionResult.FAIL;
                }
                message(player, linkMessage(serverLevel, LinkManager.link(serverLevel, bound.pos(), pos), pos));
            }
            // Refusals such as TOO_FAR or NOT_STORAGE still return SUCCESS_SERVER; only permission
            // failures return FAIL.
            return InteractionResult.SUCCESS_SERVER;
        }
        // The client only reports success and changes nothing; the server does the work.
        return InteractionResult.SUCCESS;
    }

    /**
     * Using the wrench while sneaking clears its controller binding.
     */
    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // A right-click without sneaking passes, so the binding is kept.
        if (!player.isSecondaryUseActive()) {
            return InteractionResult.PASS;
        }
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        player.getItemInHand(hand).remove(ModDataComponents.BOUND_CONTROLLER.get());
        message(player, Component.translatable("message.autosorter.wrench.cleared"));
        return InteractionResult.SUCCESS_SERVER;
    }

    /** Feedback for a link action; for ALREADY_LINKED the owner's coordinates are filled in. */
    private static Component linkMessage(ServerLevel level, LinkResult result, BlockPos pos) {
        // All seven arguments are passed for every key, so "?" fills the owner slots whenever no
        // owner is known.
        Object ox = "?";
        Object oy = "?";
        Object oz = "?";
        if (result == LinkResult.ALREADY_LINKED) {
            // ownerOf also checks the partner half, so a refusal caused by the other half of a
            // double chest still names the owner.
            Optional<BlockPos> owner = LinkManager.ownerOf(level, pos);
            if (owner.isPresent()) {
                ox = owner.get().getX();
                oy = owner.get().getY();
                oz = owner.get().getZ();
            }
        }
        return Component.translatable(result.translationKey(), pos.getX(), pos.getY(), pos.getZ(),
                Config.MAX_LINK_DISTANCE.get(), ox, oy, oz);
    }

    /**
     * Null or client-side players get no message.
     */
    private static void message(@Nullable Player player, Component message) {
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.sendOverlayMessage(message);
        }
    }
}
