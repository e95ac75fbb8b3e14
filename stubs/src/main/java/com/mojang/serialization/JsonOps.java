// Stand-in for Mojang's DataFixerUpper JsonOps: selects Gson's JsonElement as the encoded form.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public final class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {
    }
}
