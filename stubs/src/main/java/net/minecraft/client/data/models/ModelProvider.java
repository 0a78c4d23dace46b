// Stand-in for the Minecraft host's datagen: the base of a mod's model definitions. Writes what
// the generators make under assets/ and checks that every block of the mod has a blockstate file
// and every item an item model definition.
package net.minecraft.client.data.models;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public abstract class ModelProvider implements DataProvider {
    private final PackOutput output;
    private final String modId;

    public ModelProvider(PackOutput output, String modId) {
        this.output = output;
        this.modId = modId;
    }

    protected abstract void registerModels(BlockModelGenerators blockModels, ItemModelGenerators itemModels);

    @Override
    public void run(BiConsumer<Path, JsonElement> out) {
        Set<Path> written = new HashSet<>();
        BiConsumer<Path, JsonElement> recording = (path, json) -> {
            written.add(path);
            out.accept(path, json);
        };
        registerModels(new BlockModelGenerators(output, recording), new ItemModelGenerators(output, recording));
        checkAll(Registries.BLOCK, "blockstates", written);
        checkAll(Registries.ITEM, "items", written);
    }

    private <T> void checkAll(ResourceKey<? extends Registry<T>> registry, String kind, Set<Path> written) {
        for (Identifier id : BuiltInRegistries.get(registry).keySet())
            if (id.getNamespace().equals(modId) && !written.contains(output.json("assets", kind, id)))
                throw new IllegalStateException("Missing " + kind + " definition for " + id);
    }

    @Override
    public String getName() {
        return "Model Definitions for " + modId;
    }

    /** An item model definition that shows one model. */
    static JsonObject itemDefinition(Identifier model) {
        JsonObject inner = new JsonObject();
        inner.addProperty("type", "minecraft:model");
        inner.addProperty("model", model.toString());
        JsonObject json = new JsonObject();
        json.add("model", inner);
        return json;
    }
}
