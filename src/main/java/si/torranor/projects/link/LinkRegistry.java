/*
 * Stores storage-to-controller ownership as a HashMap keyed by storage position and saves it with
 * the level as a SavedData list of storage/controller pairs. The codec rebuilds the map from that
 * list on load and flattens it back on save; put and remove mark the data dirty so changes get
 * written. Each storage has one controller at most: a second put for the same storage replaces the
 * first. Lookups by controller scan the whole map.
 */
package si.torranor.projects.link;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * Records which controller owns which storage, keyed by the storage position.
 */
public class LinkRegistry extends SavedData {
    private record Entry(BlockPos storage, BlockPos controller) {
        static final Codec<Entry> CODEC = RecordCodecBuilder.create(i -> i.group(
                BlockPos.CODEC.fieldOf("storage").forGetter(Entry::storage),
                BlockPos.CODEC.fieldOf("controller").forGetter(Entry::controller)).apply(i, Entry::new));
    }

    /**
     * On load a duplicate storage in the list keeps the last controller, since each entry is put
     * into the map in turn.
     */
    public static final Codec<LinkRegistry> CODEC = Entry.CODEC.listOf()
            .xmap(LinkRegistry::fromEntries, LinkRegistry::entries);

    public static final SavedDataType<LinkRegistry> TYPE = new SavedDataType<>(
            Identifier.fromNamespaceAndPath("autosorter", "links"),
            LinkRegistry::new,
            CODEC);

    private final Map<BlockPos, BlockPos> owners = new HashMap<>();

    public static LinkRegistry get(ServerLevel level) {
        // computeIfAbsent returns the level's stored instance, or creates an empty one through
        // LinkRegistry::new, so callers on the same level share one map.
        return level.getDataStorage().computeIfAbsent(TYPE);
    }

    private static LinkRegistry fromEntries(List<Entry> entries) {
        LinkRegistry registry = new LinkRegistry();
        entries.forEach(e -> registry.owners.put(e.storage(), e.controller()));
        return registry;
    }

    private List<Entry> entries() {
        return owners.entrySet().stream().map(e -> new Entry(e.getKey(), e.getValue())).toList();
    }

    public Optional<BlockPos> ownerOf(BlockPos storage) {
        return Optional.ofNullable(owners.get(storage));
    }

    List<BlockPos> storagesOwnedBy(BlockPos controller) {
        return owners.entrySet().stream()
                .filter(e -> e.getValue().equals(controller))
                .map(Map.Entry::getKey)
                .toList();
    }

    void put(BlockPos storage, BlockPos controller) {
        // Keys are stored immutable, because a mutable BlockPos changed after insertion would no
        // longer be found in the HashMap.
        owners.put(storage.immutable(), controller.immutable());
        setDirty();
    }

    void remove(BlockPos storage) {
        // Only an actual removal marks the data dirty, so removing an absent storage does not
        // force a save.
        if (owners.remove(storage) != null) {
            setDirty();
        }
    }
}
