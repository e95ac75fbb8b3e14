/*
 * Turns base64-encoded PNG data into a dynamic texture and registers it with the client texture
 * manager under a given id. For each id it remembers the hash of the string it last loaded, so
 * unchanged data is not decoded again.
 */
package dev.meanings.heraclesnodeart.icon;

import com.mojang.blaze3d.platform.NativeImage;

import dev.meanings.heraclesnodeart.HeraclesNodeArt;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

public final class EmbeddedTextureStore {
    private static final Map<ResourceLocation, Integer> LOADED_HASHES = new ConcurrentHashMap<>();

    private EmbeddedTextureStore() {
    }

    public static boolean ensureRegistered(ResourceLocation id, String base64Png) {
        // New data under the same id gives a new hash and registers the texture again. A failed
        // decode records nothing, so the next call decodes, and logs, again.
        int hash = base64Png.hashCode();
        if (LOADED_HASHES.getOrDefault(id, Integer.MIN_VALUE) == hash) {
            return true;
        }
        try {
            byte[] bytes = Base64.getDecoder().decode(base64Png);
            NativeImage image = NativeImage.m_85058_(new ByteArrayInputStream(bytes));
            Minecraft.m_91087_().m_91097_().m_118495_(id, new DynamicTexture(image));
            LOADED_HASHES.put(id, hash);
            return true;
        } catch (IllegalArgumentException | IOException exception) {
            HeraclesNodeArt.LOGGER.warn("Could not decode embedded quest texture '{}'", id, exception);
            return false;
        }
    }
}
