// Stand-in for the Minecraft host's datagen: builds one shaped crafting recipe, saved under the
// result item's id.
package net.minecraft.data.recipes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public final class ShapedRecipeBuilder {
    private final RecipeCategory category;
    private final Item result;
    private final List<String> rows = new ArrayList<>();
    private final Map<Character, String> key = new TreeMap<>();
    private final Map<String, RecipeProvider.Criterion> criteria = new LinkedHashMap<>();

    ShapedRecipeBuilder(RecipeCategory category, Item result) {
        this.category = category;
        this.result = result;
    }

    /**
     * Rows of any width are accepted here, unlike vanilla, which throws when a row's width differs
     * from the others.
     */
    public ShapedRecipeBuilder pattern(String row) {
        rows.add(row);
        return this;
    }

    public ShapedRecipeBuilder define(char symbol, ItemLike item) {
        return define(symbol, itemId(item.asItem()).toString());
    }

    public ShapedRecipeBuilder define(char symbol, TagKey<Item> tag) {
        return define(symbol, "#" + tag.location());
    }

    /**
     * Defining a symbol twice keeps the last ingredient, and a space may be defined, whereas
     * vanilla throws in both cases.
     */
    private ShapedRecipeBuilder define(char symbol, String ingredient) {
        key.put(symbol, ingredient);
        return this;
    }

    public ShapedRecipeBuilder unlockedBy(String name, RecipeProvider.Criterion criterion) {
        criteria.put(name, criterion);
        return this;
    }

    public void save(RecipeOutput output) {
        Identifier id = itemId(result);
        // Only a missing criterion is checked here; vanilla also rejects a pattern symbol with no
        // key entry or a key entry the pattern never uses, and writes an unlock advancement.
        if (criteria.isEmpty())
            throw new IllegalStateException("No way of obtaining recipe " + id);
        JsonObject json = new JsonObject();
        json.addProperty("type", "minecraft:crafting_shaped");
        json.addProperty("category", category.craftingCategory());
        JsonObject keyJson = new JsonObject();
        key.forEach((symbol, ingredient) -> keyJson.addProperty(String.valueOf(symbol), ingredient));
        json.add("key", keyJson);
        JsonArray pattern = new JsonArray();
        rows.forEach(pattern::add);
        json.add("pattern", pattern);
        JsonObject resultJson = new JsonObject();
        resultJson.addProperty("count", 1);
        resultJson.addProperty("id", id.toString());
        json.add("result", resultJson);
        output.accept(id, json);
    }

    private static Identifier itemId(Item item) {
        return BuiltInRegistries.get(Registries.ITEM).getKey(item);
    }
}
