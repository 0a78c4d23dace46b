// Stand-in for the Minecraft host's datagen: the base of a mod's model definitions. Writes what
// the generators make under assets/.
package net.minecraft.client.data.models;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.function.BiConsumer;

import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;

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
        registerModels(new BlockModelGenerators(output, out), new ItemModelGenerators(output, out));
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
