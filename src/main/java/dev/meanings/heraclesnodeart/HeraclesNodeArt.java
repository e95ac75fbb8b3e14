/*
 * Registers three quest icon types and one quest task type with Heracles when the mod is
 * constructed, then passes client-only registration to a separate class on the client
 * distribution. When the verifyMixin system property is true, it also looks up three Heracles
 * screen classes, so a missing class stops construction with an IllegalStateException rather than
 * failing later.
 */
package dev.meanings.heraclesnodeart;

import com.mojang.logging.LogUtils;

import dev.meanings.heraclesnodeart.client.ClientTaskRegistration;
import dev.meanings.heraclesnodeart.icon.EntityQuestIcon;
import dev.meanings.heraclesnodeart.icon.NodeQuestIcon;
import dev.meanings.heraclesnodeart.icon.TextureQuestIcon;
import dev.meanings.heraclesnodeart.task.PingEntityTask;

import earth.terrarium.heracles.api.quests.QuestIcons;
import earth.terrarium.heracles.api.tasks.QuestTasks;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod(HeraclesNodeArt.MOD_ID)
public final class HeraclesNodeArt {
	public static final String MOD_ID = "heracles_node_art";
	public static final Logger LOGGER = LogUtils.getLogger();

	public HeraclesNodeArt() {
		QuestIcons.register(NodeQuestIcon.TYPE);
		QuestIcons.register(TextureQuestIcon.TYPE);
		QuestIcons.register(EntityQuestIcon.TYPE);
		QuestTasks.register(PingEntityTask.TYPE);
		// The supplier returns a method reference, so ClientTaskRegistration is only loaded when
		// DistExecutor runs it on the client; a dedicated server never touches its client-side
		// imports.
		DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ClientTaskRegistration::register);
		LOGGER.info("Registered resizable Heracles icons and the Ping Wheel entity task");
		// When the verifyMixin system property is set, make sure the Heracles mixin target classes
		// can be found, failing early otherwise.
		if (Boolean.getBoolean("heracles_node_art.verifyMixin")) {
			try {
				// Passing false resolves the class without running its static initializers, so
				// only its presence is checked.
				Class.forName("earth.terrarium.heracles.client.screens.quests.QuestWidget", false, HeraclesNodeArt.class.getClassLoader());
				Class.forName("earth.terrarium.heracles.client.screens.quests.QuestsEditScreen", false, HeraclesNodeArt.class.getClassLoader());
				Class.forName("earth.terrarium.heracles.client.screens.quests.SelectQuestWidget", false, HeraclesNodeArt.class.getClassLoader());
				LOGGER.info("Verified the Heracles quest-tree and in-game editor mixin targets");
			} catch (final ClassNotFoundException exception) {
				throw new IllegalStateException("Could not load the Heracles QuestWidget mixin target", exception);
			}
		}
	}
}
