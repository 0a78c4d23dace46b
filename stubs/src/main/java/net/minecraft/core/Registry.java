// Stand-in for the Minecraft host: one registry, entries kept in registration order with numeric
// ids for the network codecs.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

import org.jspecify.annotations.Nullable;

public final class Registry<T> implements HolderLookup.RegistryLookup<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final List<T> byIndex = new ArrayList<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public synchronized <V extends T> V register(Identifier id, V value) {
        if (byId.containsKey(id))
            throw new IllegalStateException("Duplicate registration " + id + " in " + key.identifier());
        Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create(key, id), value);
        byId.put(id, holder);
        byValue.put(value, holder);
        byIndex.add(value);
        return value;
    }

    public @Nullable T getValue(Identifier id) {
        Holder.Reference<T> holder = byId.get(id);
        return holder == null ? null : holder.value();
    }

    /** The id of a registered value; throws for an unregistered one. */
    public Identifier getKey(T value) {
        // An unregistered value throws here through wrapAsHolder, while the real registry's getKey
        // returns null for it.
        return wrapAsHolder(value).key().identifier();
    }

    public Holder.Reference<T> wrapAsHolder(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        if (holder == null)
            throw new IllegalStateException("Unregistered value in " + key.identifier() + ": " + value);
        return holder;
    }

    @Override
    public Holder.Reference<T> getOrThrow(ResourceKey<T> entry) {
        Holder.Reference<T> holder = byId.get(entry.identifier());
        if (holder == null)
            throw new IllegalStateException("Missing key in " + key.identifier() + ": " + entry.identifier());
        return holder;
    }

    public int getId(T value) {
        return byIndex.indexOf(value);
    }

    public T byIdOrThrow(int id) {
        // An id out of range throws IndexOutOfBoundsException from the list, where the real
        // byIdOrThrow throws IllegalArgumentException.
        return byIndex.get(id);
    }

    public Collection<Identifier> keySet() {
        return Collections.unmodifiableSet(byId.keySet());
    }
}
