package si.torranor.projects.gametest;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;

import si.torranor.projects.block.SorterControllerBlock;
import si.torranor.projects.block.entity.SorterControllerBlockEntity;
import si.torranor.projects.link.LinkManager;
import si.torranor.projects.link.LinkResult;
import si.torranor.projects.menu.ControllerSnapshot;
import si.torranor.projects.registry.ModBlocks;
import si.torranor.projects.registry.ModItems;

/**
 * Gametests for the controller block itself: that its links and cursor survive a save/load, that the
 * input position tracks {@code FACING}, that linking the same position twice stores it once, that
 * {@code FACING} rotates and mirrors, and that merged chests are not used as destinations twice.
 * <p>
 * These run against a freshly placed controller in a structure and exercise both {@link SorterControllerBlockEntity}
 * directly and the {@link LinkManager} that linking goes through.
 * </p>
 */
public class ControllerTests
{
    /**
     * Wires this group's tests into the shared registration pass.
     */
    static void register()
    {
        // These strings are the test ids the harness reports.
        ModGameTests.register("links_survive_save_load", ControllerTests::linksSurviveSaveLoad);
        ModGameTests.register("input_pos_follows_facing", ControllerTests::inputPosFollowsFacing);
        ModGameTests.register("add_link_is_idempotent", ControllerTests::addLinkIsIdempotent);
        ModGameTests.register("facing_rotates_and_mirrors", ControllerTests::facingRotatesAndMirrors);
        ModGameTests.register("merged_chests_are_not_destinations_twice", ControllerTests::mergedChestsAreNotDestinationsTwice);
        ModGameTests.register("placed_controller_faces_clicked_block", ControllerTests::placedControllerFacesClickedBlock);
    }

    /**
     * Places a fresh controller at {@code rel} facing {@code facing} and returns its block entity, the
     * one setup step every controller test shares.
     *
     * @param helper the harness
     * @param rel    the structure-relative pos to place at
     * @param facing the direction the block faces
     * @return the placed controller's block entity
     */
    private static SorterControllerBlockEntity place(GameTestHelper helper, BlockPos rel, Direction facing)
    {
        // FACING is set explicitly so the tests never depend on the default state's facing.
        BlockState state = ModBlocks.SORTER_CONTROLLER.get().defaultBlockState().setValue(SorterControllerBlock.FACING, facing);
        helper.setBlock(rel, state);
        return helper.getBlockEntity(rel, SorterControllerBlockEntity.class);
    }

    /**
     * The links and the cursor both live in the block entity's saved data, so a save and reload
     * must bring every one of them back as stored, in their order, with nothing added or dropped.
     * <p>
     * Mechanics: the entity is placed and given two links plus a non-zero cursor, its data is written
     * out through {@code saveCustomOnly}, then read back into a brand new entity through
     * {@code loadCustomOnly}.
     * </p>
     * <p>
     * Result: both links and their order, and the cursor, match exactly what was saved.
     * </p>
     *
     * @param helper the harness
     */
    private static void linksSurviveSaveLoad(GameTestHelper helper)
    {
        BlockPos rel = new BlockPos(1, 1, 1);
        SorterControllerBlockEntity be = place(helper, rel, Direction.NORTH);

        // Absolute, far-off and negative coordinates, added directly rather than through
        // LinkManager, so no chest needs to exist there and the round trip covers any BlockPos.
        BlockPos a = new BlockPos(10, 64, -3);
        BlockPos b = new BlockPos(-4, 70, 22);
        be.addLink(a);
        be.addLink(b);
        // A non-zero cursor, as the test requires, so the loaded value is not just a plain
        // default.
        be.setCursor(7);

        HolderLookup.Provider registries = helper.getLevel().registryAccess();
        // Write the stored data out, then load it into a fresh entity, rather than copying fields by hand.
        CompoundTag tag = be.saveCustomOnly(registries);
        // A new entity with the same pos and state, so only the saved tag can make its links and
        // cursor match.
        SorterControllerBlockEntity loaded = new SorterControllerBlockEntity(be.getBlockPos(), be.getBlockState());
        // DISCARDING drops read problems, so a bad tag only shows up as wrong values in the checks
        // below.
        loaded.loadCustomOnly(TagValueInput.create(ProblemReporter.DISCARDING, registries, tag));

        // List equality checks the order as well as the contents.
        helper.assertTrue(loaded.links().equals(List.of(a, b)),
                "links should round-trip in order but got " + loaded.links());
        helper.assertTrue(loaded.cursor() == 7,
                "cursor should round-trip but got " + loaded.cursor());

        helper.succeed();
    }

    /**
     * The input position and side must follow {@code FACING}: a controller facing north takes its
     * input from the block to its north, through that block's south side.
     *
     * @param helper the harness
     */
    private static void inputPosFollowsFacing(GameTestHelper helper)
    {
        BlockPos rel = new BlockPos(1, 1, 1);
        SorterControllerBlockEntity be = place(helper, rel, Direction.NORTH);

        // inputPos is absolute, so it is compared against the entity's position, not rel.
        helper.assertTrue(be.inputPos().equals(be.getBlockPos().north()),
                "inputPos should be north of the controller but got " + be.inputPos());
        // The side is the opposite of FACING: the face of the input block that touches the
        // controller.
        helper.assertTrue(be.inputSide() == Direction.SOUTH,
                "inputSide should be SOUTH but got " + be.inputSide());

        helper.succeed();
    }

    /**
     * Linking the same position twice must store it once.
     * <p>
     * Mechanics: it adds the position and then adds the same position again. {@code links()} must hold it a
     * single time.
     * </p>
     *
     * @param helper the harness
     */
    private static void addLinkIsIdempotent(GameTestHelper helper)
    {
        SorterControllerBlockEntity be = place(helper, new BlockPos(1, 1, 1), Direction.NORTH);

        BlockPos a = new BlockPos(10, 64, -3);
        be.addLink(a);
        // The same BlockPos again, so links() must end with a single entry for it.
        be.addLink(a);

        helper.assertTrue(be.links().equals(List.of(a)),
                "links should hold the position once but got " + be.links());

        helper.succeed();
    }

    /**
     * Rotating or mirroring the controller's BlockState must turn a horizontal 'FACING' accordingly
     * and leave 'UP' as it is.
     * <p>
     * Mechanics: it exercises the {@code rotate} and {@code mirror} behaviour on the block state
     * itself, no world needed.
     * </p>
     *
     * @param helper the harness
     */
    private static void facingRotatesAndMirrors(GameTestHelper helper)
    {
        BlockState north = ModBlocks.SORTER_CONTROLLER.get().defaultBlockState().setValue(SorterControllerBlock.FACING, Direction.NORTH);
        // UP is a valid FACING value, so vertical facings must survive the transforms too.
        BlockState up = north.setValue(SorterControllerBlock.FACING, Direction.UP);

        // Clockwise 90 turns north to east.
        helper.assertTrue(north.rotate(Rotation.CLOCKWISE_90).getValue(SorterControllerBlock.FACING) == Direction.EAST,
                "north rotated 90 should face east");
        // LEFT_RIGHT flips along the north-south axis: north becomes south, east and west stay.
        helper.assertTrue(north.mirror(Mirror.LEFT_RIGHT).getValue(SorterControllerBlock.FACING) == Direction.SOUTH,
                "north mirrored left-right should face south");
        // A 180 turn would flip any horizontal facing, so UP coming back unchanged shows vertical
        // facings are left alone.
        helper.assertTrue(up.rotate(Rotation.CLOCKWISE_180).getValue(SorterControllerBlock.FACING) == Direction.UP,
                "up stays up when rotated");

        helper.succeed();
    }

    /**
     * A controller placed from its item faces the block it was placed against, which becomes its
     * input: on top of a chest it faces down, beside it, towards it.
     *
     * @param helper the harness
     */
    private static void placedControllerFacesClickedBlock(GameTestHelper helper)
    {
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SORTER_CONTROLLER.get(), 2));
        BlockPos chest = new BlockPos(1, 1, 1);
        helper.setBlock(chest, Blocks.CHEST);
        for (Direction face : List.of(Direction.UP, Direction.WEST))
        {
            BlockPos abs = helper.absolutePos(chest);
            ModItems.SORTER_CONTROLLER.get().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
                    new BlockHitResult(Vec3.atCenterOf(abs), face, abs, false)));
            SorterControllerBlockEntity be = helper.getBlockEntity(chest.relative(face), SorterControllerBlockEntity.class);
            helper.assertTrue(be.inputPos().equals(abs),
                    "placed on the " + face + " face, the input should be the chest but is " + be.inputPos());
        }
        helper.succeed();
    }

    /**
     * A double chest must not be used as a destination twice, and the input's own merged partner must
     * not be a destination at all.
     * <p>
     * Mechanics: four chests are linked, then turned into two double chests: the input with its partner,
     * and two linked chests with each other. One destination is resolved per link.
     * </p>
     * <p>
     * Result: there is one destination per link, a slot is {@code null} for the input's partner and for the
     * second half of the merged pair, the first half of the pair and the single chest both stay valid,
     * no link is removed, and the status report warns of no overlap.
     * </p>
     */
    private static void mergedChestsAreNotDestinationsTwice(GameTestHelper helper)
    {
        // The input comes from LinkTests, together with the controller placed at
        // LinkTests.CONTROLLER below.
        final BlockPos input = LinkTests.INPUT;
        final BlockPos inputPartner = new BlockPos(2, 1, 0);
        // P and Q sit side by side on x so they can pair. The single chest leaves a gap at x = 5,
        // so it stays unpaired.
        final BlockPos p = new BlockPos(3, 1, 3);
        final BlockPos q = new BlockPos(4, 1, 3);
        final BlockPos single = new BlockPos(6, 1, 3);

        // All five start as single chests, so every link is made while nothing is merged.
        helper.setBlock(input, Blocks.CHEST);
        helper.setBlock(inputPartner, Blocks.CHEST);
        helper.setBlock(p, Blocks.CHEST);
        helper.setBlock(q, Blocks.CHEST);
        helper.setBlock(single, Blocks.CHEST);

        SorterControllerBlockEntity be = LinkTests.placeController(helper, LinkTests.CONTROLLER);
        ServerLevel level = helper.getLevel();

        // Link every position through the link manager, as a player would.
        for (BlockPos rel : List.of(inputPartner, p, q, single))
        {
            // Linking goes through LinkManager before the merge, so each link is accepted as a
            // lone chest, and the pairing is only seen when destinations are resolved.
            LinkResult result = LinkManager.link(level, be.getBlockPos(), helper.absolutePos(rel));
            helper.assertTrue(result == LinkResult.LINKED,
                    "precondition: " + rel + " should link but got " + result);
        }

        // Merge the input with its partner, and P with Q, into two north-facing double chests.
        BlockState chest = Blocks.CHEST.defaultBlockState().setValue(ChestBlock.FACING, Direction.NORTH);
        // UPDATE_KNOWN_SHAPE with no neighbour update keeps the chests from recomputing TYPE and
        // undoing the forced LEFT/RIGHT pairing.
        int flags = Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE;
        level.setBlock(helper.absolutePos(input), chest.setValue(ChestBlock.TYPE, ChestType.LEFT), flags);
        level.setBlock(helper.absolutePos(inputPartner), chest.setValue(ChestBlock.TYPE, ChestType.RIGHT), flags);
        level.setBlock(helper.absolutePos(p), chest.setValue(ChestBlock.TYPE, ChestType.LEFT), flags);
        level.setBlock(helper.absolutePos(q), chest.setValue(ChestBlock.TYPE, ChestType.RIGHT), flags);

        // Indexed like links(): 0 is the input's partner, 1 is P, 2 is Q, 3 is the single chest.
        List<ResourceHandler<ItemResource>> destinations = be.destinations(level);
        helper.assertTrue(be.links().size() == 4,
                "no link should be removed but links are " + be.links());
        helper.assertTrue(destinations.size() == 4,
                "one destination per link expected but got " + destinations.size());
        // Excluded entries are null rather than removed, so each index still lines up with its
        // link.
        helper.assertTrue(destinations.get(0) == null,
                "the input's merged partner must not be a destination");
        helper.assertTrue(destinations.get(1) != null,
                "the first half of the merged pair stays a destination");
        helper.assertTrue(destinations.get(2) == null,
                "the second half of the merged pair must not be a destination too");
        helper.assertTrue(destinations.get(3) != null,
                "the single chest stays a destination; got " + Arrays.toString(destinations.toArray()));

        // The status screen counts each storage once too: iron in the input and the single chest,
        // gold in P's half, gives no overlap warning.
        helper.getBlockEntity(input, ChestBlockEntity.class).setItem(0, new ItemStack(Items.IRON_INGOT, 3));
        helper.getBlockEntity(single, ChestBlockEntity.class).setItem(0, new ItemStack(Items.IRON_INGOT, 1));
        helper.getBlockEntity(p, ChestBlockEntity.class).setItem(0, new ItemStack(Items.GOLD_INGOT, 2));
        List<ControllerSnapshot.Warning> warnings = ControllerSnapshot.build(level, be).warnings();
        helper.assertTrue(warnings.isEmpty(), "no warnings expected but got " + warnings);

        helper.succeed();
    }
}
