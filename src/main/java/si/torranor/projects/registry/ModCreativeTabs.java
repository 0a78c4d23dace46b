/*
 * Adds one creative tab, "main", listing the controller block item and the sorter wrench, with the
 * wrench as its icon. The title, icon and entries are all given as lambdas, so the items are
 * looked up only when the tab is built or shown, after item registration has run.
 */
package si.torranor.projects.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "autosorter");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN =
            CREATIVE_MODE_TABS.register("main", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.autosorter"))
                    .icon(() -> ModItems.SORTER_WRENCH.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        // The order of accept calls sets the tab order: controller first, then
                        // wrench.
                        output.accept(ModItems.SORTER_CONTROLLER.get());
                        output.accept(ModItems.SORTER_WRENCH.get());
                    })
                    .build());

    /**
     * Binds the register to the mod event bus; without it MAIN stays empty and get() fails.
     */
    public static void register(IEventBus modEventBus) {
        CREATIVE_MODE_TABS.register(modEventBus);
    }
}
