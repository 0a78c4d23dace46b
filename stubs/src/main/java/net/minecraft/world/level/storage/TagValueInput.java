// Stand-in for the Minecraft host: a ValueInput over a CompoundTag; decode problems go to the
// reporter and read as missing.
package net.minecraft.world.level.storage;

import java.util.Optional;

import com.mojang.serialization.Codec;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.ProblemReporter;

public final class TagValueInput implements ValueInput {
    private final ProblemReporter reporter;
    private final CompoundTag tag;

    private TagValueInput(ProblemReporter reporter, CompoundTag tag) {
        this.reporter = reporter;
        this.tag = tag;
    }

    /**
     * The registries argument is ignored here; the game's version builds registry-aware ops from
     * it for its codecs to decode with.
     */
    public static ValueInput create(ProblemReporter reporter, HolderLookup.Provider registries, CompoundTag tag) {
        return new TagValueInput(reporter, tag);
    }

    @Override
    public <T> Optional<T> read(String key, Codec<T> codec) {
        Object data = tag.get(key);
        if (data == null)
            return Optional.empty();
        try {
            return Optional.of(codec.decode(data));
        } catch (RuntimeException e) {
            reporter.report("Failed to read " + key + ": " + e);
            return Optional.empty();
        }
    }

    @Override
    public int getIntOr(String key, int defaultValue) {
        return tag.get(key) instanceof Number n ? n.intValue() : defaultValue;
    }
}
