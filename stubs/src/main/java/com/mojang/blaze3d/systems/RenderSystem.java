// Stand-in for Mojang's RenderSystem (1.20.1): blend and scissor state, kept so draws can record it.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    public static boolean blend;
    /** The active scissor box (x, y, width, height), or null. */
    public static int[] scissor;

    private RenderSystem() {
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }
}
