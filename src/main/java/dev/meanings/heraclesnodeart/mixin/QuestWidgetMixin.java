/*
 * Takes over drawing and hit-testing of Heracles quest nodes whose icon is a SizedQuestNode,
 * centring a box of the icon's own width and height inside the usual 24-pixel cell. The head
 * injection into render draws the background, hover frame, icon, cursor, tooltip and selection
 * marker itself, then cancels the original render. The isMouseOver injection supplies the same
 * rectangle, so hover and clicks match what is drawn. For other icons the original render runs and
 * a return injection adds the selection marker from the widget's texture info. The marker appears
 * only on the edit screen, and only when at least two quests of the current group are selected and
 * this quest is one of them.
 */
package dev.meanings.heraclesnodeart.mixin;

import com.mojang.blaze3d.systems.RenderSystem;
import com.teamresourceful.resourcefullib.client.scissor.ScissorBoxStack;
import com.teamresourceful.resourcefullib.client.screens.CursorScreen;
import com.teamresourceful.resourcefullib.client.utils.CursorUtils;
import com.teamresourceful.resourcefullib.client.utils.ScreenUtils;

import dev.meanings.heraclesnodeart.client.QuestMultiSelectionState;
import dev.meanings.heraclesnodeart.icon.SizedQuestNode;

import earth.terrarium.heracles.api.quests.Quest;
import earth.terrarium.heracles.client.handlers.ClientQuests;
import earth.terrarium.heracles.client.screens.quests.QuestWidget;
import earth.terrarium.heracles.client.screens.quests.QuestsEditScreen;
import earth.terrarium.heracles.client.screens.quests.QuestsScreen;
import earth.terrarium.heracles.client.utils.ClientUtils;
import earth.terrarium.heracles.client.utils.TexturePlacements;
import earth.terrarium.heracles.common.constants.ConstantComponents;
import earth.terrarium.heracles.common.utils.ModUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = QuestWidget.class, remap = false)
public abstract class QuestWidgetMixin {
    /**
     * Side of the standard node cell; a sized node is centred in it, so a node larger than 24 gets
     * a negative offset and overhangs the cell.
     */
    private static final int HERACLES_NODE_SIZE = 24;

    @Shadow @Final private Quest quest;
    @Shadow @Final private ClientQuests.QuestEntry entry;
    @Shadow @Final private ModUtils.QuestStatus status;
    @Shadow private TexturePlacements.Info info;

    @Inject(method = "render", at = @At("HEAD"), cancellable = true, remap = false)
    private void heraclesNodeArt$renderSizedNode(
        GuiGraphics graphics,
        ScissorBoxStack scissorBoxStack,
        int scrollX,
        int scrollY,
        int mouseX,
        int mouseY,
        boolean renderAdditional,
        float partialTick,
        CallbackInfo callback
    ) {
        if (!(quest.display().icon() instanceof SizedQuestNode sizedNode)) {
            return;
        }

        QuestWidget self = (QuestWidget) (Object) this;
        int nodeWidth = sizedNode.nodeWidth();
        int nodeHeight = sizedNode.nodeHeight();
        // floorDiv rounds toward negative infinity: width 32 gives floorDiv(-8, 2) = -4, and width
        // 25 gives floorDiv(-1, 2) = -1 where plain division would give 0.
        int nodeOffsetX = Math.floorDiv(HERACLES_NODE_SIZE - nodeWidth, 2);
        int nodeOffsetY = Math.floorDiv(HERACLES_NODE_SIZE - nodeHeight, 2);
        int renderX = scrollX + self.x() + nodeOffsetX;
        int renderY = scrollY + self.y() + nodeOffsetY;

        // Hover is retested with scroll removed because isMouseOver takes unscrolled coordinates;
        // for a sized node this call reaches the sized hitbox below.
        renderAdditional = renderAdditional && self.isMouseOver(mouseX - scrollX, mouseY - scrollY);
        // A background with no registered placement falls back to NO_OFFSET_24X for its frame
        // size.
        TexturePlacements.Info backgroundTextureInfo = TexturePlacements.getOrDefault(
            quest.display().iconBackground(),
            TexturePlacements.NO_OFFSET_24X
        );
        // Stores the sized box's offsets and size in the shadowed info field, replacing whatever
        // placement it held before.
        info = new TexturePlacements.Info(nodeOffsetX, nodeOffsetY, nodeWidth, nodeHeight);

        // Blending is enabled only for the background frames and is turned off again before the
        // icon is drawn.
        RenderSystem.enableBlend();
        // The sheet is read as five frames side by side, each backgroundTextureInfo.width() wide,
        // and the status ordinal picks the frame column; with 24-pixel frames and ordinal 2, u is
        // 48 on a 120-pixel-wide sheet, so an ordinal of 5 or more would read past the sheet.
        graphics.m_280411_(
            quest.display().iconBackground(),
            renderX,
            renderY,
            nodeWidth,
            nodeHeight,
            status.ordinal() * backgroundTextureInfo.width(),
            0.0F,
            backgroundTextureInfo.width(),
            backgroundTextureInfo.height(),
            backgroundTextureInfo.width() * 5,
            backgroundTextureInfo.height()
        );
        if (renderAdditional) {
            // Fifth frame of the background sheet is the hover overlay
            graphics.m_280411_(
                quest.display().iconBackground(),
                renderX,
                renderY,
                nodeWidth,
                nodeHeight,
                4 * backgroundTextureInfo.width(),
                0.0F,
                backgroundTextureInfo.width(),
                backgroundTextureInfo.height(),
                backgroundTextureInfo.width() * 5,
                backgroundTextureInfo.height()
            );
        }
        RenderSystem.disableBlend();

        // The icon is drawn last, over the background, in the same sized box.
        quest.display().icon().render(graphics, scissorBoxStack, renderX, renderY, nodeWidth, nodeHeight);

        CursorUtils.setCursor(renderAdditional, CursorScreen.Cursor.POINTER);
        heraclesNodeArt$showTooltip(renderAdditional);
        heraclesNodeArt$drawMultiSelection(graphics, renderX, renderY, nodeWidth, nodeHeight);
        // Cancelling skips the original 24-pixel drawing, so the return injection below does not
        // add a second marker for this node.
        callback.cancel();
    }

    /**
     * Uses the same centred rectangle as the render injection, in unscrolled coordinates; for
     * example, with x() at 100 and width 16 the offset is 4, so x from 104 to 120 inclusive counts
     * as inside.
     */
    @Inject(method = "isMouseOver", at = @At("HEAD"), cancellable = true, remap = false)
    private void heraclesNodeArt$useSizedHitbox(double mouseX, double mouseY, CallbackInfoReturnable<Boolean> callback) {
        if (!(quest.display().icon() instanceof SizedQuestNode sizedNode)) {
            return;
        }

        QuestWidget self = (QuestWidget) (Object) this;
        int nodeOffsetX = Math.floorDiv(HERACLES_NODE_SIZE - sizedNode.nodeWidth(), 2);
        int nodeOffsetY = Math.floorDiv(HERACLES_NODE_SIZE - sizedNode.nodeHeight(), 2);
        int left = self.x() + nodeOffsetX;
        int top = self.y() + nodeOffsetY;
        callback.setReturnValue(mouseX >= left
            && mouseX <= left + sizedNode.nodeWidth()
            && mouseY >= top
            && mouseY <= top + sizedNode.nodeHeight());
    }

    /**
     * Runs for nodes that are not sized, since the sized path cancels earlier and draws its own
     * marker.
     */
    @Inject(method = "render", at = @At("RETURN"), remap = false)
    private void heraclesNodeArt$renderMultiSelection(
        GuiGraphics graphics,
        ScissorBoxStack scissorBoxStack,
        int scrollX,
        int scrollY,
        int mouseX,
        int mouseY,
        boolean renderAdditional,
        float partialTick,
        CallbackInfo callback
    ) {
        if (!(ClientUtils.screen() instanceof QuestsEditScreen questsEditScreen)) {
            return;
        }
        if (QuestMultiSelectionState.size(questsEditScreen.getGroup()) < 2 || !QuestMultiSelectionState.contains(questsEditScreen.getGroup(), entry.key())) {
            return;
        }

        QuestWidget self = (QuestWidget) (Object) this;
        // Places the marker by the widget's texture info offsets and size rather than by the full
        // 24-pixel cell.
        TexturePlacements.Info textureInfo = self.getTextureInfo();
        heraclesNodeArt$drawMultiSelection(
            graphics,
            scrollX + self.x() + textureInfo.xOffset(),
            scrollY + self.y() + textureInfo.yOffset(),
            textureInfo.width(),
            textureInfo.height()
        );
    }

    /**
     * Also called from the sized render path, so it repeats the edit-screen and selection checks
     * itself.
     */
    @Unique
    private void heraclesNodeArt$drawMultiSelection(GuiGraphics graphics, int renderX, int renderY, int width, int height) {
        if (!(ClientUtils.screen() instanceof QuestsEditScreen questsEditScreen)) {
            return;
        }
        if (QuestMultiSelectionState.size(questsEditScreen.getGroup()) < 2 || !QuestMultiSelectionState.contains(questsEditScreen.getGroup(), entry.key())) {
            return;
        }

        // The box passed to m_280637_ reaches 3 pixels past the node on every side, so it is 6
        // pixels wider and taller than the node.
        graphics.m_280637_(renderX - 3, renderY - 3, width + 6, height + 6, 0xFFFFD369);
    }

    /**
     * Builds the hover tooltip for sized nodes, since the original render that would show one is
     * cancelled.
     */
    private void heraclesNodeArt$showTooltip(boolean renderAdditional) {
        // Nothing is shown when not hovered, or when a QuestsScreen has a temporary widget open
        // over the tree.
        if (!renderAdditional || ClientUtils.screen() instanceof QuestsScreen s && s.isTemporaryWidgetVisible()) {
            return;
        }

        String subtitle = quest.display().subtitle().getString().trim();
        if (subtitle.isBlank()) {
            // With a blank subtitle the tooltip is the restyled title alone, and the claimable
            // line is not added whatever the status.
            ScreenUtils.setTooltip(quest.display().title().m_6881_().m_130938_(style -> style.m_131136_(true)), false);
            return;
        }

        // List.of is wrapped in an ArrayList so the claimable line can be appended.
        List<Component> tooltip = new ArrayList<>(List.of(
            quest.display().title().m_6881_().m_130938_(style -> style.m_131136_(true)),
            quest.display().subtitle()
        ));
        if (status == ModUtils.QuestStatus.COMPLETED) {
            tooltip.add(ConstantComponents.Quests.CLAIMABLE);
        }
        ScreenUtils.setTooltip(tooltip, false);
    }
}
