// Stand-in for Veil Chunk's ground cloud renderer: draws its clouds each frame with the render event's pose stack (recorded here).
package com.tjowzalyqtdekf.veilchunk;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import org.joml.Matrix4f;

public final class GroundCloudRenderer {
    /** The view matrix the clouds were last drawn with. */
    public static Matrix4f lastView;

    private GroundCloudRenderer() {
    }

    @SubscribeEvent
    public static void render(RenderLevelStageEvent event) {
        PoseStack poseStack = event.getPoseStack();
        lastView = new Matrix4f(poseStack.pose());
    }
}
