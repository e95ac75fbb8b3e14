/*
 * Renders a quest icon as a live entity model, described by an entity id, optional SNBT and a
 * scale, and serialized through the nested Type codec. render gets its entity lazily from
 * getOrCreateEntity, which caches the entity for the current client level. A fresh entity is built
 * when the level object changes. An unknown type or an entity that cannot be created makes render
 * return false, and a warning is logged once per icon. Bad SNBT is also logged, but the entity is
 * still drawn without that data.
 */
package dev.meanings.heraclesnodeart.icon;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.teamresourceful.resourcefullib.client.scissor.CloseableScissorStack;
import com.teamresourceful.resourcefullib.client.scissor.ScissorBoxStack;
import com.teamresourceful.resourcefullib.client.utils.RenderUtils;

import dev.meanings.heraclesnodeart.HeraclesNodeArt;

import earth.terrarium.heracles.api.client.WidgetUtils;
import earth.terrarium.heracles.api.quests.QuestIcon;
import earth.terrarium.heracles.api.quests.QuestIconType;

import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public final class EntityQuestIcon implements QuestIcon<EntityQuestIcon> {
    public static final QuestIconType<EntityQuestIcon> TYPE = new Type();

    private final ResourceLocation entityId;
    private final String nbt;
    private final float scale;
    /**
     * The cache and warning state are left out of equals and hashCode, so two icons with the same
     * id, SNBT and scale compare equal whatever each has built.
     */
    private transient Entity cachedEntity;
    private transient Level cachedLevel;
    private transient boolean warningLogged;

    public EntityQuestIcon(ResourceLocation entityId, String nbt, float scale) {
        this.entityId = entityId;
        this.nbt = nbt;
        // Clamps scale to the codec's range of 0.1–4.0, so a direct construction with 10 yields
        // 4.0.
        this.scale = Math.max(0.1F, Math.min(scale, 4.0F));
    }

    public ResourceLocation entityId() {
        return entityId;
    }

    public String nbt() {
        return nbt;
    }

    public float scale() {
        return scale;
    }

    @Override
    public boolean render(GuiGraphics graphics, ScissorBoxStack scissor, int x, int y, int width, int height) {
        Minecraft minecraft = Minecraft.m_91087_();
        Entity entity = getOrCreateEntity(minecraft.f_91073_);
        if (entity == null) {
            return false;
        }

        // Centres a square sized at the smaller side times scale: a 24×32 box at scale 0.5 gives a
        // 12-pixel entity drawn at (x+6, y+10).
        int baseSize = Math.min(width, height);
        int renderSize = Math.max(1, Math.round(baseSize * this.scale));
        int renderX = x + (width - renderSize) / 2;
        int renderY = y + (height - renderSize) / 2;

        // The scissor covers only the given box, so scales above 1 are cropped to it.
        try (CloseableScissorStack ignored = RenderUtils.createScissorBoxStack(scissor, minecraft, graphics.m_280168_(), x, y, width, height)) {
            WidgetUtils.drawEntity(graphics, renderX, renderY, renderSize, entity);
        }
        return true;
    }

    private Entity getOrCreateEntity(Level level) {
        if (level == null) {
            return null;
        }
        // Reuses the entity only while the client level is the same object; after a world change,
        // a new one is built.
        if (this.cachedEntity != null && this.cachedLevel == level) {
            return this.cachedEntity;
        }

        EntityType<?> type = BuiltInRegistries.f_256780_.m_6612_(this.entityId).orElse(null);
        if (type == null) {
            warnOnce("Unknown entity type '" + this.entityId + "'");
            return null;
        }

        Entity created = type.m_20615_(level);
        if (created == null) {
            warnOnce("Entity type '" + this.entityId + "' cannot be created for a quest icon");
            return null;
        }

        // Blank SNBT and the codec default "{}" skip parsing. After a parse error the entity is
        // still cached, without the data.
        if (!this.nbt.isBlank() && !"{}".equals(this.nbt.trim())) {
            try {
                created.m_20258_(TagParser.m_129359_(this.nbt));
            } catch (CommandSyntaxException exception) {
                warnOnce("Invalid entity icon SNBT for '" + this.entityId + "': " + exception.getMessage());
            }
        }

        this.cachedLevel = level;
        this.cachedEntity = created;
        return created;
    }

    /**
     * One flag covers every message: once any warning has been logged, later and different
     * problems on this icon stay silent.
     */
    private void warnOnce(String message) {
        if (!this.warningLogged) {
            this.warningLogged = true;
            HeraclesNodeArt.LOGGER.warn(message);
        }
    }

    @Override
    public QuestIconType<EntityQuestIcon> type() {
        return TYPE;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof EntityQuestIcon that)) {
            return false;
        }
        return Float.compare(this.scale, that.scale) == 0
            && this.entityId.equals(that.entityId)
            && this.nbt.equals(that.nbt);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.entityId, this.nbt, this.scale);
    }

    private static final class Type implements QuestIconType<EntityQuestIcon> {
        private static final Codec<EntityQuestIcon> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            ResourceLocation.f_135803_.fieldOf("entity").forGetter(EntityQuestIcon::entityId),
            Codec.STRING.optionalFieldOf("nbt", "{}").forGetter(EntityQuestIcon::nbt),
            Codec.floatRange(0.1F, 4.0F).optionalFieldOf("scale", 1.0F).forGetter(EntityQuestIcon::scale)
        ).apply(instance, EntityQuestIcon::new));

        @Override
        public ResourceLocation id() {
            return new ResourceLocation("heracles_node_art", "entity");
        }

        @Override
        public Codec<EntityQuestIcon> codec() {
            return CODEC;
        }
    }
}
