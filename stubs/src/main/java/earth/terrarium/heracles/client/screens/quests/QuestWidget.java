// Stand-in for Heracles' QuestWidget: a 24 px node at the quest's live position in the group, from the icon background sheet (5 frames: 4 statuses and hover).
package earth.terrarium.heracles.client.screens.quests;

import com.teamresourceful.resourcefullib.client.scissor.ScissorBoxStack;
import com.teamresourceful.resourcefullib.client.screens.CursorScreen;
import com.teamresourceful.resourcefullib.client.utils.CursorUtils;
import com.teamresourceful.resourcefullib.client.utils.ScreenUtils;
import earth.terrarium.heracles.api.quests.Quest;
import earth.terrarium.heracles.client.handlers.ClientQuests;
import earth.terrarium.heracles.client.utils.TexturePlacements;
import earth.terrarium.heracles.common.utils.ModUtils;
import net.minecraft.client.gui.GuiGraphics;
import org.joml.Vector2i;

public class QuestWidget {
    private final Quest quest;
    private final ClientQuests.QuestEntry entry;
    private final ModUtils.QuestStatus status;
    private final Vector2i position;
    private TexturePlacements.Info info;

    public QuestWidget(ClientQuests.QuestEntry entry, String group, ModUtils.QuestStatus status) {
        this.entry = entry;
        this.quest = entry.value();
        this.status = status;
        this.position = quest.display().groups.get(group);
        this.info = TexturePlacements.getOrDefault(quest.display().iconBackground(), TexturePlacements.NO_OFFSET_24X);
    }

    public void render(GuiGraphics graphics, ScissorBoxStack scissor, int scrollX, int scrollY, int mouseX, int mouseY, boolean hovered, float partialTick) {
        hovered = hovered && isMouseOver(mouseX - scrollX, mouseY - scrollY);
        int x = scrollX + x() + info.xOffset();
        int y = scrollY + y() + info.yOffset();
        graphics.m_280411_(quest.display().iconBackground(), x, y, info.width(), info.height(), status.ordinal() * info.width(), 0, info.width(), info.height(), info.width() * 5, info.height());
        if (hovered) {
            graphics.m_280411_(quest.display().iconBackground(), x, y, info.width(), info.height(), 4 * info.width(), 0, info.width(), info.height(), info.width() * 5, info.height());
        }
        quest.display().icon().render(graphics, scissor, x + 4, y + 4, info.width() - 8, info.height() - 8);
        CursorUtils.setCursor(hovered, CursorScreen.Cursor.POINTER);
        if (hovered) {
            ScreenUtils.setTooltip(quest.display().title(), false);
        }
    }

    /** In the tree's local space: the pan offset and the tree's centre taken off. */
    public boolean isMouseOver(double mouseX, double mouseY) {
        int left = x() + info.xOffset();
        int top = y() + info.yOffset();
        return mouseX >= left && mouseX <= left + info.width() && mouseY >= top && mouseY <= top + info.height();
    }

    public TexturePlacements.Info getTextureInfo() {
        return info;
    }

    public Vector2i position() {
        return position;
    }

    public int x() {
        return position.x();
    }

    public int y() {
        return position.y();
    }

    public String id() {
        return entry.key();
    }

    public ClientQuests.QuestEntry entry() {
        return entry;
    }
}
