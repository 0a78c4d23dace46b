/*
 * Game tests that run a placed sorter controller over several ticks instead of calling the engine
 * directly. Each test builds its layout with the LinkTests helpers, links chests through
 * LinkManager, seeds chest contents, then either polls with succeedWhen until a condition holds or
 * checks once after a 30-tick runAfterDelay. Relative positions go through helper.absolutePos
 * before they reach LinkManager, the controller's link set or LinkRegistry, since be.getBlockPos()
 * is already absolute.
 */
package si.torranor.projects.gametest;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

import si.torranor.projects.block.entity.SorterControllerBlockEntity;
import si.torranor.projects.link.LinkManager;
import si.torranor.projects.link.LinkRegistry;
import si.torranor.projects.link.LinkResult;

public class SortLoopTests {

	/**
	 * Passed to ModGameTests.register for every test in this class; the 30-tick runAfterDelay
	 * checks must fire before it runs out.
	 */
	private static final int TIMEOUT = 40;

	static void register() {
		ModGameTests.register("sorts_into_linked_chest", SortLoopTests::sortsIntoLinkedChest, TIMEOUT);
		ModGameTests.register("no_match_stays", SortLoopTests::noMatchStays, TIMEOUT);
		ModGameTests.register("controller_without_input_is_noop", SortLoopTests::controllerWithoutInputIsNoop, TIMEOUT);
		ModGameTests.register("stale_link_is_dropped_on_tick", SortLoopTests::staleLinkIsDroppedOnTick, TIMEOUT);
	}

	/**
	 * Looks the chest up again on each call from its relative position.
	 */
	private static ChestBlockEntity chest(GameTestHelper helper, BlockPos rel) {
		return helper.getBlockEntity(rel, ChestBlockEntity.class);
	}

	/**
	 * Counts only stacks of the given item, so other items in the chest are ignored.
	 */
	private static int count(ChestBlockEntity chest, Item item) {
		int total = 0;
		for (int i = 0; i < chest.getContainerSize(); i++) {
			ItemStack stack = chest.getItem(i);
			if (stack.is(item)) total += stack.getCount();
		}
		return total;
	}

	/**
	 * Fails the test unless linking returns LINKED.
	 */
	private static void link(GameTestHelper helper, SorterControllerBlockEntity be, BlockPos rel) {
		LinkResult result = LinkManager.link(helper.getLevel(), be.getBlockPos(), helper.absolutePos(rel));
		helper.assertTrue(result == LinkResult.LINKED, "link should succeed but got " + result);
	}

	private static void sortsIntoLinkedChest(GameTestHelper helper) {
		SorterControllerBlockEntity be = LinkTests.setup(helper);
		link(helper, be, LinkTests.CHEST_A);

		// The single iron ingot gives the linked chest an item for the input's iron to match.
		chest(helper, LinkTests.CHEST_A).setItem(0, new ItemStack(Items.IRON_INGOT, 1));
		chest(helper, LinkTests.INPUT).setItem(0, new ItemStack(Items.IRON_INGOT, 32));

		// Poll until the items have moved.
		helper.succeedWhen(() -> {
			int dest = count(chest(helper, LinkTests.CHEST_A), Items.IRON_INGOT);
			int input = count(chest(helper, LinkTests.INPUT), Items.IRON_INGOT);
			// 1 seeded + 32 moved = 33.
			helper.assertTrue(dest == 33, "linked chest should hold 33 iron but holds " + dest);
			helper.assertTrue(input == 0, "input should be empty but holds " + input);
		});
	}

	private static void noMatchStays(GameTestHelper helper) {
		SorterControllerBlockEntity be = LinkTests.setup(helper);
		link(helper, be, LinkTests.CHEST_A);

		chest(helper, LinkTests.CHEST_A).setItem(0, new ItemStack(Items.IRON_INGOT, 1));
		chest(helper, LinkTests.INPUT).setItem(0, new ItemStack(Items.COBBLESTONE, 64));

		// Checks after a fixed delay that the unmatched item was never moved.
		helper.runAfterDelay(30, () -> {
			int input = count(chest(helper, LinkTests.INPUT), Items.COBBLESTONE);
			int dest = count(chest(helper, LinkTests.CHEST_A), Items.COBBLESTONE);
			helper.assertTrue(input == 64, "cobblestone should stay in the input but input holds " + input);
			helper.assertTrue(dest == 0, "linked chest should hold no cobblestone but holds " + dest);
			helper.succeed();
		});
	}

	private static void controllerWithoutInputIsNoop(GameTestHelper helper) {
		// Only the linked chest and the controller are placed, with no LinkTests.setup, so there
		// is no input chest.
		helper.setBlock(LinkTests.CHEST_A, Blocks.CHEST);
		SorterControllerBlockEntity be = LinkTests.placeController(helper, LinkTests.CONTROLLER);
		link(helper, be, LinkTests.CHEST_A);

		BlockPos chestA = helper.absolutePos(LinkTests.CHEST_A);

		// passes only if ticking with no input chest neither threw nor dropped links
		helper.runAfterDelay(30, () -> {
			helper.assertTrue(be.links().contains(chestA), "link should still be present but links are " + be.links());
			helper.succeed();
		});
	}

	private static void staleLinkIsDroppedOnTick(GameTestHelper helper) {
		SorterControllerBlockEntity be = LinkTests.setup(helper);
		ServerLevel level = helper.getLevel();

		BlockPos notOwned = helper.absolutePos(LinkTests.CHEST_A);
		BlockPos removed = helper.absolutePos(LinkTests.CHEST_B);

		// A link the registry does not own
		be.addLink(notOwned);

		// A link the registry does own, whose storage block is then broken: must disappear from be and registry
		link(helper, be, LinkTests.CHEST_B);
		// Replacing the chest with stone removes the storage behind a link the registry does own.
		helper.setBlock(LinkTests.CHEST_B, Blocks.STONE);

		// Poll until the stale links are dropped.
		helper.succeedWhen(() -> {
			helper.assertTrue(be.links().isEmpty(), "stale links should be dropped but links are " + be.links());
			helper.assertTrue(LinkRegistry.get(level).ownerOf(removed).isEmpty(), "registry entry of the removed storage should be gone");
			// The unowned position must also stay absent from the registry after its link is
			// dropped.
			helper.assertTrue(LinkRegistry.get(level).ownerOf(notOwned).isEmpty(), "reconcile must not add a registry entry");
		});
	}
}
