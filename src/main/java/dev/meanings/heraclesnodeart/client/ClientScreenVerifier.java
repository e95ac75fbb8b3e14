package dev.meanings.heraclesnodeart.client;

import dev.meanings.heraclesnodeart.HeraclesNodeArt;

import earth.terrarium.heracles.client.screens.quests.QuestsEditScreen;
import earth.terrarium.heracles.common.menus.quests.QuestsContent;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Development smoke test enabled by the {@code heracles_node_art.verifyMixin} system property. Once a
 * screen is shown, it opens Heracles' in-game editor once, checks that the Node Art editor modal is
 * present, and then restores the previous screen.
 */
@Mod.EventBusSubscriber(modid = HeraclesNodeArt.MOD_ID, value = Dist.CLIENT)
public final class ClientScreenVerifier {
	private static boolean verified;

	private ClientScreenVerifier() {
	}

	@SubscribeEvent
	public static void onClientTick(final TickEvent.ClientTickEvent event) {
		// Only the END phase counts, and the property is read on every tick rather than cached.
		if (verified || event.phase != TickEvent.Phase.END || !Boolean.getBoolean("heracles_node_art.verifyMixin")) {
			return;
		}
		final Minecraft minecraft = Minecraft.m_91087_();
		// Waits for a current screen to exist and for m_85445_() to be positive, so there is a
		// real screen to restore afterwards.
		if (minecraft.f_91080_ == null || minecraft.m_91268_().m_85445_() <= 0) {
			return;
		}
		// Set before the attempt, so a failure throws once and is not retried every tick.
		verified = true;
		final Screen previous = minecraft.f_91080_;
		try {
			// Opening the editor initializes its widgets, which is where the Node Art modal is attached.
			minecraft.m_91152_(new QuestsEditScreen(new QuestsContent("__node_art_test__", Map.of(), true)));
			if (!(minecraft.f_91080_ instanceof final NodeArtModalHolder holder) || holder.heraclesNodeArt$getModal() == null) {
				throw new IllegalStateException("Heracles editor opened without the Node Art editor modal");
			}
			HeraclesNodeArt.LOGGER.info("Opened and initialized the Heracles in-game editor smoke-test screen");
		} finally {
			// Runs even when the modal check throws, so the previous screen always comes back.
			minecraft.m_91152_(previous);
		}
	}
}
