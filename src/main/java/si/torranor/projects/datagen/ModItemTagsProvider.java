package si.torranor.projects.datagen;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.references.ItemIds;
import net.neoforged.neoforge.common.data.ItemTagsProvider;

import si.torranor.projects.sorting.ModTags;

/**
 * Builds the mod's item tags under the {@code autosorter} namespace, starting with the potion
 * family that {@link ModTags#POTIONS} resolves against. Only vanilla potion items are tagged here.
 */
public class ModItemTagsProvider extends ItemTagsProvider {

    /**
     * @param output the datagen output directory
     * @param lookupProvider the registries the generated tags are built against
     */
    public ModItemTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider)
    {
        // Same namespace as the block tags and as the datagen subscriber's modid.
        super(output, lookupProvider, "autosorter");
    }

    /**
     * Adds the vanilla potion family to {@link ModTags#POTIONS}: the plain, splash, and lingering
     * bottles, which are distinct items.
     */
    @Override
    protected void addTags(HolderLookup.Provider registries)
    {
        // All three are listed because splash and lingering potions are separate items, and
        // tagging only POTION would leave them out of ModTags.POTIONS.
        tag(ModTags.POTIONS).add(ItemIds.POTION, ItemIds.SPLASH_POTION, ItemIds.LINGERING_POTION);
    }
}
