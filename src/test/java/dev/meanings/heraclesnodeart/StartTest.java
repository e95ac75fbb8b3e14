/*
 * Starts the client through Fixture.client() with heracles_node_art.verifyMixin on, then checks
 * what the start registered: three quest icon types, the ping_entity task type, and its widget and
 * title formatter. It then runs one Launcher.tick() with System.err captured. The log must report
 * the editor smoke-test screen, and the current screen must be the same object as before the tick.
 */
package dev.meanings.heraclesnodeart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.datafixers.util.Either;
import dev.meanings.heraclesnodeart.client.PingEntityTaskWidget;
import dev.meanings.heraclesnodeart.task.PingEntityTask;
import earth.terrarium.heracles.api.quests.QuestIcons;
import earth.terrarium.heracles.api.quests.defaults.ItemQuestIcon;
import earth.terrarium.heracles.api.tasks.QuestTasks;
import earth.terrarium.heracles.api.tasks.client.QuestTaskWidgets;
import earth.terrarium.heracles.api.tasks.client.display.TaskTitleFormatter;
import earth.terrarium.heracles.common.handlers.progress.TaskProgress;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import standin.Launcher;

/** The mod started by the stand-in client as the README's start command starts it, with verifyMixin set. */
class StartTest {
    @Test
    void startRegistersTypesAndVerifiesTheEditorScreen() throws Exception {
        // Set before Fixture.client() so the property is already in place when the client starts.
        System.setProperty("heracles_node_art.verifyMixin", "true");
        Fixture.client();
        for (String icon : List.of("node", "texture", "entity")) {
            assertNotNull(QuestIcons.get(new ResourceLocation("heracles_node_art", icon)), icon);
        }
        // assertSame, not assertEquals: the registry must hand back the very TYPE instance that
        // the task class holds.
        assertSame(PingEntityTask.TYPE, QuestTasks.get(new ResourceLocation("heracles_node_art", "ping_entity")));
        // A pig target given as Either.left of the entity type looked up in the registry, with
        // NbtFilter.ANY and 2 as the last argument.
        PingEntityTask task = new PingEntityTask("t", "", new ItemQuestIcon(Items.f_41852_), new PingEntityTask.EntityTarget(
            Either.left(BuiltInRegistries.f_256780_.m_6612_(ResourceLocation.m_135820_("pig")).orElseThrow())), PingEntityTask.NbtFilter.ANY, 2);
        // Progress starts from an IntTag of 0, so the widget factory is checked on an untouched
        // task.
        assertInstanceOf(PingEntityTaskWidget.class, QuestTaskWidgets.create(task, new TaskProgress<NumericTag>(IntTag.m_128679_(0))));
        assertEquals("Ping Pig", TaskTitleFormatter.create(task).getString());

        // Remembered so the test can check that the tick leaves this same screen current, even
        // though the log says the editor screen was opened.
        Screen title = Minecraft.m_91087_().f_91080_;
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush is on so each line reaches the buffer; the finally restores the old stream
        // even when tick() throws, so later output is not lost.
        System.setErr(new PrintStream(log, true));
        try {
            Launcher.tick();
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("Opened and initialized the Heracles in-game editor smoke-test screen"), log::toString);
        assertSame(title, Minecraft.m_91087_().f_91080_);
    }
}
