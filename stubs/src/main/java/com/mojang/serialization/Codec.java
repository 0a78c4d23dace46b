// Stand-in for DataFixerUpper's Codec: converts a value to and from plain Java data (Map, List,
// Number, String, Boolean), which the stand-in stores in tags and writes as JSON.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public interface Codec<A> {
    Codec<Integer> INT = of(v -> v, d -> ((Number) d).intValue());
    Codec<String> STRING = of(v -> v, d -> (String) d);

    /** The plain data for a value. */
    Object encode(A value);

    /** The value for plain data; throws IllegalArgumentException or ClassCastException on bad data. */
    A decode(Object data);

    static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
        return new Codec<>() {
            @Override
            public Object encode(A value) {
                return encoder.apply(value);
            }

            @Override
            public A decode(Object data) {
                if (data == null)
                    throw new IllegalArgumentException("No value");
                return decoder.apply(data);
            }
        };
    }

    default Codec<List<A>> listOf() {
        return of(list -> {
            List<Object> out = new ArrayList<>();
            for (A a : list)
                out.add(encode(a));
            return out;
        }, data -> {
            List<A> out = new ArrayList<>();
            for (Object o : (List<?>) data)
                out.add(decode(o));
            return List.copyOf(out);
        });
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(s -> encode(from.apply(s)), data -> to.apply(decode(data)));
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }
}
