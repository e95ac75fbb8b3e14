/*
 * Draws a quest icon from a region of a texture, described by the full texture size, a u/v offset
 * and a region size. When embedded base64 PNG data is present, render first registers it under the
 * texture id through EmbeddedTextureStore and returns false if that fails. Without data, the
 * texture id is drawn as it stands. The codec defaults to a 16×16 texture, u and v of 0, a region
 * of 0 and no data.
 */
package dev.meanings.heraclesnodeart.icon;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.teamresourceful.resourcefullib.client.scissor.ScissorBoxStack;

import earth.terrarium.heracles.api.quests.QuestIcon;
import earth.terrarium.heracles.api.quests.QuestIconType;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public record TextureQuestIcon(
    ResourceLocation texture,
    int textureWidth,
    int textureHeight,
    int u,
    int v,
    int regionWidth,
    int regionHeight,
    String embeddedData
) implements QuestIcon<TextureQuestIcon> {
    /**
     * Builds an icon with no embedded data, so render skips registration and draws the texture id
     * as it stands.
     */
    public TextureQuestIcon(
        ResourceLocation texture,
        int textureWidth,
        int textureHeight,
        int u,
        int v,
        int regionWidth,
        int regionHeight
    ) {
        this(texture, textureWidth, textureHeight, u, v, regionWidth, regionHeight, "");
    }

    public static final QuestIconType<TextureQuestIcon> TYPE = new Type();

    @Override
    public boolean render(GuiGraphics graphics, ScissorBoxStack scissor, int x, int y, int width, int height) {
        // Returning false on a failed decode lets the caller fall back; PingEntityTaskWidget, for
        // instance, then draws its entity.
        if (!this.embeddedData.isBlank() && !EmbeddedTextureStore.ensureRegistered(this.texture, this.embeddedData)) {
            return false;
        }

        // A region size of 0 means the whole texture: texture_width 64 with region_width 0 samples
        // all 64 columns.
        int sourceWidth = this.regionWidth == 0 ? this.textureWidth : this.regionWidth;
        int sourceHeight = this.regionHeight == 0 ? this.textureHeight : this.regionHeight;
        // Blending is switched on for this draw only, so the image's alpha takes effect here and
        // blending is off again for whatever renders next.
        RenderSystem.enableBlend();
        graphics.m_280411_(this.texture, x, y, width, height, this.u, this.v, sourceWidth, sourceHeight, this.textureWidth, this.textureHeight);
        RenderSystem.disableBlend();
        return true;
    }

    @Override
    public QuestIconType<TextureQuestIcon> type() {
        return TYPE;
    }

    private static final class Type implements QuestIconType<TextureQuestIcon> {
        private static final Codec<TextureQuestIcon> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            ResourceLocation.f_135803_.fieldOf("texture").forGetter(TextureQuestIcon::texture),
            Codec.intRange(1, 16384).optionalFieldOf("texture_width", 16).forGetter(TextureQuestIcon::textureWidth),
            Codec.intRange(1, 16384).optionalFieldOf("texture_height", 16).forGetter(TextureQuestIcon::textureHeight),
            Codec.intRange(0, 16383).optionalFieldOf("u", 0).forGetter(TextureQuestIcon::u),
            Codec.intRange(0, 16383).optionalFieldOf("v", 0).forGetter(TextureQuestIcon::v),
            Codec.intRange(0, 16384).optionalFieldOf("region_width", 0).forGetter(TextureQuestIcon::regionWidth),
            Codec.intRange(0, 16384).optionalFieldOf("region_height", 0).forGetter(TextureQuestIcon::regionHeight),
            Codec.STRING.optionalFieldOf("data", "").forGetter(TextureQuestIcon::embeddedData)
        ).apply(instance, TextureQuestIcon::new));

        @Override
        public ResourceLocation id() {
            return new ResourceLocation("heracles_node_art", "texture");
        }

        @Override
        public Codec<TextureQuestIcon> codec() {
            return CODEC;
        }
    }
}
