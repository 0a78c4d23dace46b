/*
 * Keeps two records of each link in step: the LinkRegistry map from storage to controller, and the
 * controller block entity's own link list. link runs its checks in a fixed order and returns the
 * first failing LinkResult; it writes both records only when every check passes. Double chests
 * count as one storage: link refuses a half whose partner is owned, and unlink and ownerOf fall
 * back to the partner's entry. Registry entries whose controller is unloaded are left untouched,
 * because that controller's list cannot be checked.
 */
package si.torranor.projects.link;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

import si.torranor.projects.Config;
import si.torranor.projects.block.entity.SorterControllerBlockEntity;
import si.torranor.projects.registry.ModBlocks;
import si.torranor.projects.sorting.StorageAccess;

/**
 * Changes the registry and the BE link lists together, so that both stay in step.
 */
public final class LinkManager {
    private LinkManager() {
    }

    /**
     * IS_CONTROLLER is tested before hasStorage, so clicking a controller reports that rather than
     * whatever the storage check would give.
     */
    public static LinkResult link(ServerLevel level, BlockPos controller, BlockPos storage) {
        if (!level.isLoaded(controller)
                || !(level.getBlockEntity(controller) instanceof SorterControllerBlockEntity be)) {
            return LinkResult.NO_CONTROLLER;
        }
        // An unloaded storage cannot be inspected, so it reports NOT_STORAGE.
        if (!level.isLoaded(storage)) {
            return LinkResult.NOT_STORAGE;
        }
        if (level.getBlockState(storage).is(ModBlocks.SORTER_CONTROLLER.get())) {
            return LinkResult.IS_CONTROLLER;
        }
        if (!StorageAccess.hasStorage(level, storage)) {
            return LinkResult.NOT_STORAGE;
        }
        // the controller's input, or either half of it, cannot be linked
        Optional<BlockPos> partner = StorageAccess.partnerPos(level, storage);
        BlockPos input = be.inputPos();
        Optional<BlockPos> inputPartner = StorageAccess.partnerPos(level, input);
        // The three tests cover the storage being the input, the storage's partner being the
        // input, and the input's partner being the storage. For an input double chest at (0, 0, 0)
        // and (1, 0, 0), clicking either position gives IS_INPUT.
        if (storage.equals(input)
                || partner.equals(Optional.of(input))
                || inputPartner.equals(Optional.of(storage))) {
            return LinkResult.IS_INPUT;
        }
        if (!withinDistance(controller, storage, Config.MAX_LINK_DISTANCE.get())) {
            return LinkResult.TOO_FAR;
        }

        LinkRegistry registry = LinkRegistry.get(level);
        // drop registry entries whose loaded controller no longer lists them
        dropIfStale(level, registry, storage);
        // Stale entries are dropped for both halves first, so a chest left in the registry by a
        // controller that no longer lists it can be linked again.
        partner.ifPresent(p -> dropIfStale(level, registry, p));

        // If either half is owned, the whole double chest counts as taken.
        if (registry.ownerOf(storage).isPresent() || partner.flatMap(registry::ownerOf).isPresent()) {
            return LinkResult.ALREADY_LINKED;
        }
        // Nothing changes before this point; the list and the registry are written together.
        be.addLink(storage);
        registry.put(storage, controller);
        return LinkResult.LINKED;
    }

    /** Unlinking either half of a double chest unlinks the whole chest. */
    public static LinkResult unlink(ServerLevel level, BlockPos storage) {
        LinkRegistry registry = LinkRegistry.get(level);
        // linked tracks which half actually holds the entry, so the removal targets the registered
        // half and not necessarily the one clicked.
        BlockPos linked = storage;
        Optional<BlockPos> owner = registry.ownerOf(storage);
        if (owner.isEmpty()) {
            Optional<BlockPos> partner = StorageAccess.partnerPos(level, storage);
            if (partner.isPresent()) {
                linked = partner.get();
                owner = registry.ownerOf(linked);
            }
        }
        if (owner.isEmpty()) {
            return LinkResult.NOT_LINKED;
        }
        remove(level, registry, linked, owner.get());
        return LinkResult.UNLINKED;
    }

    /** Unlinks every storage of the controller. */
    public static void unlinkAll(ServerLevel level, BlockPos controller) {
        LinkRegistry registry = LinkRegistry.get(level);
        // storagesOwnedBy returns a new list, so removing entries in the loop does not disturb the
        // iteration over the map.
        for (BlockPos storage : registry.storagesOwnedBy(controller)) {
            registry.remove(storage);
        }
        // the BE may already be gone
        if (level.isLoaded(controller)
                && level.getBlockEntity(controller) instanceof SorterControllerBlockEntity be) {
            be.clearLinks();
        }
    }

    public static Optional<BlockPos> ownerOf(ServerLevel level, BlockPos storage) {
        LinkRegistry registry = LinkRegistry.get(level);
        Optional<BlockPos> owner = registry.ownerOf(storage);
        // The partner is consulted only when the given position has no entry of its own.
        return owner.isPresent() ? owner : StorageAccess.partnerPos(level, storage).flatMap(registry::ownerOf);
    }

    public static boolean isOwnedBy(ServerLevel level, BlockPos storage, BlockPos controller) {
        // Looks only at the exact position, without the partner fallback that ownerOf has.
        return LinkRegistry.get(level).ownerOf(storage).filter(controller::equals).isPresent();
    }

    /**
     * Whether the storage lies within {@code max} blocks of the controller.
     */
    public static boolean withinDistance(BlockPos controller, BlockPos storage, int max) {
        // Compares the squared distance with max squared; the double cast keeps max * max from
        // overflowing int. With max 16, a storage offset (10, 0, 12) has distSqr 244, within 256.
        return storage.distSqr(controller) <= (double) max * max;
    }

    /**
     * An entry is stale only when its controller is loaded and either is not a controller block
     * entity or no longer lists the storage.
     */
    private static void dropIfStale(ServerLevel level, LinkRegistry registry, BlockPos storage) {
        Optional<BlockPos> owner = registry.ownerOf(storage);
        if (owner.isEmpty() || !level.isLoaded(owner.get())) {
            return; // nothing recorded, or the owner is not loaded (the entry may still be valid)
        }
        if (level.getBlockEntity(owner.get()) instanceof SorterControllerBlockEntity be
                && be.links().contains(storage)) {
            return; // the normal, valid link
        }
        registry.remove(storage);
    }

    private static void remove(ServerLevel level, LinkRegistry registry, BlockPos storage, BlockPos owner) {
        registry.remove(storage);
        if (level.isLoaded(owner)
                && level.getBlockEntity(owner) instanceof SorterControllerBlockEntity be) {
            be.removeLink(storage);
        }
    }
}
