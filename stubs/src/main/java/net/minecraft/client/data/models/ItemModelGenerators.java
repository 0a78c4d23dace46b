// Stand-in for the Minecraft host's datagen: makes item models and item model definitions.
package net.minecraft.client.data.models;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.function.BiConsumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ItemModelGenerators {
    private final PackOutput output;
    private final BiConsumer<Path, JsonElement> out;

    ItemModelGenerators(PackOutput output, BiConsumer<Path, JsonElement> out) {
        this.output = output;
        this.out = out;
    }

    /** A flat item/<name> texture held like a tool. */
    public void generateHandheldItem(Item item) {
        Identifier id = BuiltInRegistries.get(Registries.ITEM).getKey(item);
        Identifier model = Identifier.fromNamespaceAndPath(id.getNamespace(), "item/" + id.getPath());
        JsonObject textures = new JsonObject();
        textures.addProperty("layer0", model.toString());
        JsonObject modelJson = new JsonObject();
        modelJson.addProperty("parent", "minecraft:item/handheld");
        modelJson.add("textures", textures);
        out.accept(output.json("assets", "models/item", id), modelJson);
        out.accept(output.json("assets", "items", id), ModelProvider.itemDefinition(model));
    }
}
