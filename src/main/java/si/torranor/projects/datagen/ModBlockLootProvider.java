package si.torranor.projects.datagen;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.loot.BlockLootSubProvider;

import si.torranor.projects.registry.ModBlocks;

/**
 * Block loot tables: what each of the mod's blocks drops when broken.
 */
public class ModBlockLootProvider extends BlockLootSubProvider
{

    /**
     * Created by LootTableProvider through the sub-provider entry in ModDataGen.
     *
     * @param registries the registries passed on
     */
    public ModBlockLootProvider(HolderLookup.Provider registries)
    {
        super(registries);
    }

    /**
     * Makes the controller drop itself.
     */
    @Override
    protected void generate()
    {
        // The controller keeps no items of its own, so breaking it only drops the block.
        dropSelf(ModBlocks.SORTER_CONTROLLER.get());
    }
}
