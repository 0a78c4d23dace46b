/*
 * Registers the block entity type for the sorter controller in the "autosorter" namespace, tying
 * the SorterControllerBlockEntity constructor to the controller block so that block gets its
 * entity.
 */
package si.torranor.projects.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import si.torranor.projects.block.entity.SorterControllerBlockEntity;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "autosorter");

    /**
     * The supplier runs only when the register fires, so ModBlocks.SORTER_CONTROLLER must be
     * registered by then; this type is valid for that one block only.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SorterControllerBlockEntity>> SORTER_CONTROLLER =
            BLOCK_ENTITY_TYPES.register("sorter_controller",
                    () -> new BlockEntityType<>(SorterControllerBlockEntity::new,
                            ModBlocks.SORTER_CONTROLLER.get()));

    /**
     * Must be called with the mod event bus, or SORTER_CONTROLLER never gets a value.
     */
    public static void register(IEventBus modEventBus) {
        BLOCK_ENTITY_TYPES.register(modEventBus);
    }
}
