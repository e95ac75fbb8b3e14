/*
 * Drives the edit screen's quest tree with simulated mouse, scroll and key input, then checks
 * hits, draws, pan offsets and selection. The helpers share static state: screen holds the current
 * editor, and hold replaces the set of keys the client reports as down. key and click set the held
 * modifiers just before their event, so a modifier applies only to the event it is passed with.
 * frame renders one frame at a mouse position and flattens each draw into a string ending in the
 * tree's scissor, which most assertions compare. Zoom is shared, so open resets it with Ctrl+0,
 * and Fixture.client resets the pan offset.
 */
package dev.meanings.heraclesnodeart;

import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.*;

import com.teamresourceful.resourcefullib.client.screens.CursorScreen.Cursor;
import com.teamresourceful.resourcefullib.client.utils.CursorUtils;
import com.teamresourceful.resourcefullib.client.utils.ScreenUtils;
import dev.meanings.heraclesnodeart.client.QuestMultiSelectionState;
import dev.meanings.heraclesnodeart.client.QuestsScreenBridge;
import dev.meanings.heraclesnodeart.icon.NodeQuestIcon;
import earth.terrarium.heracles.api.quests.Quest;
import earth.terrarium.heracles.api.quests.QuestDisplay;
import earth.terrarium.heracles.api.quests.defaults.ItemQuestIcon;
import earth.terrarium.heracles.client.handlers.ClientQuests;
import earth.terrarium.heracles.client.screens.mousemode.MouseMode;
import earth.terrarium.heracles.client.screens.quests.QuestWidget;
import earth.terrarium.heracles.client.screens.quests.QuestsEditScreen;
import earth.terrarium.heracles.client.screens.quests.QuestsWidget;
import earth.terrarium.heracles.client.utils.MouseClick;
import earth.terrarium.heracles.common.menus.quests.QuestsContent;
import earth.terrarium.heracles.common.network.packets.quests.data.NetworkQuestData;
import earth.terrarium.heracles.common.utils.ModUtils.QuestStatus;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Items;
import org.joml.Vector2i;
import org.junit.jupiter.api.Test;

/** The quest tree on the edit screen as a user drives it: sized nodes, zoom and multi-select. */
class QuestTreeTest {
    /**
     * An item icon at the default node size, and the same item in a 40 by 32 node with padding 4.
     */
    static final ItemQuestIcon ITEM = new ItemQuestIcon(Items.DIAMOND);
    static final NodeQuestIcon NODE = new NodeQuestIcon(ITEM, 40, 32, 4);
    static QuestsEditScreen screen;

    /** Takes the open edit screen and resets the shared zoom with Ctrl+0. */
    static void open(QuestsEditScreen editor) {
        screen = editor;
        key(GLFW_KEY_0, GLFW_KEY_LEFT_CONTROL);
        // Clears the keys afterwards, so Ctrl is not left down.
        hold();
    }

    static void hold(Integer... keys) {
        var down = Minecraft.m_91087_().m_91268_().keysDown;
        // Replaces the set instead of adding to it, so each event sees only the keys passed for
        // it.
        down.clear();
        down.addAll(List.of(keys));
    }

    static void key(int key, Integer... held) {
        hold(held);
        screen.m_7933_(key, 0, 0);
    }

    static void click(double x, double y, Integer... held) {
        hold(held);
        screen.m_6375_(x, y, 0);
    }

    /** The tree's scissor, unscaled. */
    static final String TREE = " [0, 15, 440, 345]";

    /** Each draw as "kind x1 y1 x2 y2 detail [scissor]", or the text of a string. */
    static List<String> frame(int x, int y) {
        // A new GuiGraphics records only this frame's draws.
        GuiGraphics g = new GuiGraphics();
        screen.m_88315_(g, x, y, 0);
        return g.drawn.stream().map(d -> d.kind().equals("string") ? d.what()
            : d.kind() + " " + d.x1() + " " + d.y1() + " " + d.x2() + " " + d.y2() + " " + d.detail() + " " + d.scissor()).toList();
    }

    static QuestWidget primary() {
        // Heracles' own single selection, reached by casting the screen to QuestsScreenBridge.
        return ((QuestsScreenBridge) screen).heraclesNodeArt$getQuestsWidget().selectHandler().selectedQuest();
    }

    /** The multi-selection and Heracles' own selected quest. */
    static String selection() {
        // Gives, for example, "[a, b]a": the multi-selection, then the primary id, or "-" when
        // there is none.
        return QuestMultiSelectionState.selected("main") + (primary() == null ? "-" : primary().id());
    }

    /** A 40x32 node quest with a subtitle. */
    static void sized(String id, int x, int y, String subtitle) {
        // The node icon makes this quest 40 by 32 on the tree.
        QuestDisplay display = new QuestDisplay(Component.m_237113_("Quest"), Component.m_237113_(subtitle), NODE, Fixture.BACKGROUND);
        display.groups.put("main", new Vector2i(x, y));
        ClientQuests.put(id, new Quest(display, Map.of()));
    }

    @Test
    void sizedNodeIsDrawnHitAndTooltippedAtItsSize() throws Exception {
        Fixture.client();
        // s at the origin is the node under test; p has a blank subtitle and q a real one, which
        // decides what reaches their tooltips.
        sized("s", 0, 0, "Sub");
        sized("p", -100, 0, " ");
        sized("q", 0, -100, "Sub");
        // s is marked completed, which adds the Claimable line to its tooltip.
        QuestsEditScreen editor = new QuestsEditScreen(new QuestsContent("main", Map.of("s", QuestStatus.COMPLETED, "p", QuestStatus.COMPLETED), true));
        Minecraft.m_91087_().m_91152_(editor);
        open(editor);
        // Clicks just inside and just outside each edge of s's node: x 312 and 352 hit while 311
        // and 353 miss; y 184 and 215 hit while 183 and 216 miss.
        for (double[] p : new double[][] {{312, 184, 1}, {311, 199, 0}, {352, 215, 1}, {353, 199, 0}, {332, 183, 0}, {332, 216, 0}}) {
            click(p[0], p[1]);
            assertEquals(p[2] > 0 ? "s" : null, primary() == null ? null : primary().id(), p[0] + "," + p[1]);
        }
        // Reset so the cursor assertions see only what the next frames set.
        CursorUtils.cursor = Cursor.DEFAULT;
        // The background is stretched to 40 by 32 from a 24 by 24 cell of the sheet; the hovered
        // draw uses a different cell.
        String back = "blit 312 183 352 215 48,0 24x24 of 120x24" + TREE, hover = "blit 312 183 352 215 96,0 24x24 of 120x24" + TREE;
        List<String> idle = frame(0, 0);
        assertTrue(idle.contains(back) && !idle.contains(hover), idle::toString);
        assertEquals(Cursor.DEFAULT, CursorUtils.cursor);
        // When hovered, the background and the hover overlay come first, then the item inset by
        // the padding of 4 on each side, at 316 to 348 and 187 to 211.
        assertEquals(List.of(back, hover, "item 316 187 348 211 " + TREE), frame(312, 184).subList(0, 3));
        assertEquals(Cursor.POINTER, CursorUtils.cursor);
        // The title line is bold.
        assertEquals("[Quest, Sub, Claimable]", ScreenUtils.tooltip.toString());
        assertTrue(ScreenUtils.tooltip.get(0).m_7383_().bold());
        // Hovers p, 100 to the left; its blank subtitle is left out.
        frame(232, 199);
        assertEquals("[Quest]", ScreenUtils.tooltip.toString());
        assertTrue(ScreenUtils.tooltip.get(0).m_7383_().bold());
        // q, which is not completed, shows its subtitle and no Claimable line.
        frame(332, 99);
        assertEquals("[Quest, Sub]", ScreenUtils.tooltip.toString());
    }

    @Test
    void zoomKeepsThePointUnderTheCursorAndClicksFollowTheScaledNodes() throws Exception {
        Fixture.client();
        Fixture.quest("a", 40, -30, ITEM);
        Fixture.quest("b", 0, 0, ITEM);
        open(Fixture.openEditor());
        // Fifteen Ctrl-scrolls at (372, 169) zoom in to the 200% cap, and the offset moves so that
        // this point stays under the cursor.
        hold(GLFW_KEY_LEFT_CONTROL);
        for (int i = 0; i < 15; i++) {
            screen.m_6050_(372, 169, 1);
        }
        assertEquals(new Vector2i(-26, 10), QuestsWidget.offset);
        List<String> drawn = frame(390, 150);
        // At 200%, a default node is drawn 48 by 48.
        assertTrue(drawn.containsAll(List.of("blit 348 147 396 195 24,0 24x24 of 120x24" + TREE, "blit 348 147 396 195 96,0 24x24 of 120x24" + TREE,
            "Zoom 200%")), drawn::toString);
        click(390, 150);
        assertEquals("a", primary().id());
        // Screen point (390, 150) maps back to tree point (61, -28), on quest a, which the click
        // selected.
        assertEquals(new MouseClick(61, -28, 0), ((QuestsScreenBridge) screen).heraclesNodeArt$getQuestsWidget().getLocal(new MouseClick(390, 150, 0)));
        StringBuilder hints = new StringBuilder();
        // Ctrl+- lowers the zoom by 10 points, Ctrl+= raises it but not past 200%, and Ctrl+0
        // returns to 100%.
        for (int k : new int[] {GLFW_KEY_MINUS, GLFW_KEY_EQUAL, GLFW_KEY_EQUAL, GLFW_KEY_0}) {
            key(k, GLFW_KEY_LEFT_CONTROL);
            hints.append(frame(0, 0).stream().filter(s -> s.startsWith("Zoom")).findFirst().orElseThrow());
        }
        assertEquals("Zoom 190%Zoom 200%Zoom 200%Zoom 100%", hints.toString());
        // Zooming by key leaves the offset where it was.
        assertEquals(new Vector2i(-26, 10), QuestsWidget.offset);
        hold(GLFW_KEY_LEFT_CONTROL);
        // Zooming in at the far corner (439, 350) moves the offset from (-26, 10) to (-40, 0);
        // twenty steps out then move it to (0, 30).
        for (int i = 0; i < 10; i++) {
            screen.m_6050_(439, 350, 1);
        }
        assertEquals(new Vector2i(-40, 0), QuestsWidget.offset);
        for (int i = 0; i < 20; i++) {
            screen.m_6050_(439, 350, -1);
        }
        assertEquals(new Vector2i(0, 30), QuestsWidget.offset);
        hold();
        // Without Ctrl, scrolling pans by 10 vertically instead of zooming, and the zoom stays at
        // 30%.
        screen.m_6050_(200, 100, -1);
        assertEquals(new Vector2i(0, 20), QuestsWidget.offset);
        assertTrue(frame(0, 0).contains("Zoom 30%"));
    }

    @Test
    void multiSelectTogglesMarqueesMovesAndDrops() throws Exception {
        Minecraft minecraft = Fixture.client();
        Fixture.quest("a", 0, 0, ITEM);
        Fixture.quest("b", 60, 0, ITEM);
        Fixture.quest("c", 0, 60, NODE);
        open(Fixture.openEditor());
        // A plain click selects a alone and makes it primary.
        click(332, 199);
        assertEquals("[a]a", selection());
        // A single selection draws no multi-select outline.
        assertTrue(frame(0, 0).stream().noneMatch(s -> s.startsWith("outline")));
        // Ctrl-click adds b and keeps a as primary.
        click(392, 199, GLFW_KEY_LEFT_CONTROL);
        assertEquals("[a, b]a", selection());
        // Shift-click on a selected quest removes it, and b becomes primary.
        click(332, 199, GLFW_KEY_LEFT_SHIFT);
        assertEquals("[b]b", selection());
        // A press on empty space and a drag to (410, 220) draw a marquee that selects a and b and
        // clears the primary; a frame is rendered before the check.
        click(300, 170);
        screen.m_7979_(410, 220, 0, 110, 50);
        frame(0, 0);
        assertEquals("[a, b]-", selection());
        // Shift with a marquee adds c to the selection.
        click(300, 240, GLFW_KEY_LEFT_SHIFT);
        screen.m_7979_(360, 280, 0, 60, 40);
        frame(0, 0);
        // Ctrl-click on b, which is already selected, removes it, so Ctrl toggles.
        click(392, 199, GLFW_KEY_LEFT_CONTROL);
        assertEquals("[a, c]a", selection());
        List<String> drawn = frame(0, 0);
        // Each outline is 3 pixels wider than its node on every side: 30 by 30 around a's 24 by
        // 24, and 46 by 38 around c's 40 by 32.
        assertEquals(List.of("outline 317 184 347 214 ffffd369" + TREE, "outline 309 240 355 278 ffffd369" + TREE),
            drawn.stream().filter(s -> s.startsWith("outline")).toList());
        assertTrue(drawn.contains("2 selected"), drawn::toString);

        // A plain click on a selected node keeps the multi-selection, so dragging a by (10, 5)
        // moves c too, and b is not moved.
        click(332, 199);
        screen.m_7979_(342, 204, 0, 10, 5);
        // The saved position has not changed during the drag; it shows after the next frame.
        assertEquals(new Vector2i(0, 0), Fixture.saved("a"));
        frame(0, 0);
        assertEquals(List.of(new Vector2i(10, 5), new Vector2i(60, 0), new Vector2i(10, 65)), saved());
        // Together, the three arrow presses move each selected quest by (-9, 5), and b stays put.
        key(GLFW_KEY_RIGHT);
        key(GLFW_KEY_DOWN, GLFW_KEY_LEFT_CONTROL);
        key(GLFW_KEY_LEFT, GLFW_KEY_LEFT_SHIFT);
        assertEquals(List.of(new Vector2i(1, 10), new Vector2i(60, 0), new Vector2i(1, 70)), saved());

        // Ctrl+A selects every quest in the group.
        key(GLFW_KEY_A, GLFW_KEY_LEFT_CONTROL);
        assertEquals("[a, b, c]a", selection());
        // Removing b from the client and pushing an update takes it out of the selection.
        ClientQuests.ENTRIES.remove("b");
        ClientQuests.updateQuest(ClientQuests.ENTRIES.get("a"), quest -> NetworkQuestData.builder());
        assertEquals("[a, c]a", selection());
        // Switching to drag-move mode clears the multi-selection on the next frame.
        screen.mode = MouseMode.DRAG_MOVE;
        frame(0, 0);
        assertEquals(0, QuestMultiSelectionState.size("main"));
        screen.mode = MouseMode.SELECT_MOVE;
        key(GLFW_KEY_A, GLFW_KEY_LEFT_CONTROL);
        // Resizing the screen clears the selection, and so does closing the screen below.
        screen.m_6575_(minecraft, 640, 360);
        assertEquals(0, QuestMultiSelectionState.size("main"));
        key(GLFW_KEY_A, GLFW_KEY_LEFT_CONTROL);
        minecraft.m_91152_(null);
        assertEquals(0, QuestMultiSelectionState.size("main"));
    }

    static List<Vector2i> saved() {
        // In order a, b, c, for comparison with the expected lists.
        return List.of(Fixture.saved("a"), Fixture.saved("b"), Fixture.saved("c"));
    }
}
