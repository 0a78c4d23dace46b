// Stand-in for the NeoForge host: the common (c:) tags the mod names and tag translation keys.
package net.neoforged.neoforge.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

public final class Tags {
    private Tags() {
    }

    /** For example item tag autosorter:potions gives "tag.item.autosorter.potions". */
    public static String getTagTranslationKey(TagKey<?> tag) {
        return "tag." + tag.registry().identifier().getPath().replace('/', '.') + "." + tag.location().getNamespace()
                + "." + tag.location().getPath().replace('/', '.');
    }

    public static final class Items {
        public static final TagKey<net.minecraft.world.item.Item> CHESTS_WOODEN =
                TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("c", "chests/wooden"));

        private Items() {
        }
    }
}
