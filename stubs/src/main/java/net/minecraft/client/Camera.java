// Stand-in for Minecraft's Camera (1.20.1): pitch and yaw in degrees.
package net.minecraft.client;

public class Camera {
    public float xRot;
    public float yRot;

    /** getXRot */
    public float m_90589_() {
        return xRot;
    }

    /** getYRot */
    public float m_90590_() {
        return yRot;
    }
}
