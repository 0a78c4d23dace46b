// Stand-in for the NeoForge host: a registry entry that resolves once its registry is filled.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<? extends Registry<R>> registryKey;
    private final ResourceKey<R> key;

    protected DeferredHolder(ResourceKey<? extends Registry<R>> registryKey, ResourceKey<R> key) {
        this.registryKey = registryKey;
        this.key = key;
    }

    public ResourceKey<R> getKey() {
        return key;
    }

    public Identifier getId() {
        return key.identifier();
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        // Looks the entry up again on every call, whereas NeoForge's DeferredHolder binds the
        // registry holder once and keeps it.
        R value = BuiltInRegistries.get(registryKey).getValue(key.identifier());
        if (value == null)
            throw new NullPointerException("Trying to access unbound value: " + key);
        return (T) value;
    }

    @Override
    public String toString() {
        return "DeferredHolder{" + key + "}";
    }
}
