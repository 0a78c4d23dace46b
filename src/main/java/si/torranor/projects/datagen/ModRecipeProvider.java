package si.torranor.projects.datagen;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.Tags;

import si.torranor.projects.registry.ModItems;

/**
 * Generates crafting recipes for the mod's items.
 * <p>
 * Holds the wrench and controller recipes.
 */
public class ModRecipeProvider extends RecipeProvider
{

    /**
     * Creates the recipe provider; called from {@link Runner#createRecipeProvider}.
     *
     * @param registries the registries passed on
     * @param output the Recipe Output passed on
     */
    protected ModRecipeProvider(HolderLookup.Provider registries, RecipeOutput output)
    {
        // Protected, so instances only come from Runner.createRecipeProvider, which hands over the
        // output that buildRecipes saves into.
        super(registries, output);
    }

    /**
     * Defines the mod's shaped crafting recipes.
     */
    @Override
    protected void buildRecipes()
    {
        // Wrench: a fork of iron ingots on a single iron handle.
        shaped(RecipeCategory.TOOLS, ModItems.SORTER_WRENCH.get())
                .pattern("I I")
                .pattern(" I ")
                .pattern(" I ")
                .define('I', Items.IRON_INGOT)
                .unlockedBy("has_iron_ingot", has(Items.IRON_INGOT))
                .save(this.output);

        // Controller: a wooden chest framed in iron, with redstone on top and a hopper below.
        shaped(RecipeCategory.REDSTONE, ModItems.SORTER_CONTROLLER.get())
                .pattern("IRI")
                .pattern("ICI")
                .pattern("IHI")
                .define('I', Items.IRON_INGOT)
                .define('R', Items.REDSTONE)
                .define('C', Tags.Items.CHESTS_WOODEN)
                .define('H', Items.HOPPER)
                .unlockedBy("has_iron_ingot", has(Items.IRON_INGOT))
                .save(this.output);
    }

    /**
     * Datagen runner that creates the {@link ModRecipeProvider}.
     */
    public static class Runner extends RecipeProvider.Runner
    {
        /**
         * Passes the pack output and registries on to the parent runner.
         *
         * @param output the pack output
         * @param registries the registries passed on
         */
        public Runner(PackOutput output, CompletableFuture<HolderLookup.Provider> registries)
        {
            // The registries still arrive as a future here. The parent resolves it before it calls
            // createRecipeProvider.
            super(output, registries);
        }

        /**
         * Makes the {@code ModRecipeProvider} instance.
         *
         * @param registries the registries passed on
         * @param output the recipe output
         * @return the recipe provider
         */
        @Override
        protected RecipeProvider createRecipeProvider(HolderLookup.Provider registries, RecipeOutput output)
        {
            // A new provider is bound to the RecipeOutput given, so every recipe saved through
            // this.output lands in this runner's output.
            return new ModRecipeProvider(registries, output);
        }

        /**
         * The name datagen shows for this provider.
         *
         * @return the provider name
         */
        @Override
        public String getName()
        {
            // Datagen rejects two providers with the same name, so this must stay distinct from
            // the other providers in the run.
            return "Auto Sorter Recipes";
        }
    }
}
