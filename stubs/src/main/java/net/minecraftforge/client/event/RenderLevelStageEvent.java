// Stand-in for Forge's RenderLevelStageEvent: the camera and pose stack of one level render stage.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;

public class RenderLevelStageEvent {
    private final Camera camera;
    private final PoseStack poseStack;

    public RenderLevelStageEvent(Camera camera, PoseStack poseStack) {
        this.camera = camera;
        this.poseStack = poseStack;
    }

    public Camera getCamera() {
        return camera;
    }

    public PoseStack getPoseStack() {
        return poseStack;
    }
}
