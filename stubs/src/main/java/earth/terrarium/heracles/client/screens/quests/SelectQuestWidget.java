// Stand-in for Heracles' SelectQuestWidget: the edit screen's panel for the selected quest, holding buttons.
package earth.terrarium.heracles.client.screens.quests;

import earth.terrarium.heracles.client.handlers.ClientQuests;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;

public class SelectQuestWidget implements GuiEventListener, Renderable {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final QuestsWidget widget;
    private final List<AbstractWidget> children = new ArrayList<>();

    public SelectQuestWidget(int x, int y, int width, int height, QuestsWidget widget) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.widget = widget;
    }

    public <T extends AbstractWidget> T addChild(T child) {
        children.add(child);
        return child;
    }

    /** The selected quest's entry, or null. */
    public ClientQuests.QuestEntry entry() {
        QuestWidget selected = widget.selectHandler().selectedQuest();
        return selected == null ? null : selected.entry();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280509_(x, y, x + width, y + height, 0xFF202020);
        children.forEach(child -> child.m_88315_(graphics, mouseX, mouseY, partialTick));
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return children.stream().anyMatch(child -> child.m_6375_(mouseX, mouseY, button));
    }

    @Override
    public boolean m_5953_(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }
}
