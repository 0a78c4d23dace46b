// Stand-in for the Minecraft host's datagen: the base of a mod's recipe definitions, and the
// runner that writes them to data/<ns>/recipe/<path>.json.
package net.minecraft.data.recipes;

import com.google.gson.JsonElement;

import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public abstract class RecipeProvider {
    protected final RecipeOutput output;

    protected RecipeProvider(HolderLookup.Provider registries, RecipeOutput output) {
        this.output = output;
    }

    protected abstract void buildRecipes();

    protected ShapedRecipeBuilder shaped(RecipeCategory category, ItemLike result) {
        return new ShapedRecipeBuilder(category, result.asItem());
    }

    protected Criterion has(ItemLike item) {
        return new Criterion(item.asItem());
    }

    /** Unlocks a recipe once the player has the item. Checked to be given; no advancement is written. */
    public record Criterion(Item item) {
    }

    public abstract static class Runner implements DataProvider {
        private final PackOutput output;
        private final CompletableFuture<HolderLookup.Provider> registries;

        protected Runner(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
            this.output = output;
            this.registries = registries;
        }

        protected abstract RecipeProvider createRecipeProvider(HolderLookup.Provider registries, RecipeOutput output);

        @Override
        public void run(BiConsumer<Path, JsonElement> out) {
            createRecipeProvider(registries.join(), (id, recipe) -> out.accept(output.json("data", "recipe", id), recipe))
                    .buildRecipes();
        }
    }
}
