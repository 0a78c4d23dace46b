// Stand-in for the Minecraft host: the GUI font, a small java.awt sans-serif font that measures and
// word-wraps text the same way GuiGraphicsExtractor draws it.
package net.minecraft.client.gui;

import java.awt.font.FontRenderContext;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    /** Pixels from the top of a text line to its baseline. */
    static final int BASELINE = 7;
    /** Anti-aliased, whole-pixel advances; GuiGraphicsExtractor draws with the same hints. */
    static final FontRenderContext CONTEXT = new FontRenderContext(null, true, false);

    public final int lineHeight = 9;
    final java.awt.Font awtFont = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 9);

    public int width(Component text) {
        return width(text.getString());
    }

    private int width(String text) {
        return (int) Math.ceil(awtFont.getStringBounds(text, CONTEXT).getWidth());
    }

    /**
     * Wraps the text at spaces and line breaks so no line is wider than maxWidth; a word wider than
     * that is broken where it no longer fits. Empty text gives no lines.
     */
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        String string = text.getString();
        if (string.isEmpty())
            return lines;
        for (String paragraph : string.split("\n", -1)) {
            String line = "";
            for (String word : paragraph.split(" ", -1)) {
                String joined = line.isEmpty() ? word : line + " " + word;
                if (width(joined) <= maxWidth) {
                    line = joined;
                    continue;
                }
                if (!line.isEmpty())
                    lines.add(new FormattedCharSequence(line));
                while (width(word) > maxWidth) {
                    int end = word.offsetByCodePoints(0, 1);
                    while (end < word.length() && width(word.substring(0, word.offsetByCodePoints(end, 1))) <= maxWidth)
                        end = word.offsetByCodePoints(end, 1);
                    lines.add(new FormattedCharSequence(word.substring(0, end)));
                    word = word.substring(end);
                }
                line = word;
            }
            lines.add(new FormattedCharSequence(line));
        }
        return lines;
    }
}
