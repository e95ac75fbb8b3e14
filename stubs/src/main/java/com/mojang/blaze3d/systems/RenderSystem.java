// Stand-in for Mojang's RenderSystem (1.20.1): the scissor box, kept so draws can record it; the plain renderer does not blend.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    /** The active scissor box (x, y, width, height), or null. */
    public static int[] scissor;

    private RenderSystem() {
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }
}
