// Stand-in for the Minecraft host: the client's screen constructor for each menu type, used to
// open the screen of a menu-open packet.
package net.minecraft.client.gui.screens;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> CONSTRUCTORS = new ConcurrentHashMap<>();

    private MenuScreens() {
    }

    /** A later registration for the same menu type replaces the earlier one. */
    public static <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> type,
            ScreenConstructor<M, U> constructor) {
        CONSTRUCTORS.put(type, constructor);
    }

    /** Builds the client's menu from the packet and the screen showing it. */
    @SuppressWarnings("unchecked")
    public static Screen create(ServerPlayer.OpenScreen packet, Inventory inventory) {
        ScreenConstructor<AbstractContainerMenu, ?> constructor =
                (ScreenConstructor<AbstractContainerMenu, ?>) CONSTRUCTORS.get(packet.type());
        if (constructor == null)
            throw new IllegalStateException("No screen registered for menu type " + packet.type());
        AbstractContainerMenu menu = packet.type().create(packet.containerId(), inventory, packet.data());
        return constructor.create(menu, inventory, packet.title());
    }

    public interface ScreenConstructor<M extends AbstractContainerMenu, U extends Screen> {
        U create(M menu, Inventory inventory, Component title);
    }
}
