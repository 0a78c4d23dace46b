// Stand-in for the Minecraft host: what a screen draws in one frame, painted straight into an ARGB
// image through java.awt (works headless). Items are drawn as plain coloured squares.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    private final BufferedImage image;
    private final Graphics2D graphics;
    private final Deque<Rectangle> scissors = new ArrayDeque<>();
    private int offsetX;
    private int offsetY;

    /** A transparent canvas of the given size in GUI pixels. */
    public GuiGraphicsExtractor(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
    }

    public void save(Path png) throws IOException {
        ImageIO.write(image, "png", png.toFile());
    }

    /** Moves everything drawn afterwards, scissor areas included, by (dx, dy). */
    public void translate(int dx, int dy) {
        offsetX += dx;
        offsetY += dy;
    }

    /** Fills the rectangle between the two corners (the far edges excluded), blending by alpha. */
    public void fill(int x0, int y0, int x1, int y1, int argb) {
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(Math.min(x0, x1) + offsetX, Math.min(y0, y1) + offsetY, Math.abs(x1 - x0), Math.abs(y1 - y0));
    }

    public void text(Font font, Component text, int x, int y, int argb, boolean shadow) {
        text(font, text.getString(), x, y, argb, shadow);
    }

    public void text(Font font, FormattedCharSequence text, int x, int y, int argb, boolean shadow) {
        text(font, text.text(), x, y, argb, shadow);
    }

    /** Draws one line of text with its top at y; the shadow is a darker copy one pixel down-right. */
    private void text(Font font, String text, int x, int y, int argb, boolean shadow) {
        graphics.setFont(font.awtFont);
        if (shadow) {
            graphics.setColor(new Color((argb & 0xFF000000) | (argb & 0xFCFCFC) >> 2, true));
            graphics.drawString(text, x + 1 + offsetX, y + 1 + Font.BASELINE + offsetY);
        }
        graphics.setColor(new Color(argb, true));
        graphics.drawString(text, x + offsetX, y + Font.BASELINE + offsetY);
    }

    /** A 16x16 square in a colour taken from the item id, with a dark outline. */
    public void item(ItemStack stack, int x, int y) {
        if (stack.isEmpty())
            return;
        fill(x, y, x + 16, y + 16, 0xFF202020);
        fill(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | stack.getItem().toString().hashCode());
    }

    /** Clips drawing to the rectangle, within any scissor already enabled, until disableScissor. */
    public void enableScissor(int x0, int y0, int x1, int y1) {
        Rectangle area = new Rectangle(x0 + offsetX, y0 + offsetY, x1 - x0, y1 - y0);
        if (!scissors.isEmpty())
            area = area.intersection(scissors.peek());
        scissors.push(area);
        graphics.setClip(area);
    }

    public void disableScissor() {
        if (scissors.isEmpty())
            throw new IllegalStateException("Scissor stack underflow");
        scissors.pop();
        graphics.setClip(scissors.peek());
    }
}
