/*
 * Adds a node-art editor modal and a multi-selection lifecycle to the Heracles quest edit screen.
 * Each init clears the shared selection state and registers a new modal as a temporary widget,
 * which NodeArtModalHolder exposes to other code. Clicks are offered first to the quest tree's
 * multi-select handler when no temporary widget is open; a handled click returns true and skips
 * the screen's own click handling. Removing the screen clears the selection again, so no selection
 * carries over to another screen.
 */
package dev.meanings.heraclesnodeart.mixin;

import dev.meanings.heraclesnodeart.client.NodeArtEditorModal;
import dev.meanings.heraclesnodeart.client.NodeArtModalHolder;
import dev.meanings.heraclesnodeart.client.QuestMultiSelectionState;
import dev.meanings.heraclesnodeart.client.QuestTreeMultiSelect;
import dev.meanings.heraclesnodeart.client.QuestsScreenBridge;

import earth.terrarium.heracles.client.screens.quests.QuestsEditScreen;
import earth.terrarium.heracles.client.screens.quests.QuestsWidget;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = QuestsEditScreen.class, remap = false)
public abstract class QuestsEditScreenMixin implements NodeArtModalHolder {
    /**
     * Replaced on every init and null until the first one.
     */
    @Unique private NodeArtEditorModal heraclesNodeArt$modal;

    /**
     * Both method names are listed; require = 1 makes the injection fail loudly unless at least
     * one of them matches.
     */
    @Inject(method = {"init", "m_7856_"}, at = @At("TAIL"), remap = false, require = 1)
    private void heraclesNodeArt$addEditorModal(CallbackInfo callback) {
        QuestsEditScreen self = (QuestsEditScreen) (Object) this;
        QuestMultiSelectionState.clear();
        // The modal is sized from self.f_96543_ and self.f_96544_, and the addTemporary result is
        // kept so the holder returns the registered instance.
        heraclesNodeArt$modal = (NodeArtEditorModal) self.addTemporary(new NodeArtEditorModal(self.f_96543_, self.f_96544_));
    }

    @Inject(method = {"mouseClicked", "m_6375_"}, at = @At("HEAD"), cancellable = true, remap = false, require = 1)
    private void heraclesNodeArt$handleMultiSelectClick(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> callback) {
        QuestsEditScreen self = (QuestsEditScreen) (Object) this;
        // While a temporary widget such as this modal is open, clicks go through the normal path
        // untouched.
        if (self.isTemporaryWidgetVisible()) {
            return;
        }
        QuestsWidget questsWidget = ((QuestsScreenBridge) self).heraclesNodeArt$getQuestsWidget();
        // Only a widget implementing QuestTreeMultiSelect can claim the click; if it declines, the
        // original mouseClicked runs.
        if (questsWidget instanceof QuestTreeMultiSelect multiSelect && multiSelect.heraclesNodeArt$handleMultiSelectClick(mouseX, mouseY, button)) {
            callback.setReturnValue(true);
        }
    }

    @Inject(method = {"removed", "m_7861_"}, at = @At("TAIL"), remap = false, require = 1)
    private void heraclesNodeArt$clearMultiSelection(CallbackInfo callback) {
        QuestMultiSelectionState.clear();
    }

    @Override
    public NodeArtEditorModal heraclesNodeArt$getModal() {
        return heraclesNodeArt$modal;
    }
}
