/*
 * Zooms Heracles' quest tree view and keeps input lined up with the zoomed drawing. One static
 * zoom factor drives everything. Render wraps the tree's drawing in a scale about the widget
 * centre. Mouse coordinates entering render, mouseClicked and mouseDragged are converted from
 * screen to canvas space by dividing their distance from that centre by the zoom. Hit tests inside
 * those methods are mapped back to screen space, and getLocal is replaced so clicks resolve to
 * unscaled quest positions. Zoom changes come from Ctrl with the wheel or keys, and they shift
 * Heracles' shared pan offset so the point under the cursor stays put.
 */
package dev.meanings.heraclesnodeart.mixin;

import dev.meanings.heraclesnodeart.client.QuestTreeTransform;

import earth.terrarium.heracles.client.screens.quests.QuestsWidget;
import earth.terrarium.heracles.client.utils.MouseClick;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Adds zoom to Heracles' quest tree with wheel/keyboard and maps mouse input into the scaled canvas. */
@Mixin(value = QuestsWidget.class, remap = false)
public abstract class QuestsWidgetZoomMixin implements QuestTreeTransform {
    /**
     * Zoom stays between these bounds and moves by one step per wheel notch or key press; setZoom
     * rounds results to hundredths, so repeated 0.1 steps land on values such as 1.1 rather than
     * drifting.
     */
    @Unique private static final float HERACLES_NODE_ART_MIN_ZOOM = 0.3F;
    @Unique private static final float HERACLES_NODE_ART_MAX_ZOOM = 2.0F;
    @Unique private static final float HERACLES_NODE_ART_ZOOM_STEP = 0.1F;

    /**
     * Static, so every quest widget shares one zoom level and a rebuilt widget keeps the last one;
     * only setZoom writes it.
     */
    @Unique private static float heraclesNodeArt$zoom = 1.0F;

    /**
     * x, y, fullWidth and height fix the zoom anchor at the widget centre, while minX..maxX and
     * minY..maxY bound the pan offset in clampOffset.
     */
    @Shadow @Final private int x, y, fullWidth, height;
    @Shadow private int width, minX, minY, maxX, maxY;

    /** Apply the view scale after Heracles creates its scissor region. */
    @Inject(
            method = {"render", "m_88315_"},
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/teamresourceful/resourcefullib/client/utils/RenderUtils;"
                            + "createScissor(Lnet/minecraft/client/Minecraft;"
                            + "Lnet/minecraft/client/gui/GuiGraphics;IIII)"
                            + "Lcom/teamresourceful/resourcefullib/client/scissor/"
                            + "CloseableScissorStack;",
                    shift = At.Shift.AFTER
            ),
            remap = false,
            require = 1
    )
    private void heraclesNodeArt$beginQuestTreeZoom(
            GuiGraphics graphics,
            int mouseX,
            int mouseY,
            float partialTicks,
            CallbackInfo callback) {

        // The calls receive the anchor, then the zoom, then the negated anchor, giving a scale
        // about the widget centre: a point d pixels from the centre lands d*zoom away, matching
        // canvasToScreen. Injecting after createScissor leaves the clip rectangle itself unscaled.
        final float anchorX = heraclesNodeArt$anchorX();
        final float anchorY = heraclesNodeArt$anchorY();
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(anchorX, anchorY, 0.0F);
        graphics.m_280168_().m_85841_(heraclesNodeArt$zoom, heraclesNodeArt$zoom, 1.0F);
        graphics.m_280168_().m_252880_(-anchorX, -anchorY, 0.0F);
    }

    /** Close the scaled transform right before Heracles closes its scissor region. */
    @Inject(
            method = {"render", "m_88315_"},
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/teamresourceful/resourcefullib/client/scissor/"
                            + "CloseableScissorStack;close()V",
                    ordinal = 0,
                    shift = At.Shift.BEFORE
            ),
            remap = false,
            require = 1
    )
    private void heraclesNodeArt$endQuestTreeZoom(
            GuiGraphics graphics,
            int mouseX,
            int mouseY,
            float partialTicks,
            CallbackInfo callback) {

        // Runs only before the first scissor close (ordinal 0), ending the transform begun after
        // createScissor so the two stay paired within each render call.
        graphics.m_280168_().m_85849_();
    }

    /**
     * Draws the zoom percentage at the widget's top-left after render returns, outside the scaled
     * section, so the hint keeps its normal size. At zoom 0.3 it shows 30; the translucent box
     * pads the text by 2 pixels and is 12 pixels tall.
     */
    @Inject(
            method = {"render", "m_88315_"},
            at = @At("RETURN"),
            remap = false,
            require = 1
    )
    private void heraclesNodeArt$renderZoomHint(
            GuiGraphics graphics,
            int mouseX,
            int mouseY,
            float partialTicks,
            CallbackInfo callback) {

        final Component hint = Component.m_237110_("gui.heracles_node_art.zoom_hint",
                        Math.round(heraclesNodeArt$zoom * 100.0F));
        final int hintX = x + 6;
        final int hintY = y + 6;
        final int hintWidth = Minecraft.m_91087_().f_91062_.m_92852_(hint);
        graphics.m_280509_(hintX - 2, hintY - 2, hintX + hintWidth + 2, hintY + 10, 0x90000000);
        graphics.m_280614_(Minecraft.m_91087_().f_91062_, hint, hintX, hintY, 0xFFE6E6E6, false);
    }

    /** Intercept Heracles' wheel panning and repurpose Ctrl+wheel as zoom. */
    @Inject(
            method = {"mouseScrolled", "m_6050_"},
            at = @At("HEAD"),
            cancellable = true,
            remap = false,
            require = 1
    )
    private void heraclesNodeArt$zoomWithWheel(
            double mouseX,
            double mouseY,
            double delta,
            CallbackInfoReturnable<Boolean> callback) {

        // Acts only when Ctrl is held, the delta is nonzero and the widget's mouse check passes;
        // otherwise Heracles' own scrolling runs. Math.signum turns any wheel delta into one step,
        // and the cursor position becomes the zoom anchor. Setting the return value cancels the
        // original method, so the tree does not also pan.
        final QuestsWidget self = (QuestsWidget) (Object) this;
        if (!Screen.m_96637_() || delta == 0.0 || !self.m_5953_(mouseX, mouseY)) return;
        heraclesNodeArt$setZoom(heraclesNodeArt$zoom + (float) Math.signum(delta)
                * HERACLES_NODE_ART_ZOOM_STEP, mouseX, mouseY);
        callback.setReturnValue(true);
    }

    /** Offer conventional zoom shortcuts while Ctrl is held. */
    @Inject(
            method = {"keyPressed", "m_7933_"},
            at = @At("HEAD"),
            cancellable = true,
            remap = false,
            require = 1
    )
    private void heraclesNodeArt$zoomWithKeyboard(
            int keyCode,
            int scanCode,
            int modifiers,
            CallbackInfoReturnable<Boolean> callback) {

        // Each shortcut passes the anchor as the mouse position, which makes the offset correction
        // in setZoom zero, so zoom happens about the widget centre. Ctrl+0 resets to 100%;
        // unmatched keys leave the callback untouched, so Heracles still handles them.
        if (!Screen.m_96637_()) return;
        switch (keyCode) {
            case GLFW.GLFW_KEY_EQUAL, GLFW.GLFW_KEY_KP_ADD -> {
                heraclesNodeArt$setZoom(heraclesNodeArt$zoom + HERACLES_NODE_ART_ZOOM_STEP,
                        heraclesNodeArt$anchorX(), heraclesNodeArt$anchorY());
                callback.setReturnValue(true);
            }
            case GLFW.GLFW_KEY_MINUS, GLFW.GLFW_KEY_KP_SUBTRACT -> {
                heraclesNodeArt$setZoom(heraclesNodeArt$zoom - HERACLES_NODE_ART_ZOOM_STEP,
                        heraclesNodeArt$anchorX(), heraclesNodeArt$anchorY());
                callback.setReturnValue(true);
            }
            case GLFW.GLFW_KEY_0, GLFW.GLFW_KEY_KP_0 -> {
                heraclesNodeArt$setZoom(1.0F, heraclesNodeArt$anchorX(), heraclesNodeArt$anchorY());
                callback.setReturnValue(true);
            }
            default -> {}
        }
    }

    @ModifyVariable(
            method = {"render", "m_88315_"},
            at = @At("HEAD"),
            argsOnly = true,
            ordinal = 0,
            remap = false,
            require = 1
    )
    private int heraclesNodeArt$transformRenderMouseX(int mouseX) {
        // Render takes int coordinates, so the canvas position is rounded: at zoom 2 with the
        // anchor at 200, mouse x 261 maps to 230.5 and becomes 231.
        return (int) Math.round(heraclesNodeArt$screenToCanvasX(mouseX));
    }

    @ModifyVariable(
            method = {"render", "m_88315_"},
            at = @At("HEAD"),
            argsOnly = true,
            ordinal = 1,
            remap = false,
            require = 1
    )
    private int heraclesNodeArt$transformRenderMouseY(int mouseY) {
        // Ordinal 1 selects the second int parameter, which is converted the same way as x.
        return (int) Math.round(heraclesNodeArt$screenToCanvasY(mouseY));
    }

    @ModifyVariable(
            method = {"mouseClicked", "m_6375_"},
            at = @At("HEAD"),
            argsOnly = true,
            ordinal = 0,
            remap = false,
            require = 1
    )
    private double heraclesNodeArt$transformClickMouseX(double mouseX) {
        // Click coordinates stay doubles, so they are not rounded; ordinals 0 and 1 pick the first
        // two double parameters.
        return heraclesNodeArt$screenToCanvasX(mouseX);
    }

    @ModifyVariable(
            method = {"mouseClicked", "m_6375_"},
            at = @At("HEAD"),
            argsOnly = true,
            ordinal = 1,
            remap = false,
            require = 1
    )
    private double heraclesNodeArt$transformClickMouseY(double mouseY) {
        return heraclesNodeArt$screenToCanvasY(mouseY);
    }

    @ModifyVariable(
            method = {"mouseDragged", "m_7979_"},
            at = @At("HEAD"),
            argsOnly = true,
            ordinal = 0,
            remap = false,
            require = 1
    )
    private double heraclesNodeArt$transformDragMouseX(double mouseX) {
        return heraclesNodeArt$screenToCanvasX(mouseX);
    }

    @ModifyVariable(
            method = {"mouseDragged", "m_7979_"},
            at = @At("HEAD"),
            argsOnly = true,
            ordinal = 1,
            remap = false,
            require = 1
    )
    private double heraclesNodeArt$transformDragMouseY(double mouseY) {
        return heraclesNodeArt$screenToCanvasY(mouseY);
    }

    /**
     * Heracles' hit test inside these methods now receives canvas coordinates. Mapping them back
     * to screen space keeps the test against the widget's real on-screen bounds, so zooming out
     * does not shrink the clickable area. With require = 0, this redirect may match nothing.
     */
    @Redirect(
            method = {
                    "render",             "m_88315_",
                    "mouseClicked",       "m_6375_",
                    "mouseDragged",       "m_7979_"
            },
            at = @At(
                    value = "INVOKE",
                    target = "Learth/terrarium/heracles/client/screens/quests/"
                            + "QuestsWidget;isMouseOver(DD)Z"
            ),
            remap = false,
            require = 0
    )
    private boolean heraclesNodeArt$testRawViewportMapped(
            QuestsWidget widget, double transformedMouseX, double transformedMouseY) {

        return widget.m_5953_(
                heraclesNodeArt$canvasToScreenX(transformedMouseX),
                heraclesNodeArt$canvasToScreenY(transformedMouseY));
    }

    /**
     * Same conversion for calls written under this method name. Because both redirects use require
     * = 0, whichever name the calls use is redirected and the other is skipped without error.
     */
    @Redirect(
            method = {
                    "render",             "m_88315_",
                    "mouseClicked",       "m_6375_",
                    "mouseDragged",       "m_7979_"
            },
            at = @At(
                    value = "INVOKE",
                    target = "Learth/terrarium/heracles/client/screens/quests/"
                            + "QuestsWidget;m_5953_(DD)Z"
            ),
            remap = false,
            require = 0
    )
    private boolean heraclesNodeArt$testRawViewportRuntime(
            QuestsWidget widget, double transformedMouseX, double transformedMouseY) {

        return widget.m_5953_(
                heraclesNodeArt$canvasToScreenX(transformedMouseX),
                heraclesNodeArt$canvasToScreenY(transformedMouseY));
    }

    /** Map a click on the zoomed view into Heracles' local, unscaled quest coordinates. */
    @Inject(method = "getLocal", at = @At("HEAD"), cancellable = true, remap = false)
    private void heraclesNodeArt$getZoomedLocal(
            MouseClick click, CallbackInfoReturnable<MouseClick> callback) {

        // At zoom 1 the mapping is the identity, so Heracles' own getLocal is left to run.
        if (Math.abs(heraclesNodeArt$zoom - 1.0F) < 0.0001F) return;
        final double canvasX = heraclesNodeArt$screenToCanvasX(click.x());
        final double canvasY = heraclesNodeArt$screenToCanvasY(click.y());
        // Local position is the canvas position minus the widget centre and pan offset; the int
        // cast truncates toward zero, so -0.7 becomes 0.
        final int localX = (int) (canvasX - (x + fullWidth / 2.0F + QuestsWidget.offset.x()));
        final int localY = (int) (canvasY - (y + height / 2.0F + QuestsWidget.offset.y()));
        callback.setReturnValue(new MouseClick(localX, localY, click.button()));
    }

    /**
     * The anchor uses fullWidth rather than the shadowed width.
     */
    @Unique private float heraclesNodeArt$anchorX() {
        return x + fullWidth / 2.0F;
    }

    @Unique private float heraclesNodeArt$anchorY() {
        return y + height / 2.0F;
    }

    @Override
    @Unique
    public double heraclesNodeArt$screenToCanvasX(double screenX) {
        final double anchor = heraclesNodeArt$anchorX();
        // Divides the distance from the anchor by zoom: with anchor 200 and zoom 2, screen 260
        // maps to 230; at zoom 0.5 it maps to 320.
        return anchor + (screenX - anchor) / heraclesNodeArt$zoom;
    }

    @Override
    @Unique
    public double heraclesNodeArt$screenToCanvasY(double screenY) {
        final double anchor = heraclesNodeArt$anchorY();
        return anchor + (screenY - anchor) / heraclesNodeArt$zoom;
    }

    @Override
    @Unique
    public double heraclesNodeArt$canvasToScreenX(double canvasX) {
        final double anchor = heraclesNodeArt$anchorX();
        // Multiplies the distance from the anchor by zoom, inverting screenToCanvas: canvas 230
        // with anchor 200 and zoom 2 lands at screen 260.
        return anchor + (canvasX - anchor) * heraclesNodeArt$zoom;
    }

    @Override
    @Unique
    public double heraclesNodeArt$canvasToScreenY(double canvasY) {
        final double anchor = heraclesNodeArt$anchorY();
        return anchor + (canvasY - anchor) * heraclesNodeArt$zoom;
    }

    @Override
    public float heraclesNodeArt$zoom() {
        // Exposes the shared zoom through QuestTreeTransform to code outside this mixin.
        return heraclesNodeArt$zoom;
    }

    @Unique
    private void heraclesNodeArt$setZoom(float requestedZoom, double mouseX, double mouseY) {

        final float oldZoom = heraclesNodeArt$zoom;
        // The request is rounded to hundredths, then bounded by the min and max constants. If that
        // leaves the zoom unchanged, as with a step past 2.0, the method returns without touching
        // the offset.
        final float newZoom = Mth.m_14036_(Math.round(requestedZoom * 100.0F) / 100.0F,
                HERACLES_NODE_ART_MIN_ZOOM, HERACLES_NODE_ART_MAX_ZOOM);
        if (Math.abs(oldZoom - newZoom) < 0.0001F) return;

        // Shifts the pan so the quest point under (mouseX, mouseY) stays there. Example: the
        // cursor is 60 px right of the anchor and zoom goes from 1 to 2. The offset changes by
        // 60*(0.5-1) = -30, and local x goes from 60 - offset to 30 - (offset - 30), the same
        // value. Rounding to int can leave up to half a pixel of drift.
        final double anchorX = heraclesNodeArt$anchorX();
        final double anchorY = heraclesNodeArt$anchorY();
        final int offsetX = (int) Math.round((mouseX - anchorX) *
                (1.0D / newZoom - 1.0D / oldZoom));
        final int offsetY = (int) Math.round((mouseY - anchorY) *
                (1.0D / newZoom - 1.0D / oldZoom));

        // The offset is Heracles' static pan shared by all widgets. It is moved before the new
        // zoom is stored, then clamped so a zoom near the edge cannot push the view past the pan
        // limits.
        QuestsWidget.offset.add(offsetX, offsetY);
        heraclesNodeArt$zoom = newZoom;
        heraclesNodeArt$clampOffset();
    }

    /** Keep the pan offset within Heracles' panning bounds. */
    @Unique
    private void heraclesNodeArt$clampOffset() {
        // The offset is compared negated against the bounds: it is flipped, limited to min..max
        // and flipped back, so bounds of 0..500 allow offsets from -500 to 0.
        QuestsWidget.offset.set(
                -Mth.m_14045_(-QuestsWidget.offset.x(), minX, maxX),
                -Mth.m_14045_(-QuestsWidget.offset.y(), minY, maxY)
        );
    }
}
