// Stand-in for the Minecraft host: an enchantment, known by its registry key only.
package net.minecraft.world.item.enchantment;

public final class Enchantment {
}
