package si.torranor.projects.sorting;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.ResourceHandlerUtil;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;

import org.jspecify.annotations.Nullable;

/**
 * One stateless sorting step: move at most one slot's items from the input to the first destination that
 * already holds something with the same match key, then stop.
 */
public final class SortEngine {

    private SortEngine() {}

    /**
     * Result of one sort step.
     *
     * @param nextCursor     where the next step resumes scanning
     * @param moved          the amount actually moved; 0 if nothing moved
     * @param destinationIndex index of the destination that received the item, or -1
     */
    public record SortResult(int nextCursor, int moved, int destinationIndex) {
    }

    /**
     * Performs a single sort step against already-resolved destination handlers.
     *
     * <p>Resumable: scanning starts at {@code cursor} and wraps around, and {@code nextCursor} points one
     * past the slot that moved, or one past the start if nothing moved. Destinations that are {@code null}
     * are skipped.
     *
     * @param destinations destination handlers; {@code null} entries are unresolved / no capability
     */
    public static SortResult sortOne(ResourceHandler<ItemResource> input, int cursor,
                                     List<@Nullable ResourceHandler<ItemResource>> destinations,
                                     List<TagKey<Item>> groupTags) {
        int size = input.size();
        if (size == 0) {
            // Nothing to scan, and floorMod by zero would throw.
            return new SortResult(0, 0, -1);
        }

        // floorMod keeps any cursor in range, e.g. cursor -1 with size 27 starts at slot 26.
        int start = Math.floorMod(cursor, size);
        // Each destination's match-key set doesn't change mid-step, so compute it lazily once and reuse it
        // for every slot.
        List<@Nullable Set<MatchKey>> destKeys = null;
        for (int step = 0; step < size; step++) {
            // Visits every slot exactly once: start 25, size 27 goes 25, 26, 0, …, 24.
            int slot = (start + step) % size;
            ItemResource resource = input.getResource(slot);
            int amount = input.getAmountAsInt(slot);
            if (resource.isEmpty() || amount <= 0) {
                continue;
            }
            // Built only after a non-empty slot turns up, so an empty input never scans
            // destinations.
            if (destKeys == null) {
                destKeys = new ArrayList<>(destinations.size());
                for (ResourceHandler<ItemResource> dest : destinations) {
                    destKeys.add(dest == null ? null : keysIn(dest, groupTags));
                }
            }
            // Find a destination before extracting anything, so unmatched slots are never touched.
            MatchKey key = MatchKey.of(resource, groupTags);
            int destIndex = -1;
            // The first matching destination in list order wins; list order is the priority.
            for (int i = 0; i < destKeys.size(); i++) {
                Set<MatchKey> keys = destKeys.get(i);
                if (keys != null && keys.contains(key)) {
                    destIndex = i;
                    break;
                }
            }
            if (destIndex >= 0) {
                int moved = move(input, slot, resource, amount, destinations.get(destIndex));
                // A match that moved nothing falls through to later slots instead of ending the
                // step.
                if (moved > 0) {
                    // Resume after the moved slot, e.g. slot 26 of 27 gives nextCursor 0.
                    return new SortResult((slot + 1) % size, moved, destIndex);
                }
            }
        }
        // Nothing moved: still advance one past the start, so the next step begins elsewhere.
        return new SortResult((start + 1) % size, 0, -1);
    }

    /**
     * Moves all, some, or none of the requested amount. Returns the number moved; anything that doesn't
     * make it stays in the source.
     */
    private static int move(ResourceHandler<ItemResource> input, int slot, ItemResource resource, int amount,
                            ResourceHandler<ItemResource> dest) {
        // Every return before commit() rolls the transaction back, undoing the extraction, so
        // items are never lost.
        try (Transaction tx = Transaction.openRoot()) {
            int extracted = input.extract(slot, resource, amount, tx);
            if (extracted <= 0) return 0;
            int inserted = ResourceHandlerUtil.insertStacking(dest, resource, extracted, tx);
            // Nothing fit: return uncommitted so the extracted items go back.
            if (inserted <= 0) return 0;
            if (inserted < extracted) {
                // Partial fit: put the overflow back before committing.
                int leftover = extracted - inserted;
                // If the overflow can't all go back, the whole move is rolled back rather than
                // committed short.
                if (input.insert(slot, resource, leftover, tx) != leftover) return 0;
            }
            tx.commit();
            return inserted;
        }
    }

    /** Whether the handler currently holds any item with the given match key. */
    public static boolean containsKey(ResourceHandler<ItemResource> handler, MatchKey key,
                                      List<TagKey<Item>> groupTags) {
        for (int i = 0; i < handler.size(); i++) {
            ItemResource resource = handler.getResource(i);
            // Same emptiness rule as keysIn, so both agree on what counts as present.
            if (!resource.isEmpty() && handler.getAmountAsInt(i) > 0 && MatchKey.of(resource, groupTags).equals(key)) {
                return true;
            }
        }
        return false;
    }

    /** The match keys present in a handler, in slot order. */
    public static Set<MatchKey> keysIn(ResourceHandler<ItemResource> handler, List<TagKey<Item>> groupTags) {
        // Keeps first-seen slot order and drops duplicate keys.
        Set<MatchKey> keys = new LinkedHashSet<>();
        for (int i = 0; i < handler.size(); i++) {
            ItemResource resource = handler.getResource(i);
            if (!resource.isEmpty() && handler.getAmountAsInt(i) > 0) {
                keys.add(MatchKey.of(resource, groupTags));
            }
        }
        return keys;
    }
}
