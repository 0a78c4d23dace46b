/*
 * Registers the mod's two items: the block item for the sorter controller and the sorter wrench,
 * limited to one per stack.
 */
package si.torranor.projects.registry;

import net.minecraft.world.item.BlockItem;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import si.torranor.projects.item.SorterWrenchItem;

public class ModItems {
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("autosorter");

    /**
     * The block item takes its id from the block holder, so both share one name.
     */
    public static final DeferredItem<BlockItem> SORTER_CONTROLLER =
            ITEMS.registerSimpleBlockItem(ModBlocks.SORTER_CONTROLLER);

    public static final DeferredItem<SorterWrenchItem> SORTER_WRENCH =
            ITEMS.registerItem("sorter_wrench", SorterWrenchItem::new,
                    props -> props.stacksTo(1));

    /**
     * Must be called with the mod event bus for either item to exist.
     */
    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
