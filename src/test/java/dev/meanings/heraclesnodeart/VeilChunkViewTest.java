/*
 * Checks the view matrix that GroundCloudRenderer keeps in lastView. After a Launcher.tick() it
 * must hold only the camera's pitch and yaw. For a rolled camera rendered directly it must add the
 * roll. In both cases any translation in the frame's PoseStack is dropped.
 */
package dev.meanings.heraclesnodeart;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.tjowzalyqtdekf.veilchunk.GroundCloudRenderer;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import nl.enjarai.doabarrelroll.api.RollCamera;
import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;
import standin.Launcher;

/** Veil Chunk's ground clouds, drawn each frame, get a rotation-only view from the camera. */
class VeilChunkViewTest {
    /**
     * A camera that reports a fixed roll of 20 degrees through the RollCamera interface.
     */
    static final class RolledCamera extends Camera implements RollCamera {
        @Override
        public float doABarrelRoll$getRoll() {
            return 20.0F;
        }
    }

    private static final double DEGREES = Math.PI / 180.0;

    @Test
    void cloudsDrawWithTheCameraRotationAndRollOnly() throws Exception {
        Minecraft minecraft = Fixture.client();
        minecraft.camera.xRot = 30.0F;
        minecraft.camera.yRot = 45.0F;
        // The frame's view holds a bobbing translation, which the clouds must not get.
        Launcher.tick();
        // Yaw 45 appears as 225 because the expected view turns by yaw plus 180: pitch 30 about X,
        // then 225 about Y, compared within 1e-5.
        assertTrue(new Matrix4f().rotateX((float) (30 * DEGREES)).rotateY((float) (225 * DEGREES)).equals(GroundCloudRenderer.lastView, 1.0E-5F),
            () -> String.valueOf(GroundCloudRenderer.lastView));

        RolledCamera rolled = new RolledCamera();
        rolled.xRot = 30.0F;
        rolled.yRot = 45.0F;
        // Translated by 5, 6, 7 so that a view which kept the pose's translation would fail the
        // comparison below.
        PoseStack translated = new PoseStack();
        translated.m_252880_(5.0F, 6.0F, 7.0F);
        GroundCloudRenderer.render(new RenderLevelStageEvent(rolled, translated));
        // The roll comes first, as 20 degrees about Z, before the same pitch and yaw.
        assertTrue(new Matrix4f().rotateZ((float) (20 * DEGREES)).rotateX((float) (30 * DEGREES)).rotateY((float) (225 * DEGREES))
            .equals(GroundCloudRenderer.lastView, 1.0E-5F), () -> String.valueOf(GroundCloudRenderer.lastView));
    }
}
