/*
 * Holds the mod's block deferred register and its one entry: the sorter controller, registered as
 * "sorter_controller" through SorterControllerBlock's constructor. register must be given the mod
 * bus, as AutoSorter does, before SORTER_CONTROLLER can be resolved with get.
 */
package si.torranor.projects.registry;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

import si.torranor.projects.block.SorterControllerBlock;

/**
 * Registers the mod's blocks under the "autosorter" namespace.
 */
public class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks("autosorter");

    public static final DeferredBlock<SorterControllerBlock> SORTER_CONTROLLER =
            BLOCKS.registerBlock("sorter_controller", SorterControllerBlock::new);

    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
    }
}
