// Stand-in for the Minecraft host: one line of text as Font.split wraps it, ready to draw.
package net.minecraft.util;

public record FormattedCharSequence(String text) {
}
