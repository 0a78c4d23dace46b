// Stand-in for the Minecraft host: the stream codecs the mod composes.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceKey;

public final class ByteBufCodecs {
    public static final StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(FriendlyByteBuf::writeVarInt, FriendlyByteBuf::readVarInt);

    private ByteBufCodecs() {
    }

    public static <T> StreamCodec<ByteBuf, T> idMapper(IntFunction<T> byId, ToIntFunction<T> toId) {
        return StreamCodec.of((buf, v) -> FriendlyByteBuf.writeVarInt(buf, toId.applyAsInt(v)),
                buf -> byId.apply(FriendlyByteBuf.readVarInt(buf)));
    }

    /** Sent as the entry's numeric id in the buffer's registries. */
    public static <T> StreamCodec<RegistryFriendlyByteBuf, T> registry(ResourceKey<? extends Registry<T>> key) {
        return StreamCodec.of((buf, v) -> {
            // The registry comes from BuiltInRegistries, and the buffer's registryAccess is
            // ignored; the host looks the registry up through the buffer's registryAccess.
            Registry<T> registry = BuiltInRegistries.get(key);
            int id = registry.getId(v);
            if (id < 0)
                throw new IllegalArgumentException("Can't find id for " + v + " in " + key.identifier());
            FriendlyByteBuf.writeVarInt(buf, id);
        }, buf -> BuiltInRegistries.get(key).byIdOrThrow(FriendlyByteBuf.readVarInt(buf)));
    }

    public static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return list(Integer.MAX_VALUE);
    }

    /** Lists longer than max are refused both ways. */
    public static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list(int max) {
        return element -> StreamCodec.of((buf, list) -> {
            // A list that is too long throws IllegalArgumentException in both directions; the host
            // throws EncoderException when writing and DecoderException when reading.
            if (list.size() > max)
                throw new IllegalArgumentException("List too long: " + list.size() + " > " + max);
            FriendlyByteBuf.writeVarInt(buf, list.size());
            for (V v : list)
                element.encode(buf, v);
        }, buf -> {
            int size = FriendlyByteBuf.readVarInt(buf);
            if (size > max)
                throw new IllegalArgumentException("List too long: " + size + " > " + max);
            List<V> out = new ArrayList<>(Math.min(size, 65536));
            for (int i = 0; i < size; i++)
                out.add(element.decode(buf));
            return out;
        });
    }
}
