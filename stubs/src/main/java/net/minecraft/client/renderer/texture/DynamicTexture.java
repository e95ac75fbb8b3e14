// Stand-in for Minecraft's DynamicTexture (1.20.1): a texture made from a decoded image.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture extends AbstractTexture {
    public final NativeImage image;

    public DynamicTexture(NativeImage image) {
        this.image = image;
    }
}
