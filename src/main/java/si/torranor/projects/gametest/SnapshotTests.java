/*
 * Game tests for the controller status snapshot. They build snapshots from real linked chests and
 * check the per-row status, icon and distance, duplicate-item warnings and the row cap. They also
 * check that ControllerSnapshot.STREAM_CODEC writes and reads a snapshot back unchanged through a
 * RegistryFriendlyByteBuf backed by the level's registry access. Most tests start from setup,
 * which links chests A, B and C in that order, and the assertions on row order and warning
 * positions depend on that order. Each test calls helper.succeed only after all its assertions
 * pass.
 */
package si.torranor.projects.gametest;

import io.netty.buffer.Unpooled;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

import si.torranor.projects.block.entity.SorterControllerBlockEntity;
import si.torranor.projects.link.LinkManager;
import si.torranor.projects.link.LinkResult;
import si.torranor.projects.menu.ControllerSnapshot;
import si.torranor.projects.sorting.MatchKey;
import si.torranor.projects.sorting.ModTags;
import si.torranor.projects.sorting.StorageAccess;

/** Controller status snapshot: building, statuses, warnings and the stream codec. */
public class SnapshotTests {
    /** Position of the third linked chest, relative to the test structure. */
    static final BlockPos CHEST_C = new BlockPos(5, 1, 3);

    static void register() {
        ModGameTests.register("snapshot_codec_roundtrip", SnapshotTests::codecRoundtrip);
        ModGameTests.register("snapshot_statuses", SnapshotTests::statuses);
        ModGameTests.register("snapshot_duplicate_warning", SnapshotTests::duplicateWarning);
        ModGameTests.register("snapshot_caps_rows", SnapshotTests::capsRows);
        ModGameTests.register("tag_key_display_name_is_translatable", SnapshotTests::tagKeyDisplayNameIsTranslatable);
    }

    /**
     * Reuses the LinkTests controller setup, then places chest C and links A, B, C in that order,
     * so rows 0, 1 and 2 of a built snapshot are A, B and C.
     */
    private static SorterControllerBlockEntity setup(GameTestHelper helper) {
        SorterControllerBlockEntity be = LinkTests.setup(helper);
        helper.setBlock(CHEST_C, Blocks.CHEST);
        link(helper, be, LinkTests.CHEST_A);
        link(helper, be, LinkTests.CHEST_B);
        link(helper, be, CHEST_C);
        return be;
    }

    /**
     * The controller position from getBlockPos is already absolute, so only the target is
     * converted with absolutePos; any result other than LINKED fails the test at once.
     */
    private static void link(GameTestHelper helper, SorterControllerBlockEntity be, BlockPos rel) {
        LinkResult result = LinkManager.link(helper.getLevel(), be.getBlockPos(), helper.absolutePos(rel));
        helper.assertTrue(result == LinkResult.LINKED, "link should succeed but got " + result);
    }

    private static ChestBlockEntity chest(GameTestHelper helper, BlockPos rel) {
        return helper.getBlockEntity(rel, ChestBlockEntity.class);
    }

    /** Encode/decode must reproduce the snapshot exactly and consume the whole buffer. */
    private static void codecRoundtrip(GameTestHelper helper) {
        // The sample mixes a translatable and a literal name, negative coordinates, two statuses
        // and a two-position warning, so each kind of field is encoded at least once.
        ControllerSnapshot snapshot = new ControllerSnapshot(
                new BlockPos(1, 2, 3),
                List.of(
                        new ControllerSnapshot.Row(new BlockPos(4, 5, 6), Items.CHEST,
                                Component.translatable("block.minecraft.chest"), 7, StorageAccess.StorageStatus.OK),
                        new ControllerSnapshot.Row(new BlockPos(-8, 9, -10), Items.BARRIER,
                                Component.literal("gone"), 15, StorageAccess.StorageStatus.MISSING)),
                3,
                List.of(new ControllerSnapshot.Warning(Component.literal("Iron Ingot"),
                        List.of(new BlockPos(4, 5, 6), new BlockPos(-8, 9, -10)))),
                2);

        // The buffer is built with the level's registry access because RegistryFriendlyByteBuf
        // carries it for registry-bound values such as the Item icons.
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), helper.getLevel().registryAccess());
        ControllerSnapshot.STREAM_CODEC.encode(buf, snapshot);
        ControllerSnapshot decoded = ControllerSnapshot.STREAM_CODEC.decode(buf);

        helper.assertTrue(decoded.equals(snapshot),
                "decoded snapshot should equal the original but was " + decoded);
        // Zero readable bytes left means decode read exactly what encode wrote, with no trailing
        // or missing field.
        helper.assertTrue(buf.readableBytes() == 0, "decode should consume the whole buffer");
        helper.succeed();
    }

    /** A full chest reads FULL, a plain block reads MISSING, absolute positions, link order, stable icons. */
    private static void statuses(GameTestHelper helper) {
        SorterControllerBlockEntity be = setup(helper);
        // Every slot of chest B gets a stack of 64 stone so it reads FULL, while chest A stays
        // empty and should read OK.
        ChestBlockEntity full = chest(helper, LinkTests.CHEST_B);
        for (int i = 0; i < full.getContainerSize(); i++) {
            full.setItem(i, new ItemStack(Items.STONE, 64));
        }
        // Replacing chest C with stone keeps the link but removes the chest, which the snapshot
        // should report as MISSING with a barrier icon.
        helper.setBlock(CHEST_C, Blocks.STONE);

        ControllerSnapshot snapshot = ControllerSnapshot.build(helper.getLevel(), be);
        List<StorageAccess.StorageStatus> statuses = snapshot.rows().stream()
                .map(ControllerSnapshot.Row::status).toList();
        helper.assertTrue(statuses.equals(List.of(StorageAccess.StorageStatus.OK,
                        StorageAccess.StorageStatus.FULL, StorageAccess.StorageStatus.MISSING)),
                "statuses should be [OK, FULL, MISSING] but were " + statuses);

        helper.assertTrue(snapshot.rows().get(0).pos().equals(helper.absolutePos(LinkTests.CHEST_A)),
                "rows should follow link order");
        helper.assertTrue(snapshot.rows().get(0).icon() == Items.CHEST, "chest row icon should be a chest");
        helper.assertTrue(snapshot.rows().get(2).icon() == Items.BARRIER, "missing row icon should be a barrier");

        // Distance is the rounded straight-line distance from the controller.
        int expectedDistance = (int) Math.round(Math.sqrt(be.getBlockPos().distSqr(helper.absolutePos(CHEST_C))));
        // For example, a chest offset by (3, 0, 4) from the controller gives distSqr 25, square
        // root 5, so the row distance should be 5.
        helper.assertTrue(snapshot.rows().get(2).distance() == expectedDistance,
                "distance should be " + expectedDistance + " but was " + snapshot.rows().get(2).distance());

        // Stone sits only in chest B, so no item appears in two linked storages and no warning is
        // expected.
        helper.assertTrue(snapshot.warnings().isEmpty(), "no warnings expected but got " + snapshot.warnings());
        helper.succeed();
    }

    /** Identical stacks in two linked chests produce one warning listing both, in link order. */
    private static void duplicateWarning(GameTestHelper helper) {
        SorterControllerBlockEntity be = setup(helper);
        // Iron goes into different slots with different counts (3 in A, 1 in B), yet a warning is
        // still expected, so the match does not depend on slot or count.
        chest(helper, LinkTests.CHEST_A).setItem(0, new ItemStack(Items.IRON_INGOT, 3));
        chest(helper, LinkTests.CHEST_B).setItem(5, new ItemStack(Items.IRON_INGOT, 1));
        // Gold appears in chest C only, so it must not produce a second warning.
        chest(helper, CHEST_C).setItem(0, new ItemStack(Items.GOLD_INGOT, 2));

        ControllerSnapshot snapshot = ControllerSnapshot.build(helper.getLevel(), be);
        helper.assertTrue(snapshot.warnings().size() == 1,
                "expected exactly one warning but got " + snapshot.warnings());
        ControllerSnapshot.Warning warning = snapshot.warnings().get(0);
        List<BlockPos> expected = List.of(helper.absolutePos(LinkTests.CHEST_A), helper.absolutePos(LinkTests.CHEST_B));
        helper.assertTrue(warning.positions().equals(expected),
                "warning positions should be " + expected + " but were " + warning.positions());
        // The expected name comes from an ItemKey for iron, so the warning's keyName must equal
        // what that key's displayName returns.
        Component ironName = new MatchKey.ItemKey(Items.IRON_INGOT).displayName();
        helper.assertTrue(warning.keyName().equals(ironName), "warning should name iron but named " + warning.keyName());
        helper.succeed();
    }

    /**
     * A controller with a very large number of links still produces a snapshot that round-trips:
     * rows capped at 256, the excess counted as hidden.
     */
    private static void capsRows(GameTestHelper helper) {
        // Only a controller is placed here, with no chests, because the links below point at empty
        // far-away positions.
        SorterControllerBlockEntity be = LinkTests.placeController(helper, LinkTests.CONTROLLER);
        int total = 300;
        for (int i = 0; i < total; i++) {
            // The x offset steps by 16 per link, so all 300 targets are distinct: i = 0 gives
            // 100000 and i = 299 gives 104784.
            be.addLink(be.getBlockPos().offset(100000 + i * 16, 0, 100000));
        }

        ControllerSnapshot snapshot = ControllerSnapshot.build(helper.getLevel(), be);
        helper.assertTrue(snapshot.rows().size() == 256,
                "rows should be capped but were " + snapshot.rows().size());
        // 300 links minus the 256 shown rows leaves 44 counted as hidden.
        helper.assertTrue(snapshot.hiddenRows() == 44,
                "hiddenRows should be 44 but was " + snapshot.hiddenRows());

        // A capped snapshot must still round-trip, so the hidden count survives encoding together
        // with the 256 rows.
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), helper.getLevel().registryAccess());
        ControllerSnapshot.STREAM_CODEC.encode(buf, snapshot);
        helper.assertTrue(ControllerSnapshot.STREAM_CODEC.decode(buf).equals(snapshot),
                "capped snapshot should round-trip");

        be.clearLinks();
        helper.succeed();
    }

    /** Tag match keys name themselves via a translatable component; the fallback keeps the #id. */
    private static void tagKeyDisplayNameIsTranslatable(GameTestHelper helper) {
        Component name = new MatchKey.TagKeyMatch(ModTags.POTIONS).displayName();
        // The check looks at the component's contents: it must be a TranslatableContents with the
        // tag translation key and a "#namespace:path" fallback, not a plain literal.
        helper.assertTrue(name.getContents() instanceof TranslatableContents t
                        && t.getKey().equals("tag.item.autosorter.potions")
                        && "#autosorter:potions".equals(t.getFallback()),
                "tag display name should translate tag.item.autosorter.potions with a #id fallback but was " + name);
        helper.succeed();
    }
}
