/*
 * Registers the menu type for the controller status screen, wrapping the ControllerMenu
 * constructor that reads a buffer so the client rebuilds the menu from the snapshot written into
 * the open packet.
 */
package si.torranor.projects.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import si.torranor.projects.menu.ControllerMenu;

public class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, "autosorter");

    /**
     * This reference resolves to the (int, Inventory, RegistryFriendlyByteBuf) constructor, which
     * is the client path.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<ControllerMenu>> CONTROLLER =
            MENUS.register("controller", () -> IMenuTypeExtension.create(ControllerMenu::new));

    public static void register(IEventBus modEventBus) {
        MENUS.register(modEventBus);
    }
}
