package si.torranor.projects.menu;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;

import si.torranor.projects.Config;
import si.torranor.projects.block.entity.SorterControllerBlockEntity;
import si.torranor.projects.sorting.MatchKey;
import si.torranor.projects.sorting.SortEngine;
import si.torranor.projects.sorting.StorageAccess;

/**
 * Server-computed report backing the controller status screen, streamed to the client in the
 * menu-open packet.
 *
 * @param controller      the controller block position
 * @param rows            linked containers, capped at {@link #MAX_ROWS}
 * @param hiddenRows      links beyond the row cap
 * @param warnings        sort keys present in two or more containers, capped at {@link #MAX_WARNINGS}
 * @param hiddenWarnings  overlap warnings beyond the warning cap
 */
public record ControllerSnapshot(BlockPos controller,
                                 List<Row> rows,
                                 int hiddenRows,
                                 List<Warning> warnings,
                                 int hiddenWarnings) {

    /**
     * Decoding rejects longer lists, so build must never put more than these into rows or
     * warnings. Anything over the cap is only counted.
     */
    public static final int MAX_ROWS = 256;
    public static final int MAX_WARNINGS = 64;

    /**
     * Sent as the enum ordinal. Both sides need the same constant order, and reordering
     * StorageStatus changes what a sent number means.
     */
    private static final StreamCodec<ByteBuf, StorageAccess.StorageStatus> STATUS_CODEC =
            ByteBufCodecs.idMapper(i -> StorageAccess.StorageStatus.values()[i],
                    StorageAccess.StorageStatus::ordinal);

    /** One linked container. {@code icon} is {@link Items#AIR} when the chunk is unloaded. */
    public record Row(BlockPos pos, Item icon, Component name, int distance, StorageAccess.StorageStatus status) {
        public static final StreamCodec<RegistryFriendlyByteBuf, Row> STREAM_CODEC = StreamCodec.composite(
                BlockPos.STREAM_CODEC, Row::pos,
                ByteBufCodecs.registry(Registries.ITEM), Row::icon,
                ComponentSerialization.STREAM_CODEC, Row::name,
                ByteBufCodecs.VAR_INT, Row::distance,
                ControllerSnapshot.STATUS_CODEC, Row::status,
                Row::new);
    }

    /** A sort key found in two or more containers. */
    public record Warning(Component keyName, List<BlockPos> positions) {
        public static final StreamCodec<RegistryFriendlyByteBuf, Warning> STREAM_CODEC = StreamCodec.composite(
                ComponentSerialization.STREAM_CODEC, Warning::keyName,
                BlockPos.STREAM_CODEC.apply(ByteBufCodecs.list()), Warning::positions,
                Warning::new);
    }

    /**
     * Field order here is the packet layout that the client constructor of ControllerMenu decodes.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ControllerSnapshot> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, ControllerSnapshot::controller,
            Row.STREAM_CODEC.apply(ByteBufCodecs.list(MAX_ROWS)), ControllerSnapshot::rows,
            ByteBufCodecs.VAR_INT, ControllerSnapshot::hiddenRows,
            Warning.STREAM_CODEC.apply(ByteBufCodecs.list(MAX_WARNINGS)), ControllerSnapshot::warnings,
            ByteBufCodecs.VAR_INT, ControllerSnapshot::hiddenWarnings,
            ControllerSnapshot::new);

    /** Builds the report by scanning the controller's links and their reachable handlers. */
    public static ControllerSnapshot build(ServerLevel level, SorterControllerBlockEntity be) {
        BlockPos controller = be.getBlockPos();
        List<Row> rows = new ArrayList<>();
        // Insertion order keeps warnings in the order keys are first seen while walking the links.
        // That makes the capped subset repeatable.
        Map<MatchKey, List<BlockPos>> keyPositions = new LinkedHashMap<>();
        int hiddenRows = 0;
        BlockPos input = be.inputPos();
        // Links walked so far. As in the sort's destinations, each is recorded even when unloaded.
        Set<BlockPos> seen = new HashSet<>();
        // Every link is still checked for overlaps after the row cap is hit. The cap only limits
        // what is displayed.
        for (BlockPos pos : be.links()) {
            seen.add(pos);
            StorageAccess.StorageStatus status = StorageAccess.status(level, pos);

            if (rows.size() < MAX_ROWS) {
                // Straight-line distance rounded to whole blocks: an offset of (3,4,0) gives
                // sqrt(25) = 5, and (1,1,1) gives sqrt(3) ≈ 1.73, which rounds to 2.
                int distance = (int) Math.round(Math.sqrt(controller.distSqr(pos)));
                rows.add(new Row(pos, icon(level, pos, status), name(level, pos, status), distance, status));
            } else {
                hiddenRows++;
            }

            // Only reachable containers are scanned for keys. Other statuses still get a row but
            // never add to warnings.
            if (status != StorageAccess.StorageStatus.OK && status != StorageAccess.StorageStatus.FULL) {
                continue;
            }
            // Like the sort, each storage counts once: the input, its partner half and the later
            // half of a double chest add no keys.
            Optional<BlockPos> partner = StorageAccess.partnerPos(level, pos);
            if (pos.equals(input) || partner.filter(p -> p.equals(input) || seen.contains(p)).isPresent()) {
                continue;
            }
            ResourceHandler<ItemResource> handler = StorageAccess.handler(level, pos);
            if (handler == null) {
                continue;
            }
            for (MatchKey key : SortEngine.keysIn(handler, Config.groupTags())) {
                keyPositions.computeIfAbsent(key, k -> new ArrayList<>()).add(pos);
            }
        }

        List<Warning> warnings = new ArrayList<>();
        int hiddenWarnings = 0;
        for (Map.Entry<MatchKey, List<BlockPos>> entry : keyPositions.entrySet()) {
            // A key held by a single container is not an overlap.
            if (entry.getValue().size() < 2) {
                continue;
            }
            if (warnings.size() < MAX_WARNINGS) {
                // The copy gives each warning its own immutable list, detached from the map being
                // built.
                warnings.add(new Warning(entry.getKey().displayName(), List.copyOf(entry.getValue())));
            } else {
                hiddenWarnings++;
            }
        }

        return new ControllerSnapshot(controller, List.copyOf(rows), hiddenRows, List.copyOf(warnings), hiddenWarnings);
    }

    /**
     * AIR marks an unloaded chunk. A present block with no item form also falls back to BARRIER,
     * so the screen never shows it as unloaded.
     */
    private static Item icon(ServerLevel level, BlockPos pos, StorageAccess.StorageStatus status) {
        return switch (status) {
            case NOT_LOADED -> Items.AIR;
            case MISSING -> Items.BARRIER;
            default -> {
                Item item = level.getBlockState(pos).getBlock().asItem();
                yield item == Items.AIR ? Items.BARRIER : item;
            }
        };
    }

    /**
     * Unloaded and missing positions get fixed translatable labels because their block state can't
     * be read.
     */
    private static Component name(ServerLevel level, BlockPos pos, StorageAccess.StorageStatus status) {
        return switch (status) {
            case NOT_LOADED -> Component.translatable("gui.autosorter.storage.unknown");
            case MISSING -> Component.translatable("gui.autosorter.storage.missing");
            default -> level.getBlockState(pos).getBlock().getName();
        };
    }
}
