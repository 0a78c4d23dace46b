// Stand-in for the Minecraft host: the recipes of every data pack on the classpath, read once
// from data/<ns>/recipe/<path>.json. Recipe types other than shaped crafting are skipped.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.ClasspathResources;
import net.minecraft.world.level.Level;

public final class RecipeManager {
    private static RecipeManager instance;

    private final List<RecipeHolder<?>> recipes;

    private RecipeManager(List<RecipeHolder<?>> recipes) {
        this.recipes = List.copyOf(recipes);
    }

    public static synchronized RecipeManager get() {
        // Loads once for the whole JVM on the first call; Minecraft's recipe manager belongs to a
        // server and reloads with its data packs.
        if (instance == null)
            instance = new RecipeManager(load());
        return instance;
    }

    private static List<RecipeHolder<?>> load() {
        List<RecipeHolder<?>> out = new ArrayList<>();
        for (Map.Entry<String, String> file : ClasspathResources.list("data", ".json").entrySet()) {
            // <ns>/recipe/<path>.json
            String[] parts = file.getKey().split("/", 3);
            if (parts.length < 3 || !parts[1].equals("recipe"))
                continue;
            Identifier id = Identifier.fromNamespaceAndPath(parts[0], parts[2].substring(0, parts[2].length() - ".json".length()));
            try {
                JsonObject json = JsonParser.parseString(file.getValue()).getAsJsonObject();
                if (Identifier.parse(json.get("type").getAsString()).equals(Identifier.withDefaultNamespace("crafting_shaped")))
                    out.add(new RecipeHolder<>(id, ShapedRecipe.fromJson(json)));
            } catch (RuntimeException e) {
                // One bad file stops the whole load here, where Minecraft logs the error and skips
                // that recipe.
                throw new IllegalStateException("Cannot load recipe " + id, e);
            }
        }
        return out;
    }

    public Collection<RecipeHolder<?>> getRecipes() {
        return recipes;
    }

    /** The first recipe of the given type that matches the input. */
    @SuppressWarnings("unchecked")
    public <I, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        for (RecipeHolder<?> holder : recipes)
            if (holder.value().getType() == type && ((T) holder.value()).matches(input, level))
                return Optional.of((RecipeHolder<T>) holder);
        return Optional.empty();
    }
}
