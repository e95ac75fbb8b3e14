// Stand-in for Heracles' QuestsScreen: a group's quest tree with temporary widgets drawn over it that take input first.
package earth.terrarium.heracles.client.screens.quests;

import earth.terrarium.heracles.client.screens.mousemode.MouseMode;
import earth.terrarium.heracles.client.widgets.base.TemporaryWidget;
import earth.terrarium.heracles.common.menus.quests.QuestsContent;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class QuestsScreen extends Screen {
    protected final QuestsContent content;
    protected QuestsWidget questsWidget;
    private final List<TemporaryWidget> temporaries = new ArrayList<>();

    public QuestsScreen(QuestsContent content) {
        super(Component.m_237113_(content.group()));
        this.content = content;
    }

    @Override
    protected void m_7856_() {
        temporaries.clear();
        questsWidget = addRenderableWidget(new QuestsWidget(0, 15, treeWidth(), f_96543_, f_96544_ - 15, content.group(), this::mouseMode));
        updateQuests();
    }

    public void updateQuests() {
        questsWidget.update(content.quests());
    }

    protected int treeWidth() {
        return f_96543_;
    }

    public MouseMode mouseMode() {
        return MouseMode.DRAG_MOVE;
    }

    public String getGroup() {
        return content.group();
    }

    public <T extends TemporaryWidget> T addTemporary(T widget) {
        temporaries.add(widget);
        return widget;
    }

    public boolean isTemporaryWidgetVisible() {
        return visibleTemporary() != null;
    }

    protected TemporaryWidget visibleTemporary() {
        return temporaries.stream().filter(TemporaryWidget::isVisible).findFirst().orElse(null);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        temporaries.forEach(widget -> widget.m_88315_(graphics, mouseX, mouseY, partialTick));
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return !isTemporaryWidgetVisible() && super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        TemporaryWidget temporary = visibleTemporary();
        return temporary != null ? temporary.m_7933_(keyCode, scanCode, modifiers) : super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char character, int modifiers) {
        TemporaryWidget temporary = visibleTemporary();
        return temporary != null ? temporary.m_5534_(character, modifiers) : super.m_5534_(character, modifiers);
    }
}
