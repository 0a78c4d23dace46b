// Stand-in for the NeoForge host: a mod's config values, their comments, defaults and checks,
// kept in a TOML file through night-config. A value that fails its check is reset to its default.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.jspecify.annotations.Nullable;

public final class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private @Nullable CommentedFileConfig file;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
        values.forEach(v -> v.spec = this);
    }

    public List<ConfigValue<?>> getValues() {
        return values;
    }

    public boolean isLoaded() {
        return file != null;
    }

    /** Reads the file (created if missing), resets invalid values to their defaults and writes it back. */
    public void load(Path path) {
        try {
            Files.createDirectories(path.toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        CommentedFileConfig config = CommentedFileConfig.builder(path, TomlFormat.instance()).sync().build();
        config.load();
        for (ConfigValue<?> value : values) {
            Object raw = config.get(value.path);
            if (!value.isValid(raw))
                config.set(value.path, value.defaultValue);
            config.setComment(value.path, " " + value.comment);
        }
        config.save();
        file = config;
    }

    public void save() {
        if (file == null)
            throw new IllegalStateException("Config is not loaded");
        file.save();
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = "";
            return value;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, comment, defaultValue, min, max));
        }

        /** A list whose every element passes the validator; newElement is what an editor adds. */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue,
                Supplier<T> newElement, Predicate<Object> elementValidator) {
            // newElement is ignored here; NeoForge keeps it so its config screen can create a
            // fresh entry when a list element is added.
            return add(new ConfigValue<>(path, comment, defaultValue,
                    raw -> raw instanceof List<?> list && list.stream().allMatch(elementValidator)));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final String path;
        private final String comment;
        private final T defaultValue;
        private final Predicate<Object> validator;
        private @Nullable ModConfigSpec spec;

        ConfigValue(String path, String comment, T defaultValue, Predicate<Object> validator) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.validator = validator;
        }

        public String getPath() {
            return path;
        }

        public String getComment() {
            return comment;
        }

        public T getDefault() {
            return defaultValue;
        }

        public boolean isValid(@Nullable Object raw) {
            return raw != null && validator.test(raw);
        }

        private CommentedFileConfig file() {
            if (spec == null || spec.file == null)
                throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            return spec.file;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T get() {
            return (T) file().get(path);
        }

        /** Refuses a value that fails the check; the change is written when the config is saved. */
        public void set(T value) {
            if (!isValid(value))
                throw new IllegalArgumentException("Invalid value for " + path + ": " + value);
            file().set(path, value);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, String comment, int defaultValue, int min, int max) {
            super(path, comment + " Range: " + min + " ~ " + max, defaultValue,
                    raw -> raw instanceof Integer i && i >= min && i <= max);
        }
    }
}
