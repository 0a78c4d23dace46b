package si.torranor.projects.gametest;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

import si.torranor.projects.block.SorterControllerBlock;
import si.torranor.projects.block.entity.SorterControllerBlockEntity;
import si.torranor.projects.link.LinkManager;
import si.torranor.projects.link.LinkRegistry;
import si.torranor.projects.link.LinkResult;
import si.torranor.projects.registry.ModBlocks;

/** GameTests for link rules: one storage ↔ one controller, input forbidden, non-storages rejected, controller
 * range, and unlinking on block break. These need a live level — game-test only. */
public class LinkTests {

    // Relative positions inside the test structure.
    static final BlockPos INPUT = new BlockPos(1, 1, 0);
    /**
     * INPUT is one block north (-z) of CONTROLLER, and placeController always places the
     * controller facing north. CHEST_A is two blocks away along x and CHEST_B two along both x and
     * z, so neither touches the input.
     */
    static final BlockPos CONTROLLER = new BlockPos(1, 1, 1);
    static final BlockPos CHEST_A = new BlockPos(3, 1, 1);
    static final BlockPos CHEST_B = new BlockPos(3, 1, 3);

    /**
     * Each name becomes a test id in the "autosorter" namespace and must not repeat any name
     * registered by another test class.
     */
    static void register() {
        ModGameTests.register("link_and_unlink", LinkTests::linkAndUnlink);
        ModGameTests.register("cannot_link_input", LinkTests::cannotLinkInput);
        ModGameTests.register("cannot_link_non_storage", LinkTests::cannotLinkNonStorage);
        ModGameTests.register("one_controller_per_storage", LinkTests::oneControllerPerStorage);
        ModGameTests.register("double_chest_counts_once", LinkTests::doubleChestCountsOnce);
        ModGameTests.register("mixed_copper_double_chest_counts_once", LinkTests::mixedCopperDoubleChestCountsOnce);
        ModGameTests.register("unloaded_controller_is_not_loaded", LinkTests::unloadedControllerIsNotLoaded);
        ModGameTests.register("too_far", LinkTests::tooFar);
        ModGameTests.register("breaking_storage_unlinks", LinkTests::breakingStorageUnlinks);
        ModGameTests.register("breaking_controller_unlinks_all", LinkTests::breakingControllerUnlinksAll);
        ModGameTests.register("stale_owner_controller_is_replaced", LinkTests::staleOwnerControllerIsReplaced);
        ModGameTests.register("stale_owner_non_controller_is_replaced", LinkTests::staleOwnerNonControllerIsReplaced);
    }

    /** Places the input chest, two linkable chests and a controller. */
    static SorterControllerBlockEntity setup(GameTestHelper helper) {
        // All three chests are placed before the controller, so its block entity is created with
        // the storages already in the world.
        helper.setBlock(INPUT, Blocks.CHEST);
        helper.setBlock(CHEST_A, Blocks.CHEST);
        helper.setBlock(CHEST_B, Blocks.CHEST);
        return placeController(helper, CONTROLLER);
    }

    static SorterControllerBlockEntity placeController(GameTestHelper helper, BlockPos rel) {
        BlockState state = ModBlocks.SORTER_CONTROLLER.get().defaultBlockState()
                .setValue(SorterControllerBlock.FACING, Direction.NORTH);
        helper.setBlock(rel, state);
        // The controller comes from placeController's default state with only FACING changed, so
        // every test controller faces the same way.
        return helper.getBlockEntity(rel, SorterControllerBlockEntity.class);
    }

    private static void expect(GameTestHelper helper, LinkResult actual, LinkResult expected) {
        // The results are compared by identity, so this works only while LinkResult values are
        // singletons such as enum constants.
        helper.assertTrue(actual == expected, "expected " + expected + " but got " + actual);
    }

    private static void linkAndUnlink(GameTestHelper helper) {
        var be = setup(helper);
        ServerLevel level = helper.getLevel();
        // LinkManager and the registry work in world coordinates. Structure-relative positions
        // must go through absolutePos first, or they point outside the test area.
        BlockPos controller = helper.absolutePos(CONTROLLER);
        BlockPos chest = helper.absolutePos(CHEST_A);

        expect(helper, LinkManager.link(level, controller, chest), LinkResult.LINKED);
        helper.assertTrue(be.links().contains(chest), "BE links should contain the chest");
        helper.assertTrue(LinkRegistry.get(level).ownerOf(chest).filter(controller::equals).isPresent(),
                "registry owner should be the controller");
        helper.assertTrue(LinkManager.isOwnedBy(level, chest, controller), "isOwnedBy should be true");

        expect(helper, LinkManager.unlink(level, chest), LinkResult.UNLINKED);
        helper.assertTrue(be.links().isEmpty(), "BE links should be empty after unlink");
        helper.assertTrue(LinkRegistry.get(level).ownerOf(chest).isEmpty(), "registry should be empty after unlink");
        // A second unlink must report NOT_LINKED rather than UNLINKED, so unlink cannot be used to
        // tell whether a link ever existed.
        expect(helper, LinkManager.unlink(level, chest), LinkResult.NOT_LINKED); // already unlinked
        helper.succeed();
    }

    private static void cannotLinkInput(GameTestHelper helper) {
        var be = setup(helper);
        expect(helper, LinkManager.link(helper.getLevel(), be.getBlockPos(), be.inputPos()), LinkResult.IS_INPUT);
        helper.assertTrue(be.links().isEmpty(), "input must not be linked");
        helper.succeed();
    }

    private static void cannotLinkNonStorage(GameTestHelper helper) {
        var be = setup(helper);
        // This spot is one block from the controller on x and two on z, so a rejection here comes
        // from the block type and not from range.
        BlockPos stone = new BlockPos(0, 1, 3); // in the controller's range but not a storage block
        helper.setBlock(stone, Blocks.STONE);
        expect(helper, LinkManager.link(helper.getLevel(), be.getBlockPos(), helper.absolutePos(stone)),
                LinkResult.NOT_STORAGE);
        helper.succeed();
    }

    private static void oneControllerPerStorage(GameTestHelper helper) {
        var first = setup(helper);
        // At (1,1,3) this controller is two blocks from CHEST_A on both x and z, so the
        // ALREADY_LINKED below is about ownership and not distance.
        var second = placeController(helper, new BlockPos(1, 1, 3)); // close enough to see CHEST_A
        BlockPos chest = helper.absolutePos(CHEST_A);

        expect(helper, LinkManager.link(helper.getLevel(), first.getBlockPos(), chest), LinkResult.LINKED);
        expect(helper, LinkManager.link(helper.getLevel(), second.getBlockPos(), chest), LinkResult.ALREADY_LINKED);
        helper.assertTrue(second.links().isEmpty(), "second controller must not get the link");
        helper.succeed();
    }

    private static void doubleChestCountsOnce(GameTestHelper helper) {
        // Both halves of a double chest are one storage, so only one half can be linked.
        helper.setBlock(INPUT, Blocks.CHEST);
        var be = placeController(helper, CONTROLLER);
        // The two halves are adjacent on x, and b takes CHEST_B's position.
        BlockPos a = new BlockPos(2, 1, 3), b = new BlockPos(3, 1, 3);
        var chest = Blocks.CHEST.defaultBlockState().setValue(ChestBlock.FACING, Direction.NORTH);
        helper.setBlock(a, chest.setValue(ChestBlock.TYPE, ChestType.LEFT));
        helper.setBlock(b, chest.setValue(ChestBlock.TYPE, ChestType.RIGHT));

        expect(helper, LinkManager.link(helper.getLevel(), be.getBlockPos(), helper.absolutePos(a)), LinkResult.LINKED);
        expect(helper, LinkManager.link(helper.getLevel(), be.getBlockPos(), helper.absolutePos(b)),
                LinkResult.ALREADY_LINKED);
        // A size of exactly 1 shows that the ALREADY_LINKED attempt added nothing to the
        // controller's list.
        helper.assertTrue(be.links().size() == 1, "double chest should be linked once but links are " + be.links());
        helper.succeed();
    }

    private static void mixedCopperDoubleChestCountsOnce(GameTestHelper helper) {
        // A double chest made of two differently weathered copper halves is still one storage.
        helper.setBlock(INPUT, Blocks.CHEST);
        var be = placeController(helper, CONTROLLER);
        // These are absolute positions because the halves are placed with level.setBlock rather
        // than the helper.
        BlockPos a = helper.absolutePos(new BlockPos(2, 1, 3)), b = helper.absolutePos(new BlockPos(3, 1, 3));
        var exposed = ((Block) Blocks.COPPER_CHEST.weathering().exposed()).defaultBlockState()
                .setValue(ChestBlock.FACING, Direction.NORTH);
        var oxidized = ((Block) Blocks.COPPER_CHEST.weathering().oxidized()).defaultBlockState()
                .setValue(ChestBlock.FACING, Direction.NORTH);
        // Different weathering states are different blocks. If this regresses back to raw block identity,
        // the second half looks like a new unlinked chest.
        // The two flags combine to 2 | 16 = 18 and go straight to level.setBlock for both halves;
        // the known shape skips the neighbour updates that would recompute TYPE.
        int flags = Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE;
        ServerLevel level = helper.getLevel();
        level.setBlock(a, exposed.setValue(ChestBlock.TYPE, ChestType.LEFT), flags);
        level.setBlock(b, oxidized.setValue(ChestBlock.TYPE, ChestType.RIGHT), flags);
        // If the halves turn out to be the same block, this test no longer covers the mixed case,
        // so it fails here rather than passing for the wrong reason.
        helper.assertTrue(!level.getBlockState(a).is(level.getBlockState(b).getBlock()),
                "halves should be different copper chest blocks");

        expect(helper, LinkManager.link(level, be.getBlockPos(), a), LinkResult.LINKED);
        expect(helper, LinkManager.link(level, be.getBlockPos(), b), LinkResult.ALREADY_LINKED);
        helper.assertTrue(be.links().size() == 1,
                "mixed copper double chest should be linked once but links are " + be.links());
        helper.succeed();
    }

    private static void unloadedControllerIsNotLoaded(GameTestHelper helper) {
        setup(helper);
        ServerLevel level = helper.getLevel();
        // A position far outside any loaded chunk (and still inside the world border).
        BlockPos farController = helper.absolutePos(CONTROLLER).offset(100_000, 0, 100_000);
        // If this chunk were loaded, NO_CONTROLLER could not show that link handles an unloaded
        // controller.
        helper.assertTrue(!level.isLoaded(farController), "precondition: far position should be unloaded");

        expect(helper, LinkManager.link(level, farController, helper.absolutePos(CHEST_A)), LinkResult.NO_CONTROLLER);
        // This is checked again after the call, so looking up the controller must not load its
        // chunk as a side effect.
        helper.assertTrue(!level.isLoaded(farController), "link must not load the controller chunk");
        helper.succeed();
    }

    private static void tooFar(GameTestHelper helper) {
        // No structure blocks are involved. The bound is inclusive: offsets of 200 and 201 along x
        // alone give distances of exactly 200 and 201.
        BlockPos controller = new BlockPos(0, 64, 0);
        helper.assertTrue(LinkManager.withinDistance(controller, new BlockPos(200, 64, 0), 200),
                "200 blocks should be within range");
        helper.assertTrue(!LinkManager.withinDistance(controller, new BlockPos(201, 64, 0), 200),
                "201 blocks should be out of range");
        helper.succeed();
    }

    private static void breakingStorageUnlinks(GameTestHelper helper) {
        var be = setup(helper);
        ServerLevel level = helper.getLevel();
        BlockPos chest = helper.absolutePos(CHEST_A);
        expect(helper, LinkManager.link(level, be.getBlockPos(), chest), LinkResult.LINKED);

        // Post the player break event that destroyBlock alone does not fire.
        NeoForge.EVENT_BUS.post(new BreakBlockEvent(level, chest, level.getBlockState(chest),
                helper.makeMockPlayer(GameType.SURVIVAL)));
        // The break event is posted before the block is destroyed, so the event carries the
        // chest's state rather than air.
        helper.destroyBlock(CHEST_A);

        helper.assertTrue(LinkRegistry.get(level).ownerOf(chest).isEmpty(),
                "registry should be empty after breaking the chest");
        helper.assertTrue(be.links().isEmpty(), "BE links should be empty after breaking the chest");
        helper.succeed();
    }

    private static void breakingControllerUnlinksAll(GameTestHelper helper) {
        var be = setup(helper);
        ServerLevel level = helper.getLevel();
        BlockPos a = helper.absolutePos(CHEST_A), b = helper.absolutePos(CHEST_B);
        expect(helper, LinkManager.link(level, be.getBlockPos(), a), LinkResult.LINKED);
        expect(helper, LinkManager.link(level, be.getBlockPos(), b), LinkResult.LINKED);

        // No break event is posted here, so every registry entry must be cleared by the
        // controller's removal alone.
        helper.destroyBlock(CONTROLLER);

        var registry = LinkRegistry.get(level);
        helper.assertTrue(registry.ownerOf(a).isEmpty() && registry.ownerOf(b).isEmpty(),
                "registry should be empty after breaking the controller");
        helper.succeed();
    }

    private static void staleOwnerControllerIsReplaced(GameTestHelper helper) {
        var first = setup(helper);
        var second = placeController(helper, new BlockPos(1, 1, 3));
        ServerLevel level = helper.getLevel();
        BlockPos chest = helper.absolutePos(CHEST_A);
        expect(helper, LinkManager.link(level, second.getBlockPos(), chest), LinkResult.LINKED);

        // Remove the chest from the old controller without touching the registry: the registry still points
        // at `second`, but `second` no longer lists the chest.
        second.clearLinks();

        // The registry still names `second` as owner, yet linking from `first` must succeed
        // because `second` no longer lists the chest.
        expect(helper, LinkManager.link(level, first.getBlockPos(), chest), LinkResult.LINKED);
        helper.assertTrue(LinkRegistry.get(level).ownerOf(chest).filter(first.getBlockPos()::equals).isPresent(),
                "registry owner should now be the first controller");
        helper.assertTrue(first.links().contains(chest), "first controller should list the chest");
        helper.succeed();
    }

    private static void staleOwnerNonControllerIsReplaced(GameTestHelper helper) {
        var first = setup(helper);
        BlockPos secondRel = new BlockPos(1, 1, 3);
        var second = placeController(helper, secondRel);
        ServerLevel level = helper.getLevel();
        BlockPos chest = helper.absolutePos(CHEST_A);
        expect(helper, LinkManager.link(level, second.getBlockPos(), chest), LinkResult.LINKED);

        // Replace the owner block without calling unlinkAll. This is the stale registry shape:
        // the recorded owner position no longer contains a controller block entity.
        level.setBlock(second.getBlockPos(), Blocks.STONE.defaultBlockState(),
                Block.UPDATE_CLIENTS | Block.UPDATE_SUPPRESS_DROPS);
        // If the registry entry were gone, the link below would pass without testing stale-owner
        // replacement.
        helper.assertTrue(LinkRegistry.get(level).ownerOf(chest).isPresent(),
                "precondition: stale registry entry should remain");

        expect(helper, LinkManager.link(level, first.getBlockPos(), chest), LinkResult.LINKED);
        helper.assertTrue(LinkRegistry.get(level).ownerOf(chest).filter(first.getBlockPos()::equals).isPresent(),
                "registry owner should now be the first controller");
        helper.succeed();
    }
}
