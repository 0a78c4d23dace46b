/*
 * Defines one shared item tag key in the autosorter namespace, created against the item registry.
 */
package si.torranor.projects.sorting;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/**
 * Holds only a static constant; instances carry no state.
 */
public class ModTags {
    /** This mod's own potions item tag. */
    public static final TagKey<Item> POTIONS =
        TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("autosorter", "potions"));
}
