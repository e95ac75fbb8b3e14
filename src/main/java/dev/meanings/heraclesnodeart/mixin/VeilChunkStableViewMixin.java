/*
 * Replaces the pose stack that a cloud renderer reads from its level render event with a new one
 * built from camera rotation only, dropping any translation or other transforms the event's stack
 * held. The redirect builds a fresh stack on each render call. Roll comes through reflection from
 * an optional camera roll API, looked up once on first use and treated as 0 whenever the class,
 * method or call is unavailable. @Pseudo lets the mixin apply only when the target class exists.
 */
package dev.meanings.heraclesnodeart.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.lang.reflect.Method;

import net.minecraft.client.Camera;
import net.minecraftforge.client.event.RenderLevelStageEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Optional compatibility for Veil Chunk's ground cloud renderer.
 *
 * <p>Replaces the pose stack supplied by the render event with a fresh view built only from the
 * camera's rotation, including Do a Barrel Roll's camera roll when that mod is present.</p>
 */
@Pseudo
@Mixin(targets = "com.tjowzalyqtdekf.veilchunk.GroundCloudRenderer", remap = false)
public abstract class VeilChunkStableViewMixin {
    /**
     * The flag is set after the first lookup whether or not it succeeded, so a failed lookup is
     * never retried and both references stay null.
     */
    @Unique private static boolean heraclesNodeArt$rollInitialized;
    @Unique private static Class<?> heraclesNodeArt$rollCameraType;
    @Unique private static Method heraclesNodeArt$getRoll;

    @Redirect(
            method = "render",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraftforge/client/event/RenderLevelStageEvent;getPoseStack()"
                            + "Lcom/mojang/blaze3d/vertex/PoseStack;"
            ),
            remap = false,
            require = 1
    )
    private static PoseStack heraclesNodeArt$useWorldAnchoredView(RenderLevelStageEvent event) {
        Camera camera = event.getCamera();
        PoseStack stableView = new PoseStack();
        // Rotations are applied as roll, then the two camera angles, the second offset by 180
        // degrees; a roll within 0.0001 of zero is skipped.
        float roll = heraclesNodeArt$getCameraRoll(camera);
        if (Math.abs(roll) > 0.0001F) {
            stableView.m_252781_(Axis.f_252403_.m_252977_(roll));
        }
        stableView.m_252781_(Axis.f_252529_.m_252977_(camera.m_90589_()));
        stableView.m_252781_(Axis.f_252436_.m_252977_(camera.m_90590_() + 180.0F));
        return stableView;
    }

    @Unique private static float heraclesNodeArt$getCameraRoll(Camera camera) {
        if (!heraclesNodeArt$rollInitialized) {
            heraclesNodeArt$initializeRollCompat();
            heraclesNodeArt$rollInitialized = true;
        }
        // Roll is 0 unless the API was found and this camera implements it; a failing call or a
        // non-numeric result also gives 0, so the render path continues without the optional mod.
        if (heraclesNodeArt$rollCameraType == null || heraclesNodeArt$getRoll == null ||
                !heraclesNodeArt$rollCameraType.isInstance(camera)) return 0.0F;
        try {
            Object value = heraclesNodeArt$getRoll.invoke(camera);
            return value instanceof Number number ? number.floatValue() : 0.0F;
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            return 0.0F;
        }
    }

    @Unique
    private static void heraclesNodeArt$initializeRollCompat() {
        try {
            heraclesNodeArt$rollCameraType =
                    Class.forName("nl.enjarai.doabarrelroll.api.RollCamera");
            heraclesNodeArt$getRoll =
                    heraclesNodeArt$rollCameraType.getMethod("doABarrelRoll$getRoll");
        } catch (ReflectiveOperationException | LinkageError ignored) {
            heraclesNodeArt$rollCameraType = null;
            heraclesNodeArt$getRoll = null;
        }
    }
}
