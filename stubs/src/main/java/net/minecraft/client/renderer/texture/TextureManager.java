// Stand-in for Minecraft's TextureManager (1.20.1): textures registered by id.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    public final Map<ResourceLocation, AbstractTexture> textures = new HashMap<>();
    public int registrations;

    /** register */
    public void m_118495_(ResourceLocation id, AbstractTexture texture) {
        // Only stores the texture; the game also loads it.
        textures.put(id, texture);
        registrations++;
    }
}
