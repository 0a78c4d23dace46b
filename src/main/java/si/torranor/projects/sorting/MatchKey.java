package si.torranor.projects.sorting;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.transfer.item.ItemResource;

/**
 * What sorting actually compares: a tag (when the input belongs to one of the configured group tags, so
 * every member of the tag folds together) or a specific item otherwise. Built per input stack via
 * {@link #of}, which checks the group tags in order and falls back to an item key.
 */
public sealed interface MatchKey {

    /**
     * Equality uses only the item, so stacks differing in components share a key.
     */
    record ItemKey(Item item) implements MatchKey {
        @Override
        public Component displayName() {
            return item.getDefaultInstance().getHoverName();
        }
    }

    record TagKeyMatch(TagKey<Item> tag) implements MatchKey {
        @Override
        public Component displayName() {
            // Without a translation the label shows "#" plus the tag id.
            return Component.translatableWithFallback(Tags.getTagTranslationKey(tag), "#" + tag.location());
        }
    }

    /** The human-facing label. Item keys name the item; tag keys use the tag translation or the tag id. */
    Component displayName();

    /**
     * Keys the given stack as sorting sees it: the first group tag the item belongs to, or a per-item key
     * if it belongs to none.
     */
    static MatchKey of(ItemResource resource, List<TagKey<Item>> groupTags) {
        // Order decides which tag wins: an item in several group tags keys to the first listed
        // one, so reordering the list changes what folds together.
        for (TagKey<Item> tag : groupTags) {
            if (resource.typeHolder().is(tag)) {
                return new TagKeyMatch(tag);
            }
        }
        // Records compare by value, so two keys for the same item are equal and merge in sets.
        return new ItemKey(resource.getItem());
    }
}
