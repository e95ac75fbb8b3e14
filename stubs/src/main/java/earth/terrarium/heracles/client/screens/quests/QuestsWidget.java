// Stand-in for Heracles' QuestsWidget: the quest tree of one group, panned by a shared offset, drawn inside a scissor.
package earth.terrarium.heracles.client.screens.quests;

import com.teamresourceful.resourcefullib.client.scissor.CloseableScissorStack;
import com.teamresourceful.resourcefullib.client.utils.RenderUtils;
import earth.terrarium.heracles.client.handlers.ClientQuests;
import earth.terrarium.heracles.client.screens.mousemode.MouseMode;
import earth.terrarium.heracles.client.utils.MouseClick;
import earth.terrarium.heracles.common.utils.ModUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import org.joml.Vector2i;

public class QuestsWidget implements GuiEventListener, Renderable {
    /** The pan offset; its negation stays within minX..maxX and minY..maxY. */
    public static final Vector2i offset = new Vector2i();
    private final int x;
    private final int y;
    private final int fullWidth;
    private final int height;
    private int width;
    private int minX;
    private int minY;
    private int maxX;
    private int maxY;
    private final List<QuestWidget> widgets = new ArrayList<>();
    private final SelectQuestHandler selectHandler = new SelectQuestHandler();
    private final Supplier<MouseMode> mouseMode;
    private final String group;

    public QuestsWidget(int x, int y, int width, int fullWidth, int height, String group, Supplier<MouseMode> mouseMode) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.fullWidth = fullWidth;
        this.height = height;
        this.group = group;
        this.mouseMode = mouseMode;
    }

    /** One node for each client quest placed in this group; the pan bounds reach every node. */
    public void update(Map<String, ModUtils.QuestStatus> statuses) {
        widgets.clear();
        minX = minY = maxX = maxY = 0;
        for (ClientQuests.QuestEntry entry : ClientQuests.ENTRIES.values()) {
            Vector2i position = entry.value().display().groups.get(group);
            if (position != null) {
                widgets.add(new QuestWidget(entry, group, statuses.getOrDefault(entry.key(), ModUtils.QuestStatus.IN_PROGRESS)));
                minX = Math.min(minX, position.x());
                minY = Math.min(minY, position.y());
                maxX = Math.max(maxX, position.x());
                maxY = Math.max(maxY, position.y());
            }
        }
    }

    public SelectQuestHandler selectHandler() {
        return selectHandler;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        try (CloseableScissorStack scissor = RenderUtils.createScissor(Minecraft.m_91087_(), graphics, x, y, width, height)) {
            int scrollX = x + fullWidth / 2 + offset.x();
            int scrollY = y + height / 2 + offset.y();
            boolean inside = m_5953_(mouseX, mouseY);
            for (QuestWidget widget : widgets) {
                widget.render(graphics, scissor.stack(), scrollX, scrollY, mouseX, mouseY, inside, partialTicks);
            }
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (!m_5953_(mouseX, mouseY)) {
            return false;
        }
        if (mouseMode.get() == MouseMode.SELECT_MOVE) {
            double localX = mouseX - (x + fullWidth / 2.0 + offset.x());
            double localY = mouseY - (y + height / 2.0 + offset.y());
            selectHandler.release();
            for (QuestWidget widget : widgets) {
                if (widget.isMouseOver(localX, localY)) {
                    selectHandler.clickQuest(MouseMode.SELECT_MOVE, (int) mouseX, (int) mouseY, widget);
                }
            }
        }
        return true;
    }

    /** Moves the selected quest in select/move mode; pans otherwise. */
    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (!m_5953_(mouseX, mouseY)) {
            return false;
        }
        if (mouseMode.get() == MouseMode.SELECT_MOVE && selectHandler.selectedQuest() != null) {
            selectHandler.selectedQuest().position().add((int) Math.round(dragX), (int) Math.round(dragY));
        } else {
            pan((int) Math.round(dragX), (int) Math.round(dragY));
        }
        return true;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        pan(0, (int) Math.round(delta * 10));
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    private void pan(int dx, int dy) {
        offset.add(dx, dy);
        offset.set(-Math.max(minX, Math.min(-offset.x(), maxX)), -Math.max(minY, Math.min(-offset.y(), maxY)));
    }

    /** A screen position in the tree's local space. */
    public MouseClick getLocal(MouseClick click) {
        return new MouseClick((int) (click.x() - (x + fullWidth / 2.0F + offset.x())), (int) (click.y() - (y + height / 2.0F + offset.y())), click.button());
    }

    @Override
    public boolean m_5953_(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }
}
