// Stand-in for the NeoForge host: the generic config screen. It lists every value of every config a
// mod registered, with its comment, and lets the host change a value from text, which is checked,
// saved to the TOML file and announced with ModConfigEvent.Reloading.
package net.neoforged.neoforge.client.gui;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ConfigurationScreen extends Screen {
    private static final int MARGIN = 8;
    private final ModContainer container;

    public ConfigurationScreen(ModContainer container, Screen parent) {
        super(Component.translatableWithFallback(container.getModId() + ".configuration.title",
                container.getModId() + " configuration"));
        this.container = container;
    }

    @Override
    public void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.text(font, title, (width - font.width(title)) / 2, MARGIN, 0xFFFFFFFF, true);
        int y = MARGIN + 2 * font.lineHeight;
        for (ModConfig config : container.getConfigs()) {
            for (ModConfigSpec.ConfigValue<?> value : config.getSpec().getValues()) {
                Component line = Component.translatableWithFallback(
                        container.getModId() + ".configuration." + value.getPath(), value.getPath())
                        .append(" = " + show(value.get()));
                for (FormattedCharSequence part : font.split(line, width - 2 * MARGIN)) {
                    graphics.text(font, part, MARGIN, y, 0xFFFFFFFF, true);
                    y += font.lineHeight;
                }
                for (FormattedCharSequence part : font.split(Component.literal(value.getComment()), width - 3 * MARGIN)) {
                    graphics.text(font, part, 2 * MARGIN, y, 0xFFA0A0A0, true);
                    y += font.lineHeight;
                }
                y += font.lineHeight / 2;
            }
        }
    }

    private static String show(Object value) {
        return value instanceof List<?> list
                ? list.stream().map(String::valueOf).collect(Collectors.joining(", "))
                : String.valueOf(value);
    }

    /**
     * Sets the value at the path from text: a whole number for an int value, comma-separated entries
     * for a list ("" is the empty list). Then saves the config and fires its reload.
     *
     * @throws IllegalArgumentException if there is no such value, or the text does not parse or
     *         fails the value's check; the config is then left unchanged
     */
    @SuppressWarnings("unchecked")
    public void setValue(String path, String text) {
        for (ModConfig config : container.getConfigs()) {
            for (ModConfigSpec.ConfigValue<?> value : config.getSpec().getValues()) {
                if (!value.getPath().equals(path))
                    continue;
                ((ModConfigSpec.ConfigValue<Object>) value).set(parse(value, text));
                config.saveAndReload();
                return;
            }
        }
        throw new IllegalArgumentException("No config value " + path + " in " + container.getModId());
    }

    private static Object parse(ModConfigSpec.ConfigValue<?> value, String text) {
        if (value instanceof ModConfigSpec.IntValue) {
            try {
                return Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Not a whole number for " + value.getPath() + ": " + text);
            }
        }
        if (value.getDefault() instanceof List)
            return text.isBlank() ? List.of() : Arrays.stream(text.split(",")).map(String::trim).toList();
        throw new IllegalArgumentException("Cannot edit " + value.getPath() + " from text");
    }
}
