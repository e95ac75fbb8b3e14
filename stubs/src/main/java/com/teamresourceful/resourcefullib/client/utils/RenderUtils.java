// Stand-in for Resourceful Lib's RenderUtils: scissor boxes in screen space, placed by the current pose.
package com.teamresourceful.resourcefullib.client.utils;

import com.mojang.blaze3d.vertex.PoseStack;
import com.teamresourceful.resourcefullib.client.scissor.CloseableScissorStack;
import com.teamresourceful.resourcefullib.client.scissor.ScissorBoxStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import org.joml.Vector3f;

public final class RenderUtils {
    private RenderUtils() {
    }

    public static CloseableScissorStack createScissor(Minecraft minecraft, GuiGraphics graphics, int x, int y, int width, int height) {
        return createScissorBoxStack(new ScissorBoxStack(), minecraft, graphics.m_280168_(), x, y, width, height);
    }

    public static CloseableScissorStack createScissorBoxStack(ScissorBoxStack stack, Minecraft minecraft, PoseStack pose, int x, int y, int width, int height) {
        Vector3f from = pose.pose().transformPosition(new Vector3f(x, y, 0));
        Vector3f to = pose.pose().transformPosition(new Vector3f(x + width, y + height, 0));
        // minecraft is unused, so the box stays in posed GUI units, where Resourceful Lib scales
        // it to window pixels by the GUI scale.
        stack.push(new int[] {Math.round(from.x), Math.round(from.y), Math.round(to.x - from.x), Math.round(to.y - from.y)});
        return new CloseableScissorStack(stack);
    }
}
