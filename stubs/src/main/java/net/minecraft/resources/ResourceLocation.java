// Stand-in for Minecraft's ResourceLocation (1.20.1): a namespaced id with its codec.
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public record ResourceLocation(String namespace, String path) {
    public static final Codec<ResourceLocation> f_135803_ = Codec.STRING.comapFlatMap(
        text -> {
            ResourceLocation id = m_135820_(text);
            return id == null ? DataResult.error(() -> "Not a valid resource location: " + text) : DataResult.success(id);
        },
        ResourceLocation::toString);

    public ResourceLocation {
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9/._-]+")) {
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in resource location: " + namespace + ":" + path);
        }
    }

    /** tryParse: null when the text is not a valid id; no namespace means minecraft. */
    public static ResourceLocation m_135820_(String text) {
        int colon = text.indexOf(':');
        try {
            // Text starting with a colon, such as ":stone", gives null here, while the game reads
            // it as minecraft:stone.
            return colon < 0 ? new ResourceLocation("minecraft", text) : new ResourceLocation(text.substring(0, colon), text.substring(colon + 1));
        } catch (IllegalArgumentException exception) {
            return null;
        }
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
