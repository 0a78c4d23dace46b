// Stand-in for the Minecraft host's datagen: the base of a mod's block drops; each table
// <ns>:blocks/<block> is one pool rolled once.
package net.minecraft.data.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.function.BiConsumer;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public abstract class BlockLootSubProvider implements LootTableSubProvider {
    private BiConsumer<Identifier, JsonObject> output;

    /** The plain tables made here need no registry lookups. */
    protected BlockLootSubProvider(HolderLookup.Provider registries) {
    }

    protected abstract void generate();

    @Override
    public void generate(BiConsumer<Identifier, JsonObject> output) {
        this.output = output;
        generate();
    }

    /** The block drops its own item, unless an explosion destroyed it. */
    protected void dropSelf(Block block) {
        Identifier blockId = BuiltInRegistries.get(Registries.BLOCK).getKey(block);
        Identifier itemId = BuiltInRegistries.get(Registries.ITEM).getKey(block.asItem());
        JsonObject entry = new JsonObject();
        entry.addProperty("type", "minecraft:item");
        entry.addProperty("name", itemId.toString());
        JsonObject condition = new JsonObject();
        condition.addProperty("condition", "minecraft:survives_explosion");
        JsonObject pool = new JsonObject();
        pool.addProperty("rolls", 1.0);
        pool.add("entries", single(entry));
        pool.add("conditions", single(condition));
        JsonObject table = new JsonObject();
        table.add("pools", single(pool));
        output.accept(Identifier.fromNamespaceAndPath(blockId.getNamespace(), "blocks/" + blockId.getPath()), table);
    }

    private static JsonArray single(JsonObject element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }
}
