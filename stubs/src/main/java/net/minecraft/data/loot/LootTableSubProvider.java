// Stand-in for the Minecraft host's datagen: makes some loot tables, each by its id.
package net.minecraft.data.loot;

import com.google.gson.JsonObject;

import java.util.function.BiConsumer;

import net.minecraft.resources.Identifier;

public interface LootTableSubProvider {
    void generate(BiConsumer<Identifier, JsonObject> output);
}
