package si.torranor.projects.datagen;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.tags.BlockTags;
import net.neoforged.neoforge.common.data.BlockTagsProvider;

import si.torranor.projects.registry.ModBlocks;

/**
 * Builds the mod's block tags, tagging the controller as mineable with a pickaxe through
 * {@link BlockTags#MINEABLE_WITH_PICKAXE}.
 */
public class ModBlockTagsProvider extends BlockTagsProvider {

    /**
     * @param output the datagen output directory
     * @param lookupProvider the registries the generated tags are built against
     */
    public ModBlockTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider)
    {
        // The same id as the modid in ModDataGen's @EventBusSubscriber. It names the provider; each
        // tag is written under its own namespace, so the pickaxe tag goes to minecraft.
        super(output, lookupProvider, "autosorter");
    }

    /**
     * Adds the sorter controller to the pickaxe-mineable tag.
     */
    @Override
    protected void addTags(HolderLookup.Provider registries)
    {
        // Added by registry key, so the tag entry names the controller without resolving the block
        // itself.
        tag(BlockTags.MINEABLE_WITH_PICKAXE).add(ModBlocks.SORTER_CONTROLLER.getKey());
    }
}
