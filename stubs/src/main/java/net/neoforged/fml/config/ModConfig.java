// Stand-in for the NeoForge host: one registered config of a mod, kept in a TOML file. Loading
// fires ModConfigEvent.Loading and a saved change fires ModConfigEvent.Reloading on the mod bus.
package net.neoforged.fml.config;

import java.nio.file.Path;
import java.util.Locale;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class ModConfig {
    public enum Type {
        COMMON
    }

    private final Type type;
    private final ModConfigSpec spec;
    private final ModContainer container;

    public ModConfig(Type type, ModConfigSpec spec, ModContainer container) {
        this.type = type;
        this.spec = spec;
        this.container = container;
    }

    public Type getType() {
        return type;
    }

    public ModConfigSpec getSpec() {
        return spec;
    }

    public String getModId() {
        return container.getModId();
    }

    public String getFileName() {
        return container.getModId() + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
    }

    /** Reads (or creates) the file in the folder, correcting invalid values, then fires Loading. */
    public void load(Path folder) {
        spec.load(folder.resolve(getFileName()));
        container.getEventBus().post(new ModConfigEvent.Loading(this));
    }

    /** Writes the current values to the file, then fires Reloading. */
    public void saveAndReload() {
        spec.save();
        container.getEventBus().post(new ModConfigEvent.Reloading(this));
    }
}
