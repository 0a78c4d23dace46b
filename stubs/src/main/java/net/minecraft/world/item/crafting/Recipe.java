// Stand-in for the Minecraft host: a recipe over some input (such as a crafting grid).
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<I> {
    boolean matches(I input, Level level);

    /** The result for an input this recipe matches; a new stack on each call. */
    ItemStack assemble(I input);

    RecipeType<? extends Recipe<I>> getType();
}
