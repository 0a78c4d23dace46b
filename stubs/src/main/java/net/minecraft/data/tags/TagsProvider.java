// Stand-in for the Minecraft host's datagen: writes the tags a mod declares for one registry to
// data/<tag ns>/tags/<registry>/<path>.json. Every entry must exist in the registry.
package net.minecraft.data.tags;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public abstract class TagsProvider<T> implements DataProvider {
    private final PackOutput output;
    private final ResourceKey<? extends Registry<T>> registry;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final String modId;
    private final Map<TagKey<T>, TagAppender<T>> tags = new LinkedHashMap<>();

    protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registry,
            CompletableFuture<HolderLookup.Provider> lookupProvider, String modId) {
        this.output = output;
        this.registry = registry;
        this.lookupProvider = lookupProvider;
        this.modId = modId;
    }

    protected abstract void addTags(HolderLookup.Provider registries);

    protected TagAppender<T> tag(TagKey<T> tag) {
        return tags.computeIfAbsent(tag, t -> new TagAppender<>());
    }

    @Override
    public void run(BiConsumer<Path, JsonElement> out) {
        HolderLookup.Provider registries = lookupProvider.join();
        tags.clear();
        addTags(registries);
        HolderLookup.RegistryLookup<T> entries = registries.lookupOrThrow(registry);
        tags.forEach((tag, appender) -> {
            JsonArray values = new JsonArray();
            // The first key absent from the registry throws at once here, whereas vanilla gathers
            // every missing reference of a tag and reports them together.
            for (ResourceKey<T> key : appender.keys)
                values.add(entries.getOrThrow(key).key().identifier().toString());
            JsonObject json = new JsonObject();
            json.add("values", values);
            out.accept(output.json("data", "tags/" + registry.identifier().getPath(), tag.location()), json);
        });
    }

    @Override
    public String getName() {
        return "Tags for " + registry.identifier() + " mod id " + modId;
    }

    public static final class TagAppender<T> {
        private final Set<ResourceKey<T>> keys = new LinkedHashSet<>();

        @SafeVarargs
        public final TagAppender<T> add(ResourceKey<T>... added) {
            Collections.addAll(keys, added);
            return this;
        }
    }
}
