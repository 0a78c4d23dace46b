/*
 * Game tests that drive the sorter wrench as a player would. They call its onItemUseFirst and use
 * hooks directly with a mock player, then check the outcome against both the link registry and the
 * controller block entity's link list. Each test is reached only through the name given in
 * register and builds its scene with LinkTests helpers. Each calls helper.succeed only after every
 * assertion has passed, so the first failed assertion ends the test. Positions are kept relative
 * to the test structure and converted with absolutePos before they are compared with the registry
 * or the block entity, which are handed absolute positions.
 */
package si.torranor.projects.gametest;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import si.torranor.projects.Config;
import si.torranor.projects.block.entity.SorterControllerBlockEntity;
import si.torranor.projects.link.LinkManager;
import si.torranor.projects.link.LinkRegistry;
import si.torranor.projects.link.LinkResult;
import si.torranor.projects.registry.ModDataComponents;
import si.torranor.projects.registry.ModItems;

/** The binding and linking flows of the sorter wrench, as a player drives them. */
public class WrenchTests {
    /**
     * Hands each test name and its method reference to ModGameTests.register; the eight test
     * methods below are private and are reached only through these references.
     */
    static void register() {
        ModGameTests.register("wrench_binds_controller", WrenchTests::bindsController);
        ModGameTests.register("wrench_links_chest", WrenchTests::linksChest);
        ModGameTests.register("wrench_wrong_dimension", WrenchTests::wrongDimension);
        ModGameTests.register("wrench_sneak_unlinks", WrenchTests::sneakUnlinks);
        ModGameTests.register("wrench_adventure_mode_changes_nothing", WrenchTests::adventureModeChangesNothing);
        ModGameTests.register("wrench_messages", WrenchTests::messages);
        ModGameTests.register("wrench_sneak_in_air_clears_binding", WrenchTests::sneakInAirClearsBinding);
        ModGameTests.register("wrench_sneak_unlinks_partner_half", WrenchTests::sneakUnlinksPartnerHalf);
    }

    /**
     * Defaults to survival so that the wrench's mayUseItemAt check lets the ordinary tests
     * through; only the adventure test asks for another mode.
     */
    private static Player playerWithWrench(GameTestHelper helper) {
        return playerWithWrench(helper, GameType.SURVIVAL);
    }

    /**
     * The wrench is a fresh stack with no BOUND_CONTROLLER set, so until a controller is clicked
     * it takes the unbound path, or the unlink path when sneaking.
     */
    private static Player playerWithWrench(GameTestHelper helper, GameType gameType) {
        Player player = helper.makeMockPlayer(gameType);
        // sync the abilities to the requested game mode
        gameType.updatePlayerAbilities(player.getAbilities());
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SORTER_WRENCH.get()));
        return player;
    }

    /**
     * Fakes a click on the top face at the block's centre and calls onItemUseFirst directly rather
     * than going through the normal use pipeline. Because the wrench checks permission at
     * pos.relative(face), Direction.UP means mayUseItemAt is asked about the block above the
     * target. The wrench's result is returned so tests can compare it with PASS or FAIL.
     */
    private static InteractionResult useOn(GameTestHelper helper, Player player, BlockPos rel) {
        BlockPos abs = helper.absolutePos(rel);
        ItemStack stack = player.getItemInHand(InteractionHand.MAIN_HAND);
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(abs), Direction.UP, abs, false);
        return stack.getItem().onItemUseFirst(stack, new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
    }

    /**
     * Links through LinkManager directly, so the wrench holds no binding; sneaking sends
     * onItemUseFirst into the unlink branch before the binding is ever read.
     */
    private static void sneakUnlinks(GameTestHelper helper) {
        SorterControllerBlockEntity be = LinkTests.setup(helper);
        BlockPos chest = helper.absolutePos(LinkTests.CHEST_A);
        helper.assertTrue(LinkManager.link(helper.getLevel(), be.getBlockPos(), chest) == LinkResult.LINKED,
                "precondition: link should succeed");
        Player player = playerWithWrench(helper);
        player.setShiftKeyDown(true); // sneaking needs no binding

        // Both records must be cleared, since the wrench's unlink removes the registry entry and
        // the controller's list entry together.
        useOn(helper, player, LinkTests.CHEST_A);
        helper.assertTrue(LinkRegistry.get(helper.getLevel()).ownerOf(chest).isEmpty(),
                "registry entry should be gone after sneak-unlink");
        helper.assertTrue(be.links().isEmpty(),
                "BE links should be empty after sneak-unlink but are " + be.links());
        helper.succeed();
    }

    /**
     * An adventure player cannot build, so mayUseItemAt is expected to refuse every wrench action
     * with FAIL before any server-side branch runs and changes anything.
     */
    private static void adventureModeChangesNothing(GameTestHelper helper) {
        SorterControllerBlockEntity be = LinkTests.setup(helper);
        BlockPos chest = helper.absolutePos(LinkTests.CHEST_A);
        BlockPos linked = helper.absolutePos(LinkTests.CHEST_B);
        helper.assertTrue(LinkManager.link(helper.getLevel(), be.getBlockPos(), linked) == LinkResult.LINKED,
                "precondition: link should succeed");
        Player player = playerWithWrench(helper, GameType.ADVENTURE);
        helper.assertFalse(player.mayBuild(), "precondition: adventure player must not be able to build");

        // binding a controller should be refused
        helper.assertTrue(useOn(helper, player, LinkTests.CONTROLLER) == InteractionResult.FAIL,
                "bind should fail");
        // FAIL is returned before stack.set is reached, so the component must still be absent.
        helper.assertTrue(player.getMainHandItem().get(ModDataComponents.BOUND_CONTROLLER.get()) == null,
                "wrench must stay unbound");

        // linking and unlinking should be refused too, whatever the binding state
        player.getMainHandItem().set(ModDataComponents.BOUND_CONTROLLER.get(),
                GlobalPos.of(helper.getLevel().dimension(), be.getBlockPos()));
        // The binding was set by hand just above, so this FAIL comes from the permission check and
        // not from the unbound path, which would return PASS instead.
        helper.assertTrue(useOn(helper, player, LinkTests.CHEST_A) == InteractionResult.FAIL,
                "link should fail");
        helper.assertTrue(LinkRegistry.get(helper.getLevel()).ownerOf(chest).isEmpty(),
                "nothing should be linked");

        // Sneaking reaches the permission check whatever the binding is; CHEST_B is the linked
        // chest, so a refused unlink must leave its link in place.
        player.setShiftKeyDown(true);
        helper.assertTrue(useOn(helper, player, LinkTests.CHEST_B) == InteractionResult.FAIL,
                "unlink should fail");
        // Comparing with List.of(linked) checks the list holds exactly the one link, which also
        // shows the refused CHEST_A link was never added.
        helper.assertTrue(be.links().equals(List.of(linked)),
                "existing link must stay but links are " + be.links());
        helper.succeed();
    }

    /** Expects exactly one overlay message since the last check, with this key and these arguments. */
    private static void expectMessage(GameTestHelper helper, ServerPlayer player, String key, Object... args) {
        // The check needs one message only, with the same key and the same argument array in
        // order, so a wrong coordinate or range fails as surely as a wrong key.
        List<Component> messages = player.takeOverlayMessages();
        helper.assertTrue(messages.size() == 1 && messages.get(0).getContents() instanceof TranslatableContents t
                        && t.getKey().equals(key) && Arrays.equals(t.getArgs(), args),
                "expected " + key + " " + Arrays.toString(args) + " but got " + messages);
    }

    /**
     * The player is told what happened: the unbound wrench's hint, the binding, a link, and a
     * refused link that names the controller owning the chest.
     */
    private static void messages(GameTestHelper helper) {
        SorterControllerBlockEntity be = LinkTests.setup(helper);
        // A real server player is needed, because the wrench sends overlay text only to a
        // ServerPlayer; the mock player from playerWithWrench would receive nothing.
        ServerPlayer player = helper.makeMockServerPlayerInLevel();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SORTER_WRENCH.get()));
        BlockPos owner = be.getBlockPos();
        BlockPos chest = helper.absolutePos(LinkTests.CHEST_A);
        // The range is read from config so the expected arguments follow whatever
        // MAX_LINK_DISTANCE is set to; linkMessage always passes it fourth.
        int range = Config.MAX_LINK_DISTANCE.get();

        // Not sneaking, not on a controller and unbound, the wrench returns PASS and sends only
        // the unbound hint.
        helper.assertTrue(useOn(helper, player, LinkTests.CHEST_A) == InteractionResult.PASS, "unbound use should pass");
        expectMessage(helper, player, "message.autosorter.wrench.unbound");
        useOn(helper, player, LinkTests.CONTROLLER);
        expectMessage(helper, player, "message.autosorter.wrench.bound", owner.getX(), owner.getY(), owner.getZ());
        useOn(helper, player, LinkTests.CHEST_A);
        // The three "?" are the owner slots, which linkMessage fills in only for ALREADY_LINKED.
        expectMessage(helper, player, "message.autosorter.link.linked",
                chest.getX(), chest.getY(), chest.getZ(), range, "?", "?", "?");

        // A second controller at (1, 1, 3) rebinds the wrench; its bound message is drained
        // unchecked, so the next check sees only the refusal.
        BlockPos second = new BlockPos(1, 1, 3);
        LinkTests.placeController(helper, second);
        useOn(helper, player, second);
        player.takeOverlayMessages();
        // CHEST_A still belongs to the first controller, so link returns ALREADY_LINKED and
        // linkMessage fills in the first controller's coordinates, not the newly bound one.
        useOn(helper, player, LinkTests.CHEST_A);
        expectMessage(helper, player, "message.autosorter.link.already_linked",
                chest.getX(), chest.getY(), chest.getZ(), range, owner.getX(), owner.getY(), owner.getZ());
        helper.succeed();
    }

    /** Sneak-using the wrench in the air clears its binding; using it without sneaking keeps it. */
    private static void sneakInAirClearsBinding(GameTestHelper helper) {
        // Binding goes through onItemUseFirst, while clearing goes through use, the hook for using
        // the item without targeting a block.
        LinkTests.setup(helper);
        Player player = playerWithWrench(helper);
        useOn(helper, player, LinkTests.CONTROLLER);
        // This is the stack held in the hand, so changes made by use show through this reference.
        ItemStack wrench = player.getMainHandItem();
        // Without sneaking, use returns PASS straight away and leaves the component.
        wrench.getItem().use(helper.getLevel(), player, InteractionHand.MAIN_HAND);
        helper.assertTrue(wrench.get(ModDataComponents.BOUND_CONTROLLER.get()) != null, "a plain use must keep the binding");
        player.setShiftKeyDown(true);
        // Sneaking, on the server side, use removes the component and sends the cleared message.
        wrench.getItem().use(helper.getLevel(), player, InteractionHand.MAIN_HAND);
        helper.assertTrue(wrench.get(ModDataComponents.BOUND_CONTROLLER.get()) == null, "a sneak use should clear the binding");
        helper.succeed();
    }

    /** A double chest is linked under one half; sneak-using the other half unlinks it too. */
    private static void sneakUnlinksPartnerHalf(GameTestHelper helper) {
        // Builds the scene by hand instead of with LinkTests.setup: a chest at INPUT and a
        // controller at CONTROLLER, with room for a double chest.
        helper.setBlock(LinkTests.INPUT, Blocks.CHEST);
        SorterControllerBlockEntity be = LinkTests.placeController(helper, LinkTests.CONTROLLER);
        BlockPos left = new BlockPos(2, 1, 3);
        BlockPos right = new BlockPos(3, 1, 3);
        // Both halves share one facing and take the LEFT and RIGHT types, so they form a single
        // double chest that StorageAccess.partnerPos can pair.
        BlockState chest = Blocks.CHEST.defaultBlockState().setValue(ChestBlock.FACING, Direction.NORTH);
        helper.setBlock(left, chest.setValue(ChestBlock.TYPE, ChestType.LEFT));
        helper.setBlock(right, chest.setValue(ChestBlock.TYPE, ChestType.RIGHT));
        // Only the left half is linked, so the registry has no entry at all for the right half.
        helper.assertTrue(LinkManager.link(helper.getLevel(), be.getBlockPos(), helper.absolutePos(left)) == LinkResult.LINKED,
                "precondition: link should succeed");

        Player player = playerWithWrench(helper);
        player.setShiftKeyDown(true);
        // The right half has no owner of its own, so unlink falls back to its partner, the left
        // half, and removes that entry from both the registry and the controller.
        useOn(helper, player, right);
        helper.assertTrue(LinkRegistry.get(helper.getLevel()).ownerOf(helper.absolutePos(left)).isEmpty() && be.links().isEmpty(),
                "the double chest should be unlinked but links are " + be.links());
        helper.succeed();
    }

    private static void bindsController(GameTestHelper helper) {
        SorterControllerBlockEntity be = LinkTests.setup(helper);
        Player player = playerWithWrench(helper);
        useOn(helper, player, LinkTests.CONTROLLER);
        // The binding stores the level's dimension with the controller's position, so it is
        // compared as a GlobalPos, not a bare BlockPos.
        GlobalPos bound = player.getMainHandItem().get(ModDataComponents.BOUND_CONTROLLER.get());
        GlobalPos expected = GlobalPos.of(helper.getLevel().dimension(), be.getBlockPos());
        helper.assertTrue(expected.equals(bound),
                "wrench should be bound to " + expected + " but is " + bound);
        helper.succeed();
    }

    private static void linksChest(GameTestHelper helper) {
        SorterControllerBlockEntity be = LinkTests.setup(helper);
        Player player = playerWithWrench(helper);
        // The order matters: the first click binds the wrench and the second links through that
        // binding; reversed, the chest click would only give the unbound hint.
        useOn(helper, player, LinkTests.CONTROLLER);
        useOn(helper, player, LinkTests.CHEST_A);
        BlockPos chest = helper.absolutePos(LinkTests.CHEST_A);
        // The owner must be this very controller, not merely present.
        helper.assertTrue(LinkRegistry.get(helper.getLevel()).ownerOf(chest)
                        .filter(be.getBlockPos()::equals).isPresent(),
                "chest should be owned by the controller");
        helper.assertTrue(be.links().contains(chest), "BE links should contain the chest");
        helper.succeed();
    }

    private static void wrongDimension(GameTestHelper helper) {
        SorterControllerBlockEntity be = LinkTests.setup(helper);
        Player player = playerWithWrench(helper);
        // a binding from another dimension cannot link anything in this one
        player.getMainHandItem().set(ModDataComponents.BOUND_CONTROLLER.get(),
                GlobalPos.of(Level.NETHER, be.getBlockPos()));
        // Only the dimension differs from the real controller, so the wrench answers
        // WRONG_DIMENSION without calling LinkManager.link, and both records stay empty.
        useOn(helper, player, LinkTests.CHEST_A);
        helper.assertTrue(LinkRegistry.get(helper.getLevel()).ownerOf(helper.absolutePos(LinkTests.CHEST_A)).isEmpty(),
                "nothing should be linked");
        helper.assertTrue(be.links().isEmpty(), "BE links should be empty");
        helper.succeed();
    }
}
