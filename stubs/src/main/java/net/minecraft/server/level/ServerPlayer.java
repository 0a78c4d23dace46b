// Stand-in for the Minecraft host: a connected player on the server. What would be sent to the
// client (overlay messages, menu openings) is kept here for the client side to read.
package net.minecraft.server.level;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.GameType;

import org.jspecify.annotations.Nullable;

public class ServerPlayer extends Player {
    /** A menu-open packet: what the client needs to build its side of the menu. */
    public record OpenScreen(int containerId, MenuType<?> type, Component title, RegistryFriendlyByteBuf data) {
    }

    private final List<Component> overlayMessages = new ArrayList<>();
    private @Nullable OpenScreen openScreen;
    private int containerCounter;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);

    public ServerPlayer(ServerLevel level, GameType gameType) {
        super(level, gameType);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public void sendOverlayMessage(Component message) {
        overlayMessages.add(message);
    }

    /** The overlay messages sent since the last call. */
    public List<Component> takeOverlayMessages() {
        List<Component> out = List.copyOf(overlayMessages);
        overlayMessages.clear();
        return out;
    }

    /** Opens the menu on the server and writes the extra data the client's menu factory reads. */
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        int id = ++containerCounter;
        AbstractContainerMenu menu = provider.createMenu(id, getInventory(), this);
        containerMenu = menu;
        RegistryFriendlyByteBuf data = new RegistryFriendlyByteBuf(Unpooled.buffer(), level().registryAccess());
        extraDataWriter.accept(data);
        openScreen = new OpenScreen(id, menu.getType(), provider.getDisplayName(), data);
        return OptionalInt.of(id);
    }

    /** The host's check on each tick: the open menu closes once it is no longer valid. */
    public void tick() {
        if (containerMenu != null && !containerMenu.stillValid(this))
            containerMenu = null;
    }

    /** The menu-open packet sent since the last call, if any. */
    public @Nullable OpenScreen takeOpenScreen() {
        OpenScreen out = openScreen;
        openScreen = null;
        return out;
    }
}
