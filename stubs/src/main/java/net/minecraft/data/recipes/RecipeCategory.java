// Stand-in for the Minecraft host's datagen: the recipe book group of a generated recipe.
package net.minecraft.data.recipes;

public enum RecipeCategory {
    TOOLS("equipment"), REDSTONE("redstone");

    private final String craftingCategory;

    RecipeCategory(String craftingCategory) {
        this.craftingCategory = craftingCategory;
    }

    /** The "category" a crafting recipe of this group is saved with. */
    public String craftingCategory() {
        return craftingCategory;
    }
}
