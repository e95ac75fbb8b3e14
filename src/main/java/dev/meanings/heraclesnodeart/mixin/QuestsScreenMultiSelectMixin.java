/*
 * Gives other code access to a quests screen's QuestsWidget through QuestsScreenBridge. On the
 * edit screen only, each drag is offered first to that widget's multi-select handler, and a drag
 * it handles returns true and cancels the screen's own mouseDragged.
 */
package dev.meanings.heraclesnodeart.mixin;

import dev.meanings.heraclesnodeart.client.QuestTreeMultiSelect;
import dev.meanings.heraclesnodeart.client.QuestsScreenBridge;

import earth.terrarium.heracles.client.screens.quests.QuestsEditScreen;
import earth.terrarium.heracles.client.screens.quests.QuestsScreen;
import earth.terrarium.heracles.client.screens.quests.QuestsWidget;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = QuestsScreen.class, remap = false)
public abstract class QuestsScreenMultiSelectMixin implements QuestsScreenBridge {
    @Shadow protected QuestsWidget questsWidget;

    @Override
    public QuestsWidget heraclesNodeArt$getQuestsWidget() {
        return questsWidget;
    }

    @Inject(method = {"mouseDragged", "m_7979_"}, at = @At("HEAD"), cancellable = true, remap = false, require = 1)
    private void heraclesNodeArt$handleMultiSelectDrag(double mouseX, double mouseY, int button, double deltaX, double deltaY, CallbackInfoReturnable<Boolean> callback) {
        // The mixin targets every QuestsScreen, so this check limits drag selection to the edit
        // subclass and to widgets implementing QuestTreeMultiSelect.
        if (!((Object) this instanceof QuestsEditScreen) || !(this.questsWidget instanceof QuestTreeMultiSelect multiSelect)) {
            return;
        }
        // A declined drag falls through to the original handler unchanged.
        if (multiSelect.heraclesNodeArt$handleMultiSelectDrag(mouseX, mouseY, button)) {
            callback.setReturnValue(true);
        }
    }
}
