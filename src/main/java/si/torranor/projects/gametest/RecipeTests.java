package si.torranor.projects.gametest;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;

import si.torranor.projects.registry.ModItems;

/**
 * Crafting-grid checks: each tested shape must match exactly one recipe out of the whole recipe
 * list, and the level's own recipe lookup must agree on the result.
 */
public class RecipeTests {
    static void register() {
        ModGameTests.register("wrench_recipe_is_unique", RecipeTests::wrenchRecipeIsUnique);
        ModGameTests.register("bucket_recipe_still_makes_bucket", RecipeTests::bucketRecipeStillMakesBucket);
    }

    /** Builds a 3-wide crafting grid from one string per row; 'I' is iron ingot, anything else empty. */
    private static CraftingInput grid(String... rows) {
        List<ItemStack> items = new ArrayList<>();
        for (String row : rows) {
            for (char c : row.toCharArray()) {
                items.add(c == 'I' ? new ItemStack(Items.IRON_INGOT) : ItemStack.EMPTY);
            }
        }
        // The width is fixed at 3, so every row string must be exactly three characters or later
        // cells shift. For example, "I I", " I ", " I " gives nine stacks in a 3x3 grid.
        return CraftingInput.of(3, rows.length, items);
    }

    /** Every recipe the level knows that matches {@code input}, applied to it. */
    private static List<ItemStack> allResults(ServerLevel level, CraftingInput input) {
        List<ItemStack> results = new ArrayList<>();
        for (RecipeHolder<?> holder : level.recipeAccess().getRecipes()) {
            // Only crafting recipes count; smelting and other recipe types are skipped even if
            // they share the input type.
            if (holder.value() instanceof CraftingRecipe recipe && recipe.matches(input, level)) {
                results.add(recipe.assemble(input));
            }
        }
        return results;
    }

    private static void expectOnly(GameTestHelper helper, CraftingInput input, Item expected) {
        ServerLevel level = helper.getLevel();
        List<ItemStack> results = allResults(level, input);
        // This fails on no match, on a second matching recipe that would shadow the first, or on
        // one match making the wrong item.
        helper.assertTrue(results.size() == 1 && results.get(0).is(expected),
                "grid should match exactly one recipe making " + expected + " but matched " + results);
        // A missing lookup becomes EMPTY, so no match fails the assertion below instead of
        // throwing.
        ItemStack first = level.recipeAccess().getRecipeFor(RecipeType.CRAFTING, input, level)
                .map(h -> h.value().assemble(input)).orElse(ItemStack.EMPTY);
        helper.assertTrue(first.is(expected), "getRecipeFor should make " + expected + " but made " + first);
    }

    /** The three-iron "V" with a handle makes a wrench and nothing else. */
    private static void wrenchRecipeIsUnique(GameTestHelper helper) {
        expectOnly(helper, grid("I I", " I ", " I "), ModItems.SORTER_WRENCH.get());
        helper.succeed();
    }

    /** The classic bucket shape still makes a bucket and nothing else. */
    private static void bucketRecipeStillMakesBucket(GameTestHelper helper) {
        // This shape matches the wrench grid's top two rows with an empty bottom row, so the
        // wrench recipe must not match it.
        expectOnly(helper, grid("I I", " I ", "   "), Items.BUCKET);
        helper.succeed();
    }
}
