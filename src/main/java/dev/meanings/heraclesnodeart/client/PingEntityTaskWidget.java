/*
 * Draws the quest screen card for a PingEntityTask. The card is a 42-pixel-high panel with a
 * 32-pixel icon, the task title, a description line, progress text and a progress bar. The icon
 * comes from the task's own icon when that reports it drew something. Otherwise it is an entity of
 * the task's type, built through the factory. getType supplies that type, either a directly named
 * type or one cycled from the types of a tag.
 */
package dev.meanings.heraclesnodeart.client;

import com.teamresourceful.resourcefullib.client.scissor.CloseableScissorStack;
import com.teamresourceful.resourcefullib.client.scissor.ScissorBoxStack;
import com.teamresourceful.resourcefullib.client.utils.RenderUtils;
import com.teamresourceful.resourcefullib.common.caches.CacheableFunction;

import dev.meanings.heraclesnodeart.task.PingEntityTask;

import earth.terrarium.heracles.api.client.DisplayWidget;
import earth.terrarium.heracles.api.client.WidgetUtils;
import earth.terrarium.heracles.api.client.theme.QuestScreenTheme;
import earth.terrarium.heracles.api.tasks.client.display.TaskTitleFormatter;
import earth.terrarium.heracles.common.handlers.progress.TaskProgress;
import earth.terrarium.heracles.common.utils.ModUtils;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.NumericTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public record PingEntityTaskWidget(
    PingEntityTask task,
    TaskProgress<NumericTag> progress,
    CacheableFunction<EntityType<?>, Entity> factory
) implements DisplayWidget {

    /**
     * Builds the default factory. For each entity type it asks the type for an entity in the
     * current client level and, when the task carries a tag, applies that tag to the entity. A
     * null entity is returned as is, and render then draws no fallback icon.
     */
    public PingEntityTaskWidget(PingEntityTask task, TaskProgress<NumericTag> progress) {
        this(task, progress, new CacheableFunction<>(type -> {
            Entity entity = type.m_20615_(Minecraft.m_91087_().f_91073_);
            if (entity != null && task.nbt().tag() != null) {
                entity.m_20258_(task.nbt().tag());
            }
            return entity;
        }));
    }

    @Override
    public void render(GuiGraphics graphics, ScissorBoxStack scissorBoxStack, int x, int y, int width,
        int mouseX, int mouseY, boolean hovered, float dt) {
        Font font = Minecraft.m_91087_().f_91062_;

        WidgetUtils.drawBackground(graphics, x, y, width, getHeight(width));

        int iconSize = 32;
        // The entity fallback runs only when the task's icon reports that it drew nothing.
        if (!this.task.icon().render(graphics, scissorBoxStack, x + 5, y + 5, iconSize, iconSize)) {
            EntityType<?> type = getType();
            Entity entity = type == null ? null : this.factory.apply(type);
            if (entity != null) {
                // Clips the entity to the 32×32 icon square at (x+5, y+5), so a large model cannot
                // spill over the text beside it.
                try (CloseableScissorStack ignored = RenderUtils.createScissorBoxStack(
                    scissorBoxStack,
                    Minecraft.m_91087_(),
                    graphics.m_280168_(),
                    x + 5, y + 5, iconSize, iconSize
                )) {
                    WidgetUtils.drawEntity(graphics, x + 5, y + 5, iconSize, entity);
                }
            }
        }

        // The text column starts at x+48 (icon width 32 plus 16).
        graphics.m_280614_(font,
            task.titleOr(TaskTitleFormatter.create(task)),
            x + iconSize + 16, y + 6,
            QuestScreenTheme.getTaskTitle(),
            false
        );

        // The description sits one font line plus 2 pixels below the title's y+6, at
        // y+8+lineHeight.
        graphics.m_280614_(font,
            Component.m_237115_("task.heracles_node_art.ping_entity.desc"),
            x + iconSize + 16, y + 8 + font.f_92710_,
            QuestScreenTheme.getTaskDescription(),
            false
        );

        WidgetUtils.drawProgressText(graphics, x, y, width, task, progress);

        // With the fixed height of 42 and a line height h, the bar runs from y+37-h down to y+36,
        // inside the panel's bottom edge.
        int height = getHeight(width);
        WidgetUtils.drawProgressBar(
            graphics,
            x + iconSize + 16, y + height - font.f_92710_ - 5,
            x + width - 5, y + height - 6,
            task, progress
        );
    }

    @Override
    public int getHeight(int width) {
        return 42;
    }

    /**
     * Resolves the entity type to show. A directly named type is returned unchanged. For a tag, it
     * returns null when the tag holds no types, and otherwise one chosen by the current second.
     */
    private EntityType<?> getType() {
        return task.entity().getValue().map(
            entity -> entity,
            tag -> {
                List<EntityType<?>> entities = ModUtils.getValue(Registries.f_256939_, tag);
                if (entities.isEmpty()) {
                    return null;
                }
                // Example: a tag with 3 types at second 7 gives index 7 % 3 = 1, so the shown
                // entity changes once per second. Math.max pins a negative remainder from the int
                // cast to 0.
                int index = Math.max(0, (int) (System.currentTimeMillis() / 1000L) % entities.size());
                return entities.get(index);
            }
        );
    }
}
