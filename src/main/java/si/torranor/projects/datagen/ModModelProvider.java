package si.torranor.projects.datagen;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.data.models.BlockModelGenerators;
import net.minecraft.client.data.models.ItemModelGenerators;
import net.minecraft.client.data.models.ModelProvider;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;

import si.torranor.projects.block.SorterControllerBlock;
import si.torranor.projects.registry.ModBlocks;
import si.torranor.projects.registry.ModItems;

/**
 * Generates the blockstates, block models and item models for the mod's blocks and items.
 */
public class ModModelProvider extends ModelProvider
{

    /**
     * @param output the datagen output directory
     * @param lookupProvider the registries; unused, but taken so ModDataGen can pass the
     *        constructor like the other providers
     */
    public ModModelProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider)
    {
        // Same namespace as the other providers; models are written under assets/autosorter.
        super(output, "autosorter");
    }

    /**
     * Registers the controller's facing cube and the wrench's handheld item model.
     */
    @Override
    protected void registerModels(BlockModelGenerators blockModels, ItemModelGenerators itemModels)
    {
        // The front texture goes on the side FACING points at, which is the input storage, so one
        // blockstate variant per facing rotates the model.
        blockModels.createFacingCube(ModBlocks.SORTER_CONTROLLER.get(), SorterControllerBlock.FACING);

        // The wrench is held like a tool.
        itemModels.generateHandheldItem(ModItems.SORTER_WRENCH.get());
    }
}
