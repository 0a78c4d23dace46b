// Stand-in for the Minecraft host: the hand a player uses.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND
}
