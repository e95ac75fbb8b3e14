// Stand-in for Mojang's DataFixerUpper RecordCodecBuilder: builds a JSON-object codec from field/getter pairs.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.datafixers.util.Function6;
import com.mojang.datafixers.util.Function8;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.StringJoiner;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return builder.apply(new Instance<>()).codec.codec();
    }

    private static <O> RecordCodecBuilder<O, O> build(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> make) {
        return of(o -> o, new MapCodec<>() {
            public DataResult<O> decode(JsonObject in) {
                Object[] v = new Object[fields.size()];
                StringJoiner e = new StringJoiner("; ");
                for (int i = 0; i < v.length; i++) {
                    DataResult<?> r = fields.get(i).codec.decode(in);
                    v[i] = r.result().orElse(null);
                    r.error().ifPresent(x -> e.add(x.message()));
                }
                return e.length() == 0 ? DataResult.success(make.apply(v)) : DataResult.error(e::toString);
            }

            public DataResult<JsonObject> encode(O value, JsonObject out) {
                StringJoiner e = new StringJoiner("; ");
                for (RecordCodecBuilder<O, ?> f : fields) {
                    RecordCodecBuilder<O, Object> g = (RecordCodecBuilder<O, Object>) f;
                    g.codec.encode(g.getter.apply(value), out).error().ifPresent(x -> e.add(x.message()));
                }
                return e.length() == 0 ? DataResult.success(out) : DataResult.error(e::toString);
            }
        });
    }

    /**
     * Offers group only for 1, 3, 4, 6 and 8 fields; the library's Instance goes up to 16.
     */
    public static final class Instance<O> {
        public <A> P1<O, A> group(RecordCodecBuilder<O, A> a) {
            return new P1<>(List.of(a));
        }

        public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
            return new P3<>(List.of(a, b, c));
        }

        public <A, B, C, D> P4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c,
                RecordCodecBuilder<O, D> d) {
            return new P4<>(List.of(a, b, c, d));
        }

        public <A, B, C, D, E, F> P6<O, A, B, C, D, E, F> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c,
                RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, F> f) {
            return new P6<>(List.of(a, b, c, d, e, f));
        }

        public <A, B, C, D, E, F, G, H> P8<O, A, B, C, D, E, F, G, H> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c,
                RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, F> f, RecordCodecBuilder<O, G> g, RecordCodecBuilder<O, H> h) {
            return new P8<>(List.of(a, b, c, d, e, f, g, h));
        }
    }

    public record P1<O, A>(List<RecordCodecBuilder<O, ?>> fields) {
        /**
         * instance is ignored here; the library uses it as the applicative that combines the field
         * results.
         */
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<A, O> fn) {
            return build(fields, v -> fn.apply((A) v[0]));
        }
    }

    public record P3<O, A, B, C>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function3<A, B, C, O> fn) {
            return build(fields, v -> fn.apply((A) v[0], (B) v[1], (C) v[2]));
        }
    }

    public record P4<O, A, B, C, D>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function4<A, B, C, D, O> fn) {
            return build(fields, v -> fn.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3]));
        }
    }

    public record P6<O, A, B, C, D, E, F>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function6<A, B, C, D, E, F, O> fn) {
            return build(fields, v -> fn.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (F) v[5]));
        }
    }

    public record P8<O, A, B, C, D, E, F, G, H>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function8<A, B, C, D, E, F, G, H, O> fn) {
            return build(fields, v -> fn.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (F) v[5], (G) v[6], (H) v[7]));
        }
    }
}
