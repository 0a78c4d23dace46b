/*
 * Registers one item data component, "bound_controller", holding the dimension and position of the
 * controller a wrench is bound to. The persistent codec saves it with the item stack, and the
 * network codec sends it to clients.
 */
package si.torranor.projects.registry;

import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModDataComponents {
    /**
     * The DataComponents register supplies registerComponentType, which takes a builder callback
     * instead of a finished type.
     */
    public static final DeferredRegister.DataComponents DATA_COMPONENTS =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "autosorter");

    /**
     * A controller binding on the wrench: the controller's dimension and position.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<GlobalPos>> BOUND_CONTROLLER =
            DATA_COMPONENTS.registerComponentType("bound_controller", builder -> builder
                    .persistent(GlobalPos.CODEC)
                    .networkSynchronized(GlobalPos.STREAM_CODEC));

    /**
     * Must be called with the mod event bus, or BOUND_CONTROLLER never gets a value.
     */
    public static void register(IEventBus modEventBus) {
        DATA_COMPONENTS.register(modEventBus);
    }
}
