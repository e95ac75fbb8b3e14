// Stand-in for Mojang's DataFixerUpper MapCodec: reads/writes some members of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

public abstract class MapCodec<A> {
    public abstract DataResult<A> decode(JsonObject in);

    public abstract DataResult<JsonObject> encode(A value, JsonObject out);

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    public Codec<A> codec() {
        return new AsCodec<>(this);
    }

    record AsCodec<A>(MapCodec<A> map) implements Codec<A> {
        public DataResult<JsonElement> encode(A value) {
            return map.encode(value, new JsonObject()).map(o -> o);
        }

        public DataResult<A> decode(JsonElement json) {
            return json instanceof JsonObject o ? map.decode(o) : DataResult.error(() -> "Not a JSON object: " + json);
        }
    }

    static <A> MapCodec<A> field(Codec<A> codec, String name, boolean optional, A def) {
        return new MapCodec<>() {
            public DataResult<A> decode(JsonObject in) {
                JsonElement j = in.get(name);
                if (j == null) return optional ? DataResult.success(def) : DataResult.error(() -> "No key " + name + " in " + in);
                DataResult<A> r = codec.decode(j);
                return r.error().isPresent() ? DataResult.error(() -> name + ": " + r.error().get().message()) : r;
            }

            // Always writes the member, even when it equals the optionalFieldOf default; the
            // library's optionalFieldOf leaves out a value equal to its default.
            public DataResult<JsonObject> encode(A value, JsonObject out) {
                return codec.encode(value).map(j -> {
                    out.add(name, j);
                    return out;
                });
            }
        };
    }
}
