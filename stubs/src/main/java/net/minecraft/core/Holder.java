// Stand-in for the Minecraft host: a registered value together with its key and tag membership.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;

public interface Holder<T> {
    T value();

    boolean is(TagKey<T> tag);

    final class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() {
            return key;
        }

        @Override
        public T value() {
            return value;
        }

        @Override
        public boolean is(TagKey<T> tag) {
            return tag.registry().identifier().equals(key.registry()) && TagLoader.contains(tag, key.identifier());
        }

        @Override
        public String toString() {
            // Prints only the key; the host's Reference also prints its value after an equals
            // sign.
            return "Reference{" + key + "}";
        }
    }
}
