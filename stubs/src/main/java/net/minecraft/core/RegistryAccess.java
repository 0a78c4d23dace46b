// Stand-in for the Minecraft host: the registries a level and its network buffers see; here the
// one set of built-in registries.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess BUILTIN = new RegistryAccess() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
            return (HolderLookup.RegistryLookup<T>) BuiltInRegistries.get((ResourceKey<Registry<Object>>) (ResourceKey<?>) key);
        }
    };
}
