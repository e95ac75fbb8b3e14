/*
 * Adds an "A" button to Heracles' quest selection panel that opens the icon art modal for the
 * selected quest. The button is added once, when the panel is built, at a position relative to the
 * panel's shadowed x and y. Its handler checks the current screen and selection when clicked. When
 * the modal reports a chosen icon, it sends that icon to Heracles as a quest update.
 */
package dev.meanings.heraclesnodeart.mixin;

import dev.meanings.heraclesnodeart.client.NodeArtModalHolder;

import earth.terrarium.heracles.client.handlers.ClientQuests;
import earth.terrarium.heracles.client.screens.quests.QuestsEditScreen;
import earth.terrarium.heracles.client.screens.quests.QuestsWidget;
import earth.terrarium.heracles.client.screens.quests.SelectQuestWidget;
import earth.terrarium.heracles.client.widgets.buttons.ThemedButton;
import earth.terrarium.heracles.common.network.packets.quests.data.NetworkQuestData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Adds a button to Heracles' quest panel that opens the icon art modal on the edit screen. */
@Mixin(value = SelectQuestWidget.class, remap = false)
public abstract class SelectQuestWidgetMixin {
    @Shadow @Final private int x, y;

    @Inject(
            method = {"<init>"},
            at = @At("RETURN"),
            remap = false
    )
    private void heraclesNodeArt$addArtButton(
            int x,
            int y,
            int width,
            int height,
            QuestsWidget widget,
            CallbackInfo callback) {

        var self = (SelectQuestWidget) (Object) this;
        // The click does nothing unless the current screen is the quest edit screen, that screen
        // carries the modal holder, and a quest is selected; the entry is read again after the
        // null check.
        self.addChild(ThemedButton.builder(Component.m_237113_("A"), button -> {
            var currentScreen = Minecraft.m_91087_().f_91080_;
            if (!(currentScreen instanceof QuestsEditScreen screen) ||
                    !(screen instanceof NodeArtModalHolder holder) ||
                    self.entry() == null) return;

            var entry = self.entry();
            // The modal starts from the quest's current icon; its callback sends an update for
            // that entry whose builder sets only the new icon.
            holder.heraclesNodeArt$getModal().open(
                    entry.value().display().icon(),
                    icon -> ClientQuests.updateQuest(entry,
                            quest -> NetworkQuestData.builder().icon(icon))
            );
        }).m_252987_(this.x + 96, this.y + 137, 20, 16)
                .m_257505_(Tooltip.m_257550_(
                        Component.m_237115_("gui.heracles_node_art.open")))
                .m_253136_());
    }
}
