// Stand-in for the Minecraft host: a shaped crafting recipe read from its data file. The pattern
// is trimmed of empty outer rows and columns, and matches a trimmed grid as is or mirrored
// left to right. Keys name an item ("minecraft:iron_ingot") or an item tag ("#c:chests/wooden").
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class ShapedRecipe implements CraftingRecipe {
    private final int width;
    private final int height;
    /** Row by row; an empty cell matches only an empty stack. */
    private final List<Predicate<ItemStack>> cells;
    private final Identifier result;
    private final int count;

    private ShapedRecipe(int width, int height, List<Predicate<ItemStack>> cells, Identifier result, int count) {
        this.width = width;
        this.height = height;
        this.cells = cells;
        this.result = result;
        this.count = count;
    }

    public static ShapedRecipe fromJson(JsonObject json) {
        List<String> rows = new ArrayList<>();
        for (JsonElement row : json.getAsJsonArray("pattern"))
            rows.add(row.getAsString());
        // Sets no size limit, unlike Minecraft, which rejects a pattern of more than three rows or
        // three columns.
        if (rows.isEmpty() || rows.stream().anyMatch(r -> r.length() != rows.get(0).length()))
            throw new IllegalArgumentException("Pattern rows must be non-empty and of equal width: " + rows);
        // Trim blank outer rows, then blank outer columns.
        while (!rows.isEmpty() && rows.get(0).isBlank())
            rows.remove(0);
        while (!rows.isEmpty() && rows.get(rows.size() - 1).isBlank())
            rows.remove(rows.size() - 1);
        if (rows.isEmpty())
            throw new IllegalArgumentException("Empty pattern");
        int left = rows.stream().mapToInt(r -> r.length() - r.stripLeading().length()).min().orElseThrow();
        int right = rows.stream().mapToInt(r -> r.stripTrailing().length()).max().orElseThrow();
        JsonObject key = json.getAsJsonObject("key");
        List<Predicate<ItemStack>> cells = new ArrayList<>();
        for (String row : rows) {
            for (char c : row.substring(left, right).toCharArray()) {
                if (c == ' ') {
                    cells.add(ItemStack::isEmpty);
                } else if (key.has(String.valueOf(c))) {
                    // Takes only a single string; Minecraft also accepts a list of item ids for
                    // one key.
                    cells.add(ingredient(key.get(String.valueOf(c)).getAsString()));
                } else {
                    throw new IllegalArgumentException("Pattern references symbol '" + c + "' but it's not defined in the key");
                }
            }
        }
        // Key symbols the pattern never uses pass here; Minecraft rejects such a recipe.
        JsonObject result = json.getAsJsonObject("result");
        int count = result.has("count") ? result.get("count").getAsInt() : 1;
        return new ShapedRecipe(right - left, rows.size(), List.copyOf(cells), Identifier.parse(result.get("id").getAsString()), count);
    }

    private static Predicate<ItemStack> ingredient(String text) {
        if (text.startsWith("#")) {
            TagKey<Item> tag = TagKey.create(Registries.ITEM, Identifier.parse(text.substring(1)));
            return stack -> !stack.isEmpty() && stack.getItem().builtInRegistryHolder().is(tag);
        }
        Identifier id = Identifier.parse(text);
        return stack -> !stack.isEmpty() && id.equals(stack.getItem().builtInRegistryHolder().key().identifier());
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        return input.width() == width && input.height() == height && (matches(input, false) || matches(input, true));
    }

    private boolean matches(CraftingInput input, boolean mirrored) {
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                if (!cells.get((mirrored ? width - 1 - x : x) + y * width).test(input.getItem(x, y)))
                    return false;
        return true;
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        // Looks the item up on each call, so an unknown result id fails here at assembly rather
        // than when the recipe loads, as in Minecraft.
        Item item = BuiltInRegistries.get(Registries.ITEM).getValue(result);
        if (item == null)
            throw new IllegalStateException("Unknown result item " + result);
        return new ItemStack(item, count);
    }

    @Override
    public String toString() {
        return "ShapedRecipe{" + width + "x" + height + " -> " + count + " " + result + "}";
    }
}
