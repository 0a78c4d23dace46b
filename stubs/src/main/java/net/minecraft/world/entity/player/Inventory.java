// Stand-in for the Minecraft host: a player's inventory, as menus and screens receive it.
package net.minecraft.world.entity.player;

public class Inventory {
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
    }
}
