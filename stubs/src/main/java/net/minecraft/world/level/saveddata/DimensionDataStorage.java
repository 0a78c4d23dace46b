// Stand-in for the Minecraft host: a level's saved data, kept as JSON files data/<ns>/<path>.json
// under the level's folder when it has one.
package net.minecraft.world.level.saveddata;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.jspecify.annotations.Nullable;

/**
 * Unlike the host, which stores saved data as NBT files, this stub decodes each type's data on its
 * first request and caches it, so later changes to the file are not seen; saveAndJoin writes only
 * dirty entries and then clears their flag.
 */
public final class DimensionDataStorage {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final @Nullable Path folder;
    private final Map<SavedDataType<?>, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(@Nullable Path folder) {
        this.folder = folder;
    }

    private @Nullable Path file(SavedDataType<?> type) {
        return folder == null ? null : folder.resolve(type.id().getNamespace()).resolve(type.id().getPath() + ".json");
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) cache.computeIfAbsent(type, t -> {
            Path file = file(type);
            if (file != null && Files.exists(file)) {
                try {
                    return type.codec().decode(GSON.fromJson(Files.readString(file), Object.class));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            return type.constructor().get();
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void saveAndJoin() {
        cache.forEach((type, data) -> {
            Path file = file(type);
            if (file == null || !data.isDirty())
                return;
            try {
                Files.createDirectories(file.getParent());
                Files.writeString(file, GSON.toJson(((SavedDataType) type).codec().encode(data)));
                data.setDirty(false);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
