// Stand-in for Mojang's DataFixerUpper Codec: converts values to and from Gson JSON.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.function.Function;
import java.util.function.Predicate;

public interface Codec<A> {
    Codec<Integer> INT = prim(JsonPrimitive::isNumber, JsonPrimitive::getAsInt, JsonPrimitive::new, "number");
    Codec<Float> FLOAT = prim(JsonPrimitive::isNumber, JsonPrimitive::getAsFloat, JsonPrimitive::new, "number");
    Codec<String> STRING = prim(JsonPrimitive::isString, JsonPrimitive::getAsString, JsonPrimitive::new, "string");

    DataResult<JsonElement> encode(A value);

    DataResult<A> decode(JsonElement json);

    @SuppressWarnings("unchecked")
    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
        return (DataResult<T>) (DataResult<?>) encode(value);
    }

    /**
     * Ignores ops and casts input to JsonElement, so input in any other form throws
     * ClassCastException; the library parses any form its DynamicOps describes.
     */
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode((JsonElement) input);
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.field(this, name, false, null);
    }

    default MapCodec<A> optionalFieldOf(String name, A def) {
        return MapCodec.field(this, name, true, def);
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        return of(s -> from.apply(s).flatMap(this::encode), j -> decode(j).flatMap(to));
    }

    @SuppressWarnings("unchecked")
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends Codec<? extends E>> codec) {
        Function<A, DataResult<Codec<E>>> find = t -> {
            try {
                Codec<E> c = (Codec<E>) codec.apply(t);
                return c != null ? DataResult.success(c) : DataResult.error(() -> "Unknown type: " + t);
            } catch (RuntimeException x) {
                return DataResult.error(() -> "Unknown type: " + t + " (" + x.getMessage() + ")");
            }
        };
        return of(v -> {
            A t = type.apply(v);
            return encode(t).flatMap(k -> find.apply(t).flatMap(c -> {
                JsonObject o = new JsonObject();
                o.add(typeKey, k);
                if (c instanceof MapCodec.AsCodec<E> m) return m.map().encode(v, o).map(x -> x);
                return c.encode(v).map(x -> {
                    o.add("value", x);
                    return o;
                });
            }));
        }, j -> {
            if (!(j instanceof JsonObject o) || !o.has(typeKey)) return DataResult.error(() -> "No key " + typeKey + " in " + j);
            return decode(o.get(typeKey)).flatMap(find).flatMap(c -> c instanceof MapCodec.AsCodec<E> m ? m.map().decode(o) : c.decode(o.get("value")));
        });
    }

    static Codec<Integer> intRange(int min, int max) {
        return INT.flatXmap(range(min, max), range(min, max));
    }

    static Codec<Float> floatRange(float min, float max) {
        return FLOAT.flatXmap(range(min, max), range(min, max));
    }

    private static <N extends Comparable<N>> Function<N, DataResult<N>> range(N min, N max) {
        return v -> v.compareTo(min) >= 0 && v.compareTo(max) <= 0 ? DataResult.success(v)
                : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]");
    }

    private static <A> Codec<A> prim(Predicate<JsonPrimitive> is, Function<JsonPrimitive, A> get, Function<A, JsonElement> put, String what) {
        return of(v -> DataResult.success(put.apply(v)),
                j -> j instanceof JsonPrimitive p && is.test(p) ? DataResult.success(get.apply(p)) : DataResult.error(() -> "Not a " + what + ": " + j));
    }

    private static <A> Codec<A> of(Function<A, DataResult<JsonElement>> enc, Function<JsonElement, DataResult<A>> dec) {
        return new Codec<>() {
            public DataResult<JsonElement> encode(A value) {
                return enc.apply(value);
            }

            public DataResult<A> decode(JsonElement json) {
                return dec.apply(json);
            }
        };
    }
}
