package dev.meanings.heraclesnodeart;

import earth.terrarium.heracles.api.quests.Quest;
import earth.terrarium.heracles.api.quests.QuestDisplay;
import earth.terrarium.heracles.api.quests.QuestIcon;
import earth.terrarium.heracles.client.handlers.ClientQuests;
import earth.terrarium.heracles.client.screens.quests.QuestsEditScreen;
import earth.terrarium.heracles.client.screens.quests.QuestsWidget;
import earth.terrarium.heracles.common.handlers.quests.QuestHandler;
import earth.terrarium.heracles.common.menus.quests.QuestsContent;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import org.joml.Vector2i;
import standin.Launcher;

/** The stand-in client, started once as the start command starts it, and quests of group "main" on an edit screen. */
public final class Fixture {
    public static final ResourceLocation BACKGROUND = new ResourceLocation("heracles", "textures/gui/quest_backgrounds/default.png");

    private Fixture() {
    }

    /** The started client with no quests, no pan, no keys held and the title screen shown. */
    public static Minecraft client() throws Exception {
        Launcher.start();
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.m_91152_(new TitleScreen());
        minecraft.m_91268_().keysDown.clear();
        ClientQuests.ENTRIES.clear();
        QuestHandler.QUESTS.clear();
        QuestsWidget.offset.set(0, 0);
        return minecraft;
    }

    /** A client quest at (x, y) in group "main", and the server's own copy of it. */
    public static ClientQuests.QuestEntry quest(String id, int x, int y, QuestIcon<?> icon) {
        QuestHandler.QUESTS.put(id, newQuest(x, y, icon));
        return ClientQuests.put(id, newQuest(x, y, icon));
    }

    private static Quest newQuest(int x, int y, QuestIcon<?> icon) {
        QuestDisplay display = new QuestDisplay(Component.m_237113_("Quest"), Component.m_237113_(""), icon, BACKGROUND);
        display.groups.put("main", new Vector2i(x, y));
        return new Quest(display, Map.of());
    }

    /** The saved (server) position of a quest. */
    public static Vector2i saved(String id) {
        return QuestHandler.QUESTS.get(id).display().groups.get("main");
    }

    public static QuestsEditScreen openEditor() {
        QuestsEditScreen screen = new QuestsEditScreen(new QuestsContent("main", Map.of(), true));
        Minecraft.m_91087_().m_91152_(screen);
        return screen;
    }
}
