// Stand-in for DataFixerUpper's RecordCodecBuilder: builds a codec of a record from its fields,
// stored as a map of field name to field data.
package com.mojang.serialization.codecs;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private void write(Map<String, Object> map, O value) {
        map.put(field.name(), field.codec().encode(getter.apply(value)));
    }

    private F read(Object data) {
        Object raw = ((Map<?, ?>) data).get(field.name());
        // A missing field throws here, while DataFixerUpper reports a missing field as an error
        // DataResult instead of throwing.
        if (raw == null)
            throw new IllegalArgumentException("Missing field " + field.name());
        return field.codec().decode(raw);
    }

    public static final class Instance<O> {
        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
            return new P2<>(f1, f2);
        }
    }

    public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
        public Codec<O> apply(Instance<O> instance, BiFunction<F1, F2, O> constructor) {
            return Codec.of(value -> {
                Map<String, Object> map = new LinkedHashMap<>();
                f1.write(map, value);
                f2.write(map, value);
                return map;
            }, data -> constructor.apply(f1.read(data), f2.read(data)));
        }
    }
}
