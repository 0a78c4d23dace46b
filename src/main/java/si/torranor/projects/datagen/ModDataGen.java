package si.torranor.projects.datagen;

import java.util.List;
import java.util.Set;

import net.minecraft.data.loot.LootTableProvider;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.data.event.GatherDataEvent;

/**
 * Wires the mod's data providers into the client datagen run.
 */
@EventBusSubscriber(modid = "autosorter", value = Dist.CLIENT)
public class ModDataGen
{

    /**
     * Registers each provider on the Client gather event.
     *
     * @param event the fired gather event
     */
    @SubscribeEvent
    static void gather(GatherDataEvent.Client event)
    {
        // Each constructor takes (output, lookup future), which lets it be passed to
        // createProvider as a method reference.
        event.createProvider(ModItemTagsProvider::new);
        event.createProvider(ModBlockTagsProvider::new);
        event.createProvider(ModModelProvider::new);
        // Recipes go through the Runner, because ModRecipeProvider needs a RecipeOutput and a
        // resolved lookup that only the runner supplies.
        event.createProvider(ModRecipeProvider.Runner::new);

        // Loot tables: the per-block drops come from the ModBlockLootProvider subprovider,
        // registered with the block loot context.
        event.createProvider((output, registries) -> new LootTableProvider(output,
                Set.of(),
                List.of(new LootTableProvider.SubProviderEntry(ModBlockLootProvider::new, LootContextParamSets.BLOCK)),
                registries));
    }
}
