/*
 * Game tests that call SortEngine directly on in-memory item handlers, with no blocks placed. Each
 * test builds an input handler and an ordered list of destination handlers, runs
 * SortEngine.sortOne from a start cursor with Config.groupTags(), then checks the returned
 * SortResult (moved, destinationIndex, nextCursor) against the item totals on both sides. Some
 * destinations or inputs are wrapped by TestHandlers to refuse or cap inserts, and those tests
 * also check that input plus destination totals stay the same. register() hands every test to
 * ModGameTests by name, and the private helpers build partly filled handlers, sum amounts and
 * report mismatches.
 */
package si.torranor.projects.gametest;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.item.ItemStacksResourceHandler;

import si.torranor.projects.Config;
import si.torranor.projects.sorting.MatchKey;
import si.torranor.projects.sorting.SortEngine;

public class SortEngineTests {

	/**
	 * Uses the two-argument ModGameTests.register with no explicit timeout, unlike SortLoopTests,
	 * since these tests finish within the tick they start in.
	 */
	static void register() {
		ModGameTests.register("moves_whole_stack_to_matching_destination", SortEngineTests::movesWholeStack);
		ModGameTests.register("no_match_stays_in_input", SortEngineTests::noMatchStaysInInput);
		ModGameTests.register("first_destination_wins", SortEngineTests::firstDestinationWins);
		ModGameTests.register("full_target_keeps_remainder_and_no_fallback", SortEngineTests::fullTargetKeepsRemainder);
		ModGameTests.register("group_tag_match", SortEngineTests::groupTagMatch);
		ModGameTests.register("cursor_round_robin_skips_unmovable", SortEngineTests::cursorRoundRobin);

		ModGameTests.register("null_destination_skipped", SortEngineTests::nullDestinationSkipped);
		ModGameTests.register("partial_insert_keeps_remainder", SortEngineTests::partialInsertKeepsRemainder);
		ModGameTests.register("zero_amount_slot_is_not_a_match", SortEngineTests::zeroAmountSlotIsNotAMatch);

		ModGameTests.register("scans_past_unmatched_stacks", SortEngineTests::scansPastUnmatchedStacks);
		ModGameTests.register("destination_accepts_zero_commits_nothing", SortEngineTests::destinationAcceptsZeroCommitsNothing);
		ModGameTests.register("give_back_refused_commits_nothing", SortEngineTests::giveBackRefusedCommitsNothing);
		ModGameTests.register("keys_in_keeps_slot_order", SortEngineTests::keysInKeepsSlotOrder);
	}

	/**
	 * Only slot 0 is filled; any further slots start empty, which gives a destination room for
	 * overflow beyond one stack (movesWholeStack relies on its second slot).
	 */
	private static ItemStacksResourceHandler handler(int slots, Item item, int count) {
		var h = new ItemStacksResourceHandler(slots);
		h.set(0, ItemResource.of(item), count);
		return h;
	}

	/**
	 * Argument order becomes list order, and that is the index SortResult.destinationIndex
	 * reports.
	 */
	@SafeVarargs
	private static List<ResourceHandler<ItemResource>> dests(ResourceHandler<ItemResource>... handlers) {
		return Arrays.asList(handlers);
	}

	/**
	 * Sums every slot whatever its item, so one check covers mixed contents;
	 * scansPastUnmatchedStacks expects 5 × 64 = 320 this way.
	 */
	private static int total(ResourceHandler<ItemResource> h) {
		int sum = 0;
		for (int i = 0; i < h.size(); i++) sum += h.getAmountAsInt(i);
		return sum;
	}

	/**
	 * Wraps assertTrue so a failure names the quantity and shows both the expected and the actual
	 * value.
	 */
	private static void eq(GameTestHelper helper, int actual, int expected, String what) {
		helper.assertTrue(actual == expected, what + ": expected " + expected + " but got " + actual);
	}

	/**
	 * The destination's 1 plus the 64 moved gives 65; slot 0 takes 63 and the second, empty slot
	 * takes the last one, so the whole stack fits.
	 */
	private static void movesWholeStack(GameTestHelper helper) {
		var input = handler(1, Items.IRON_INGOT, 64);
		var dest = handler(2, Items.IRON_INGOT, 1);

		SortEngine.SortResult r = SortEngine.sortOne(input, 0, dests(dest), Config.groupTags());

		eq(helper, r.moved(), 64, "moved");
		eq(helper, r.destinationIndex(), 0, "destinationIndex");
		eq(helper, total(input), 0, "input total");
		eq(helper, total(dest), 65, "dest total");
		helper.succeed();
	}

	private static void noMatchStaysInInput(GameTestHelper helper) {
		var input = handler(2, Items.IRON_INGOT, 10);
		var dest = handler(1, Items.STONE, 5);

		SortEngine.SortResult r = SortEngine.sortOne(input, 0, dests(dest), Config.groupTags());

		eq(helper, r.moved(), 0, "moved");
		// Nothing moved from a 2-slot input started at cursor 0, so the test expects the cursor to
		// step on to 1 and destinationIndex to be -1.
		eq(helper, r.nextCursor(), 1, "nextCursor");
		eq(helper, r.destinationIndex(), -1, "destinationIndex");
		eq(helper, total(input), 10, "input total");
		eq(helper, total(dest), 5, "dest total");
		helper.succeed();
	}

	// All matching destinations have room; the earliest destination index takes the item.
	private static void firstDestinationWins(GameTestHelper helper) {
		var input = handler(1, Items.IRON_INGOT, 10);
		var d0 = handler(2, Items.IRON_INGOT, 1);
		var d1 = handler(2, Items.IRON_INGOT, 1);

		SortEngine.SortResult r = SortEngine.sortOne(input, 0, dests(d0, d1), Config.groupTags());

		eq(helper, r.destinationIndex(), 0, "destinationIndex");
		// d0 takes all 10 (1 + 10 = 11) even though d1 also matches and has room.
		eq(helper, total(d0), 11, "d0");
		eq(helper, total(d1), 1, "d1");
		helper.succeed();
	}

	/**
	 * d0 is one slot holding 60 of a 64-stack item, so it takes only 4; d1 also matches and has
	 * room but must not receive the other 60.
	 */
	private static void fullTargetKeepsRemainder(GameTestHelper helper) {
		var input = handler(1, Items.IRON_INGOT, 64);
		var d0 = handler(1, Items.IRON_INGOT, 60);
		var d1 = handler(2, Items.IRON_INGOT, 1);

		SortEngine.SortResult r = SortEngine.sortOne(input, 0, dests(d0, d1), Config.groupTags());

		// 64 offered, 4 fit into d0, so 60 stay in the input.
		eq(helper, r.moved(), 4, "moved");
		eq(helper, total(d0), 64, "d0");
		eq(helper, total(input), 60, "input");
		eq(helper, total(d1), 1, "d1 (no fallback)");
		helper.succeed();
	}

	/**
	 * The two swords are different items, so this move depends on Config.groupTags() putting them
	 * in one group; swords don't stack, so the sword lands in the destination's empty second slot,
	 * making its total 2.
	 */
	private static void groupTagMatch(GameTestHelper helper) {
		var input = handler(1, Items.DIAMOND_SWORD, 1);
		var dest = handler(2, Items.WOODEN_SWORD, 1);

		SortEngine.SortResult r = SortEngine.sortOne(input, 0, dests(dest), Config.groupTags());

		eq(helper, r.moved(), 1, "moved");
		eq(helper, total(input), 0, "input");
		eq(helper, total(dest), 2, "dest");
		helper.succeed();
	}

	/**
	 * Slot 0 holds stone, which matches nothing; slot 1 holds iron, which matches the destination.
	 */
	private static void cursorRoundRobin(GameTestHelper helper) {
		var input = handler(2, Items.STONE, 5);
		input.set(1, ItemResource.of(Items.IRON_INGOT), 7);
		var dest = handler(2, Items.IRON_INGOT, 1);

		SortEngine.SortResult first = SortEngine.sortOne(input, 0, dests(dest), Config.groupTags());
		eq(helper, first.moved(), 7, "run 1 moved");
		// Starting at 0, stone is passed over and iron in slot 1 moves; the next cursor is (1 + 1)
		// mod 2 = 0.
		eq(helper, first.nextCursor(), 0, "run 1 cursor (slot after the moved slot, wrapped)");
		eq(helper, total(dest), 8, "dest");
		eq(helper, total(input), 5, "input");

		SortEngine.SortResult second = SortEngine.sortOne(input, first.nextCursor(), dests(dest), Config.groupTags());
		// From cursor 0 only stone remains, so nothing moves and the cursor steps to 1.
		eq(helper, second.moved(), 0, "run 2 moved");
		eq(helper, second.nextCursor(), 1, "run 2 cursor");
		eq(helper, total(input), 5, "input after run 2");
		helper.succeed();
	}

	// The only match sits past several unmatched stacks, so it is found only if the input is scanned beyond the cursor slot.
	private static void scansPastUnmatchedStacks(GameTestHelper helper) {
		var input = new ItemStacksResourceHandler(6);
		Item[] overflow = {Items.STONE, Items.DIRT, Items.SAND, Items.GRAVEL, Items.COBBLESTONE};
		// Slots 0 to 4 get 64 each of five unmatched items; slot 5 holds the only iron.
		for (int i = 0; i < overflow.length; i++) input.set(i, ItemResource.of(overflow[i]), 64);
		input.set(5, ItemResource.of(Items.IRON_INGOT), 20);
		var dest = handler(2, Items.IRON_INGOT, 1);

		SortEngine.SortResult r = SortEngine.sortOne(input, 0, dests(dest), Config.groupTags());

		eq(helper, r.moved(), 20, "moved");
		eq(helper, r.destinationIndex(), 0, "destinationIndex");
		// The move came from slot 5 of 6, so the cursor wraps to (5 + 1) mod 6 = 0.
		eq(helper, r.nextCursor(), 0, "nextCursor");
		eq(helper, total(dest), 21, "dest");
		eq(helper, total(input), 320, "input keeps the overflow");
		helper.succeed();
	}

	private static void destinationAcceptsZeroCommitsNothing(GameTestHelper helper) {
		var input = handler(1, Items.IRON_INGOT, 64);
		var backing = handler(2, Items.IRON_INGOT, 1);
		// The test expects nothing to move through this wrapper: the input keeps its 64 and the
		// backing keeps its single item.
		ResourceHandler<ItemResource> dest = TestHandlers.refusesInsert(backing);

		SortEngine.SortResult r = SortEngine.sortOne(input, 0, dests(dest), Config.groupTags());

		eq(helper, r.moved(), 0, "moved");
		eq(helper, r.destinationIndex(), -1, "destinationIndex");
		eq(helper, input.getAmountAsInt(0), 64, "input slot unchanged");
		// Checks the resource as well as the amount, so an emptied and refilled slot would not
		// pass.
		helper.assertTrue(input.getResource(0).is(Items.IRON_INGOT), "input slot should still hold iron");
		eq(helper, total(backing), 1, "dest unchanged");
		eq(helper, total(input) + total(backing), 65, "conserved");
		helper.succeed();
	}

	private static void giveBackRefusedCommitsNothing(GameTestHelper helper) {
		var inputBacking = handler(1, Items.IRON_INGOT, 64);
		ResourceHandler<ItemResource> input = TestHandlers.refusesInsert(inputBacking);

		var destBacking = handler(1, Items.IRON_INGOT, 1);
		// Here the input is wrapped by refusesInsert and the destination is capped at 10; the test
		// expects no move at all, although the capped destination alone would take 10.
		ResourceHandler<ItemResource> dest = TestHandlers.capped(destBacking, 10);

		SortEngine.SortResult r = SortEngine.sortOne(input, 0, dests(dest), Config.groupTags());

		eq(helper, r.moved(), 0, "moved");
		eq(helper, r.destinationIndex(), -1, "destinationIndex");
		eq(helper, total(inputBacking), 64, "input unchanged");
		eq(helper, total(destBacking), 1, "dest unchanged");
		eq(helper, total(inputBacking) + total(destBacking), 65, "conserved");
		helper.succeed();
	}

	// A null destination entry is skipped; a later matching one still takes the item.
	private static void nullDestinationSkipped(GameTestHelper helper) {
		var input = handler(1, Items.IRON_INGOT, 10);
		var dest = handler(2, Items.IRON_INGOT, 1);
		// The casts let Arrays.asList infer ResourceHandler<ItemResource> with a null first
		// element; destinationIndex 1 counts the null's position.
		var list = Arrays.asList((ResourceHandler<ItemResource>) null, (ResourceHandler<ItemResource>) dest);

		SortEngine.SortResult r = SortEngine.sortOne(input, 0, list, Config.groupTags());

		eq(helper, r.destinationIndex(), 1, "destinationIndex");
		eq(helper, total(dest), 11, "dest");
		helper.succeed();
	}

	// A destination that only accepts part of the offer: the accepted part moves, the rest stays.
	private static void partialInsertKeepsRemainder(GameTestHelper helper) {
		var input = handler(1, Items.IRON_INGOT, 64);
		ResourceHandler<ItemResource> dest = TestHandlers.capped(handler(1, Items.IRON_INGOT, 1), 10);

		SortEngine.SortResult r = SortEngine.sortOne(input, 0, dests(dest), Config.groupTags());

		// The cap allows 10: the destination goes from 1 to 11 and the input from 64 to 54, for 65
		// in total.
		eq(helper, r.moved(), 10, "moved");
		eq(helper, total(dest), 11, "dest");
		eq(helper, total(input), 54, "input");
		eq(helper, total(input) + total(dest), 65, "conserved");
		helper.succeed();
	}

	// A slot locked to an item but holding none of it must not count as a match.
	private static void zeroAmountSlotIsNotAMatch(GameTestHelper helper) {
		var input = handler(1, Items.IRON_INGOT, 10);
		ResourceHandler<ItemResource> locked = TestHandlers.lockedEmpty(Items.IRON_INGOT);

		// containsKey is checked on its own first, then again through sortOne.
		helper.assertFalse(SortEngine.containsKey(locked, new MatchKey.ItemKey(Items.IRON_INGOT), Config.groupTags()),
				"locked empty slot must not match");

		SortEngine.SortResult r = SortEngine.sortOne(input, 0, dests(locked), Config.groupTags());
		eq(helper, r.moved(), 0, "moved");
		eq(helper, total(input), 10, "input");
		helper.succeed();
	}

	private static void keysInKeepsSlotOrder(GameTestHelper helper) {
		var h = new ItemStacksResourceHandler(4);
		h.set(0, ItemResource.of(Items.SAND), 1);
		h.set(1, ItemResource.of(Items.STONE), 1);
		h.set(2, ItemResource.of(Items.SAND), 1);   // duplicate key
		h.set(3, ItemResource.of(Items.DIRT), 1);

		// Slot 2 repeats slot 0's key, so the set holds three keys in the order of first
		// appearance: SAND, STONE, DIRT.
		Set<MatchKey> keys = SortEngine.keysIn(h, Config.groupTags());

		// The type is checked first because only an insertion-ordered set makes the order
		// comparison below meaningful.
		helper.assertTrue(keys instanceof LinkedHashSet, "keysIn should be a LinkedHashSet");
		List<MatchKey> expected = List.of(
				new MatchKey.ItemKey(Items.SAND),
				new MatchKey.ItemKey(Items.STONE),
				new MatchKey.ItemKey(Items.DIRT));
		helper.assertTrue(List.copyOf(keys).equals(expected),
				"keys should follow slot order " + expected + " but were " + keys);
		helper.succeed();
	}
}
