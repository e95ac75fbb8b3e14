// Stand-in for Heracles' WidgetUtils: task row background, entity, progress text and bar, into the recording GuiGraphics.
package earth.terrarium.heracles.api.client;

import earth.terrarium.heracles.api.tasks.QuestTask;
import earth.terrarium.heracles.common.handlers.progress.TaskProgress;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public final class WidgetUtils {
    private WidgetUtils() {
    }

    public static void drawBackground(GuiGraphics graphics, int x, int y, int width, int height) {
        graphics.m_280509_(x, y, x + width, y + height, 0x80000000);
    }

    public static void drawEntity(GuiGraphics graphics, int x, int y, int size, Entity entity) {
        // Only records the entity type's name and the square it would fill, where Heracles draws
        // the entity itself.
        graphics.record("entity", entity.m_6095_().toString(), x, y, x + size, y + size, "");
    }

    public static <S extends Tag> void drawProgressText(GuiGraphics graphics, int x, int y, int width, QuestTask<?, S, ?> task, TaskProgress<S> progress) {
        Component text = Component.m_237113_(Math.round(task.getProgress(progress.progress()) * 100) + "%");
        int textWidth = Minecraft.m_91087_().f_91062_.m_92852_(text);
        graphics.m_280614_(Minecraft.m_91087_().f_91062_, text, x + width - 5 - textWidth, y + 5, 0xFFFFFFFF, false);
    }

    public static <S extends Tag> void drawProgressBar(GuiGraphics graphics, int minX, int minY, int maxX, int maxY, QuestTask<?, S, ?> task, TaskProgress<S> progress) {
        graphics.m_280509_(minX, minY, maxX, maxY, 0xFF404040);
        graphics.m_280509_(minX, minY, minX + Math.round((maxX - minX) * task.getProgress(progress.progress())), maxY, 0xFF3FBF3F);
    }
}
