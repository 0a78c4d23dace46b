// Stand-in for the Minecraft host: where a block entity reads its saved values back.
package net.minecraft.world.level.storage;

import java.util.Optional;

import com.mojang.serialization.Codec;

public interface ValueInput {
    /** Empty when the key is missing or its data does not decode. */
    <T> Optional<T> read(String key, Codec<T> codec);

    int getIntOr(String key, int defaultValue);
}
