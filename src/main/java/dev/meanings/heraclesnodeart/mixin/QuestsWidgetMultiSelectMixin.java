/*
 * Adds multi-selection to the quest tree widget while the mouse mode is SELECT_MOVE, keeping the
 * selected quest ids per group in QuestMultiSelectionState. A press either toggles a quest, starts
 * a marquee on empty space, starts a group drag on a quest that is already in a selection of two
 * or more, or falls through to the widget's own single-quest handling. Drag events move the
 * marquee end point or shift selected widgets from positions recorded when the drag began.
 * Finishing commits the marquee into the selection or sends moved positions through ClientQuests.
 * Rendering draws the marquee and a count hint, and finishes any interaction once the left button
 * is no longer held.
 */
package dev.meanings.heraclesnodeart.mixin;

import dev.meanings.heraclesnodeart.client.QuestMultiSelectionState;
import dev.meanings.heraclesnodeart.client.QuestTreeMultiSelect;
import dev.meanings.heraclesnodeart.client.QuestTreeTransform;

import earth.terrarium.heracles.client.handlers.ClientQuests;
import earth.terrarium.heracles.client.screens.mousemode.MouseMode;
import earth.terrarium.heracles.client.screens.quests.QuestWidget;
import earth.terrarium.heracles.client.screens.quests.QuestsEditScreen;
import earth.terrarium.heracles.client.screens.quests.QuestsWidget;
import earth.terrarium.heracles.client.screens.quests.SelectQuestHandler;
import earth.terrarium.heracles.common.network.packets.quests.data.NetworkQuestData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

import org.joml.Vector2i;
import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = QuestsWidget.class, remap = false)
public abstract class QuestsWidgetMultiSelectMixin implements QuestTreeMultiSelect {

    @Shadow
    @Final
    private List<QuestWidget> widgets;

    @Shadow
    @Final
    private int x;
    @Shadow
    @Final
    private int y;
    @Shadow
    @Final
    private int fullWidth;
    @Shadow
    @Final
    private int height;
    @Shadow
    private int width;

    @Shadow
    @Final
    private SelectQuestHandler selectHandler;

    @Shadow
    @Final
    private Supplier<MouseMode> mouseMode;

    @Shadow
    @Final
    private String group;

    /**
     * Marquee corners are kept in screen coordinates and converted to canvas space only when the
     * marquee is drawn or resolved; the additive flag decides union versus replacement at finish.
     */
    @Unique private boolean heraclesNodeArt$marqueeActive;
    @Unique private boolean heraclesNodeArt$marqueeAdditive;
    @Unique private double heraclesNodeArt$marqueeStartX;
    @Unique private double heraclesNodeArt$marqueeStartY;
    @Unique private double heraclesNodeArt$marqueeEndX;
    @Unique private double heraclesNodeArt$marqueeEndY;
    @Unique private boolean heraclesNodeArt$groupDragActive;
    @Unique private boolean heraclesNodeArt$groupDragMoved;
    /**
     * Drag start is stored in canvas coordinates so the offsets computed later are in the same
     * units as quest positions.
     */
    @Unique private double heraclesNodeArt$groupDragStartCanvasX;
    @Unique private double heraclesNodeArt$groupDragStartCanvasY;
    /**
     * Maps a quest id to its position when the drag began; offsets are applied to these origins
     * rather than to current positions, so repeated drag events do not accumulate.
     */
    @Unique private final Map<String, Vector2i> heraclesNodeArt$groupDragOrigins = new LinkedHashMap<>();

    /**
     * Returns true when the press is consumed here and false when the widget's default handling
     * should run.
     */
    @Override public boolean heraclesNodeArt$handleMultiSelectClick(double mouseX, double mouseY, int button) {
        QuestsWidget self = (QuestsWidget) (Object) this;
        if (button != 0 || this.mouseMode.get() != MouseMode.SELECT_MOVE || !self.m_5953_(mouseX, mouseY)) return false;
        // Commits any marquee or group drag still pending, so its state cannot carry over into
        // this new interaction.
        heraclesNodeArt$finishMultiSelectInteraction();
        QuestMultiSelectionState.useGroup(this.group);
        QuestWidget hit = heraclesNodeArt$findWidget(mouseX, mouseY);
        boolean additive = Screen.m_96637_() || Screen.m_96638_();
        // Empty space: a non-additive press clears the selection and releases the primary quest,
        // and a marquee starts in both cases.
        if (hit == null) {
            if (!additive) {
                QuestMultiSelectionState.clearSelection(this.group);
                this.selectHandler.release();
            }
            heraclesNodeArt$beginMarquee(mouseX, mouseY, additive);
            return true;
        }
        heraclesNodeArt$playClick();
        // Additive press toggles membership, then realigns the primary quest so the handler never
        // keeps a quest that was just removed.
        if (additive) {
            if (QuestMultiSelectionState.contains(this.group, hit.id())) QuestMultiSelectionState.remove(this.group, hit.id());
            else QuestMultiSelectionState.add(this.group, hit.id());
            heraclesNodeArt$syncPrimarySelection(hit);
            return true;
        }
        // Pressing a member of a larger selection keeps the whole selection, makes that quest
        // primary and drags the group.
        if (QuestMultiSelectionState.size(this.group) > 1 && QuestMultiSelectionState.contains(this.group, hit.id())) {
            heraclesNodeArt$selectPrimary(hit, mouseX, mouseY);
            heraclesNodeArt$beginGroupDrag(mouseX, mouseY);
            return true;
        }
        // Plain click on a single quest: let the default handler take over
        QuestMultiSelectionState.replace(this.group, List.of(hit.id()));
        return false;
    }

    @Override public boolean heraclesNodeArt$handleMultiSelectDrag(double mouseX, double mouseY, int button) {
        if (button != 0 || this.mouseMode.get() != MouseMode.SELECT_MOVE) return false;
        if (heraclesNodeArt$marqueeActive) {
            heraclesNodeArt$marqueeEndX = mouseX;
            heraclesNodeArt$marqueeEndY = mouseY;
            return true;
        }
        if (!heraclesNodeArt$groupDragActive) return false;
        QuestTreeTransform transform = (QuestTreeTransform) this;
        // Offsets are canvas distances from the drag start, rounded; a start at canvas x 100.0 and
        // a pointer at 103.6 gives dx 4, placing each dragged quest 4 units right of its origin.
        int dx = (int) Math.round(transform.heraclesNodeArt$screenToCanvasX(mouseX) - heraclesNodeArt$groupDragStartCanvasX);
        int dy = (int) Math.round(transform.heraclesNodeArt$screenToCanvasY(mouseY) - heraclesNodeArt$groupDragStartCanvasY);
        // Reflects only the latest event, so dragging back to the exact start leaves nothing to
        // persist at finish.
        heraclesNodeArt$groupDragMoved = dx != 0 || dy != 0;
        for (QuestWidget widget : this.widgets) {
            Vector2i origin = heraclesNodeArt$groupDragOrigins.get(widget.id());
            // Widgets without a recorded origin, meaning those not selected when the drag began,
            // stay where they are.
            if (origin != null) widget.position().set(origin.x() + dx, origin.y() + dy);
        }
        return true;
    }

    @Override public void heraclesNodeArt$finishMultiSelectInteraction() {
        if (heraclesNodeArt$marqueeActive) heraclesNodeArt$finishMarquee();
        if (heraclesNodeArt$groupDragActive) heraclesNodeArt$finishGroupDrag();
    }

    /**
     * After each update the selection keeps only ids still present in the widget list, so quests
     * that disappear drop out of it.
     */
    @Inject(method = "update", at = @At("TAIL"), remap = false)
    private void heraclesNodeArt$pruneSelection(CallbackInfo callback) {
        Collection<String> ids = this.widgets.stream().map(QuestWidget::id).toList();
        QuestMultiSelectionState.retain(this.group, ids);
    }

    @Inject(method = {"keyPressed", "m_7933_"}, at = @At("HEAD"), cancellable = true, remap = false, require = 1)
    private void heraclesNodeArt$handleMultiSelectKeys(int keyCode, int scanCode, int modifiers, CallbackInfoReturnable<Boolean> callback) {
        // Returns without cancelling outside SELECT_MOVE or when the current screen is not a
        // QuestsEditScreen, leaving the key to the default handling.
        if (this.mouseMode.get() != MouseMode.SELECT_MOVE || !(Minecraft.m_91087_().f_91080_ instanceof QuestsEditScreen)) return;
        QuestMultiSelectionState.useGroup(this.group);
        // This modifier plus A selects every widget in the list, makes the first one primary and
        // consumes the key.
        if (Screen.m_96637_() && keyCode == GLFW.GLFW_KEY_A) {
            LinkedHashSet<String> ids = new LinkedHashSet<>();
            this.widgets.forEach(widget -> ids.add(widget.id()));
            QuestMultiSelectionState.replace(this.group, ids);
            if (!this.widgets.isEmpty()) heraclesNodeArt$selectPrimary(this.widgets.get(0), 0, 0);
            callback.setReturnValue(true);
            return;
        }
        // Arrow nudging acts only on two or more selected quests; smaller selections keep the
        // default key behaviour.
        if (QuestMultiSelectionState.size(this.group) < 2) return;
        int dx = 0;
        int dy = 0;
        switch (keyCode) {
            case GLFW.GLFW_KEY_LEFT -> dx = -1;
            case GLFW.GLFW_KEY_RIGHT -> dx = 1;
            case GLFW.GLFW_KEY_UP -> dy = -1;
            case GLFW.GLFW_KEY_DOWN -> dy = 1;
            // Any key other than an arrow is left unhandled.
            default -> {
                return;
            }
        }
        // Step size is 10 if the first modifier check holds, else 5 if the second holds, else 1;
        // left with a step of 10 sends every selected quest to x minus 10, persisted at once.
        int multiplier = Screen.m_96638_() ? 10 : Screen.m_96637_() ? 5 : 1;
        heraclesNodeArt$moveSelectedAndPersist(dx * multiplier, dy * multiplier);
        callback.setReturnValue(true);
    }

    @Inject(method = {"render", "m_88315_"}, at = @At("RETURN"), remap = false, require = 1)
    private void heraclesNodeArt$renderMultiSelectOverlay(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks, CallbackInfo callback) {
        // Leaving the edit screen or the mode finishes any interaction and then empties this
        // group's selection.
        if (!(Minecraft.m_91087_().f_91080_ instanceof QuestsEditScreen) || this.mouseMode.get() != MouseMode.SELECT_MOVE) {
            heraclesNodeArt$finishMultiSelectInteraction();
            QuestMultiSelectionState.clearSelection(this.group);
            return;
        }
        QuestMultiSelectionState.useGroup(this.group);
        // Releases are found by polling here, so an interaction ends even if the release event
        // never reaches the widget.
        if (heraclesNodeArt$leftMouseReleased()) heraclesNodeArt$finishMultiSelectInteraction();
        if (heraclesNodeArt$marqueeActive) {
            // The rectangle is normalised from its two corners and clamped to the widget area;
            // with x 10, y 30, height 200, a start at (50, 40) and an end at (20, 300) clamp to
            // left 20, top 40, bottom 230, and a right of at most 50.
            int safeLeft = (int) Math.round(Math.max(this.x, Math.min(heraclesNodeArt$marqueeStartX, heraclesNodeArt$marqueeEndX)));
            int safeTop = (int) Math.round(Math.max(this.y, Math.min(heraclesNodeArt$marqueeStartY, heraclesNodeArt$marqueeEndY)));
            int safeRight = (int) Math.round(Math.min(this.x + this.width, Math.max(heraclesNodeArt$marqueeStartX, heraclesNodeArt$marqueeEndX)));
            int safeBottom = (int) Math.round(Math.min(this.y + this.height, Math.max(heraclesNodeArt$marqueeStartY, heraclesNodeArt$marqueeEndY)));
            // Clamping can leave an inverted rectangle, which is skipped; the +1 terms make the
            // right and bottom edges inclusive.
            if (safeRight >= safeLeft && safeBottom >= safeTop) {
                graphics.m_280509_(safeLeft, safeTop, safeRight + 1, safeBottom + 1, 0x302FB9FF);
                graphics.m_280637_(safeLeft, safeTop, safeRight - safeLeft + 1, safeBottom - safeTop + 1, 0xFF69D6FF);
            }
        }
        // The hint shows the selection count on a padded backing box near the top-left corner of
        // the widget.
        Component label = Component.m_237110_("gui.heracles_node_art.multi_select_hint", QuestMultiSelectionState.size(this.group));
        int hintX = this.x + 6;
        int hintY = this.y + 18;
        int width = Minecraft.m_91087_().f_91062_.m_92852_(label);
        graphics.m_280509_(hintX - 2, hintY - 2, hintX + width + 2, hintY + 10, 0x90000000);
        graphics.m_280614_(Minecraft.m_91087_().f_91062_, label, hintX, hintY, 0xFFFFD369, false);
    }

    @Unique private QuestWidget heraclesNodeArt$findWidget(double mouseX, double mouseY) {
        QuestTreeTransform transform = (QuestTreeTransform) this;
        double canvasX = transform.heraclesNodeArt$screenToCanvasX(mouseX);
        double canvasY = transform.heraclesNodeArt$screenToCanvasY(mouseY);
        // Quest positions are relative to the centre of the widget plus the pan offset
        double centeredX = canvasX - (this.x + this.fullWidth / 2.0 + QuestsWidget.offset.x());
        double centeredY = canvasY - (this.y + this.height / 2.0 + QuestsWidget.offset.y());
        for (QuestWidget widget : this.widgets) if (widget.isMouseOver(centeredX, centeredY)) return widget;
        return null;
    }

    /**
     * Both corners start at the press point, so the marquee has zero size until a drag event moves
     * its end.
     */
    @Unique private void heraclesNodeArt$beginMarquee(double mouseX, double mouseY, boolean additive) {
        heraclesNodeArt$marqueeActive = true;
        heraclesNodeArt$marqueeAdditive = additive;
        heraclesNodeArt$marqueeStartX = heraclesNodeArt$marqueeEndX = mouseX;
        heraclesNodeArt$marqueeStartY = heraclesNodeArt$marqueeEndY = mouseY;
    }

    @Unique private void heraclesNodeArt$finishMarquee() {
        Set<String> marquee = heraclesNodeArt$widgetsInsideMarquee();
        // A union keeps the existing selection order and appends new ids; a non-additive empty
        // marquee empties the selection.
        if (heraclesNodeArt$marqueeAdditive) {
            Set<String> union = new LinkedHashSet<>(QuestMultiSelectionState.selected(this.group));
            union.addAll(marquee);
            QuestMultiSelectionState.replace(this.group, union);
        } else QuestMultiSelectionState.replace(this.group, marquee);
        heraclesNodeArt$marqueeActive = false;
    }

    @Unique private Set<String> heraclesNodeArt$widgetsInsideMarquee() {
        QuestTreeTransform transform = (QuestTreeTransform) this;
        double leftCanvas = transform.heraclesNodeArt$screenToCanvasX(heraclesNodeArt$marqueeStartX);
        double topCanvas = transform.heraclesNodeArt$screenToCanvasY(heraclesNodeArt$marqueeStartY);
        double rightCanvas = transform.heraclesNodeArt$screenToCanvasX(heraclesNodeArt$marqueeEndX);
        double bottomCanvas = transform.heraclesNodeArt$screenToCanvasY(heraclesNodeArt$marqueeEndY);
        // The same centre and pan translation used for hit testing moves the marquee into quest
        // coordinates.
        double left = Math.min(leftCanvas, rightCanvas) - (this.x + this.fullWidth / 2.0 + QuestsWidget.offset.x());
        double top = Math.min(topCanvas, bottomCanvas) - (this.y + this.height / 2.0 + QuestsWidget.offset.y());
        double right = Math.max(leftCanvas, rightCanvas) - (this.x + this.fullWidth / 2.0 + QuestsWidget.offset.x());
        double bottom = Math.max(topCanvas, bottomCanvas) - (this.y + this.height / 2.0 + QuestsWidget.offset.y());
        Set<String> ids = new LinkedHashSet<>();
        for (QuestWidget widget : this.widgets) {
            var texture = widget.getTextureInfo();
            double widgetLeft = widget.x() + texture.xOffset();
            double widgetTop = widget.y() + texture.yOffset();
            double widgetRight = widgetLeft + texture.width();
            double widgetBottom = widgetTop + texture.height();
            // Inclusive overlap test against the texture bounds, so touching counts; a quest at x
            // 0 with xOffset -12 and width 24 spans -12 to 12 and is caught by a marquee from 10
            // to 40.
            if (widgetRight >= left && widgetLeft <= right && widgetBottom >= top && widgetTop <= bottom) ids.add(widget.id());
        }
        return ids;
    }

    @Unique private void heraclesNodeArt$beginGroupDrag(double mouseX, double mouseY) {
        QuestTreeTransform transform = (QuestTreeTransform) this;
        heraclesNodeArt$groupDragActive = true;
        heraclesNodeArt$groupDragMoved = false;
        heraclesNodeArt$groupDragStartCanvasX = transform.heraclesNodeArt$screenToCanvasX(mouseX);
        heraclesNodeArt$groupDragStartCanvasY = transform.heraclesNodeArt$screenToCanvasY(mouseY);
        heraclesNodeArt$groupDragOrigins.clear();
        // Origins are recorded only for quests selected at this moment.
        for (QuestWidget widget : heraclesNodeArt$selectedWidgets()) heraclesNodeArt$groupDragOrigins.put(widget.id(), new Vector2i(widget.x(), widget.y()));
    }

    @Unique private void heraclesNodeArt$finishGroupDrag() {
        // Only quests whose position differs from their origin are sent, and only when the last
        // drag event left a non-zero offset.
        if (heraclesNodeArt$groupDragMoved) for (QuestWidget widget : heraclesNodeArt$selectedWidgets()) {
            Vector2i origin = heraclesNodeArt$groupDragOrigins.get(widget.id());
            if (origin != null && (origin.x() != widget.x() || origin.y() != widget.y())) heraclesNodeArt$persistPosition(widget, widget.x(), widget.y());
        }
        heraclesNodeArt$groupDragActive = false;
        heraclesNodeArt$groupDragMoved = false;
        heraclesNodeArt$groupDragOrigins.clear();
    }

    @Unique private void heraclesNodeArt$moveSelectedAndPersist(int dx, int dy) {
        for (QuestWidget widget : heraclesNodeArt$selectedWidgets()) heraclesNodeArt$persistPosition(widget, widget.x() + dx, widget.y() + dy);
    }

    @Unique private void heraclesNodeArt$persistPosition(QuestWidget widget, int x, int y) {
        // Builds group data for this widget's group with the new position and passes it to
        // ClientQuests for the quest's entry.
        ClientQuests.updateQuest(widget.entry(), quest -> NetworkQuestData.builder().group(quest, this.group, position -> {
            position.x = x;
            position.y = y;
            return position;
        }), false);
    }

    @Unique private List<QuestWidget> heraclesNodeArt$selectedWidgets() {
        Set<String> selected = QuestMultiSelectionState.selected(this.group);
        List<QuestWidget> result = new ArrayList<>();
        // Results follow widget-list order, not the order of the selection set.
        for (QuestWidget widget : this.widgets) if (selected.contains(widget.id())) result.add(widget);
        return result;
    }

    @Unique private void heraclesNodeArt$syncPrimarySelection(QuestWidget fallback) {
        Set<String> selected = QuestMultiSelectionState.selected(this.group);
        QuestWidget primary = this.selectHandler.selectedQuest();
        // The handler's current primary quest stays if it is still selected.
        if (primary != null && selected.contains(primary.id())) return;
        this.selectHandler.release();
        // Otherwise the fallback is used if selected, else the first selected widget in list
        // order; an empty selection leaves no primary.
        QuestWidget next = fallback != null && selected.contains(fallback.id()) ? fallback : heraclesNodeArt$selectedWidgets().stream().findFirst().orElse(null);
        if (next != null) heraclesNodeArt$selectPrimary(next, 0, 0);
    }

    @Unique private void heraclesNodeArt$selectPrimary(QuestWidget widget, double mouseX, double mouseY) {
        // Identity check avoids re-clicking a quest that is already primary.
        if (this.selectHandler.selectedQuest() == widget) return;
        QuestTreeTransform transform = (QuestTreeTransform) this;
        // The handler receives canvas coordinates; callers passing 0, 0 send the canvas point
        // matching screen origin.
        this.selectHandler.clickQuest(MouseMode.SELECT_MOVE,
                (int) Math.round(transform.heraclesNodeArt$screenToCanvasX(mouseX)),
                (int) Math.round(transform.heraclesNodeArt$screenToCanvasY(mouseY)),
                widget);
    }

    @Unique private boolean heraclesNodeArt$leftMouseReleased() {
        // True only while a marquee or group drag is active and the left button is no longer
        // reported as pressed for the game window.
        return (heraclesNodeArt$marqueeActive || heraclesNodeArt$groupDragActive)
                && GLFW.glfwGetMouseButton(Minecraft.m_91087_().m_91268_().m_85439_(), GLFW.GLFW_MOUSE_BUTTON_LEFT) != GLFW.GLFW_PRESS;
    }

    @Unique private void heraclesNodeArt$playClick() {
        // Plays a click sound when a press lands on a quest.
        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
    }
}
