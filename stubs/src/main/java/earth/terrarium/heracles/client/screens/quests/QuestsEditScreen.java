// Stand-in for Heracles' in-game quest editor screen: the tree in a mouse mode, the selected-quest panel and the item picker.
package earth.terrarium.heracles.client.screens.quests;

import earth.terrarium.heracles.client.screens.mousemode.MouseMode;
import earth.terrarium.heracles.client.widgets.base.TemporaryWidget;
import earth.terrarium.heracles.client.widgets.modals.ItemModal;
import earth.terrarium.heracles.common.menus.quests.QuestsContent;

public class QuestsEditScreen extends QuestsScreen {
    public static final int PANEL_WIDTH = 200;
    public MouseMode mode = MouseMode.SELECT_MOVE;
    private ItemModal itemModal;

    public QuestsEditScreen(QuestsContent content) {
        super(content);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        addRenderableWidget(new SelectQuestWidget(f_96543_ - PANEL_WIDTH, 15, PANEL_WIDTH, f_96544_ - 15, questsWidget));
        itemModal = addTemporary(new ItemModal(f_96543_, f_96544_));
    }

    @Override
    protected int treeWidth() {
        return f_96543_ - PANEL_WIDTH;
    }

    @Override
    public MouseMode mouseMode() {
        return mode;
    }

    public ItemModal itemModal() {
        return itemModal;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        TemporaryWidget temporary = visibleTemporary();
        return temporary != null ? temporary.m_6375_(mouseX, mouseY, button) : super.m_6375_(mouseX, mouseY, button);
    }

    /** removed: the editor closing. */
    @Override
    public void m_7861_() {
        super.m_7861_();
    }
}
