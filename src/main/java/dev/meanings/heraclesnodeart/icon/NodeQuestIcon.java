/*
 * Wraps another quest icon with a node size and an inner padding. render insets the box by the
 * padding and hands the rest to the wrapped icon. nodeWidth and nodeHeight satisfy SizedQuestNode,
 * so callers can size the node. The codec nests any icon type under "icon", with width and height
 * in 16–256 (default 24) and padding in 0–64 (default 4).
 */
package dev.meanings.heraclesnodeart.icon;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.teamresourceful.resourcefullib.client.scissor.ScissorBoxStack;

import earth.terrarium.heracles.api.quests.QuestIcon;
import earth.terrarium.heracles.api.quests.QuestIconType;
import earth.terrarium.heracles.api.quests.QuestIcons;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public record NodeQuestIcon(QuestIcon<?> icon, int nodeWidth, int nodeHeight, int padding) implements QuestIcon<NodeQuestIcon>, SizedQuestNode {
    public static final QuestIconType<NodeQuestIcon> TYPE = new Type();

    @Override
    public boolean render(GuiGraphics graphics, ScissorBoxStack scissor, int x, int y, int width, int height) {
        // Caps padding at half the smaller side less one, so the inner area stays at least 2
        // pixels on boxes of 4 or more. A 24×24 box with padding 20 uses 11, leaving 2×2.
        // Math.max(1, …) keeps the size positive for smaller boxes.
        int safePadding = Math.min(this.padding, Math.max(0, Math.min(width, height) / 2 - 1));
        return this.icon.render(
            graphics,
            scissor,
            x + safePadding,
            y + safePadding,
            Math.max(1, width - safePadding * 2),
            Math.max(1, height - safePadding * 2)
        );
    }

    @Override
    public QuestIconType<NodeQuestIcon> type() {
        return TYPE;
    }

    private static final class Type implements QuestIconType<NodeQuestIcon> {
        private static final Codec<NodeQuestIcon> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            QuestIcons.CODEC.fieldOf("icon").forGetter(NodeQuestIcon::icon),
            Codec.intRange(16, 256).optionalFieldOf("width", 24).forGetter(NodeQuestIcon::nodeWidth),
            Codec.intRange(16, 256).optionalFieldOf("height", 24).forGetter(NodeQuestIcon::nodeHeight),
            Codec.intRange(0, 64).optionalFieldOf("padding", 4).forGetter(NodeQuestIcon::padding)
        ).apply(instance, NodeQuestIcon::new));

        @Override
        public ResourceLocation id() {
            return new ResourceLocation("heracles_node_art", "node");
        }

        @Override
        public Codec<NodeQuestIcon> codec() {
            return CODEC;
        }
    }
}
