// Stand-in for Mojang's Window (1.20.1): a gui-scaled size, a handle and the keys held down.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public final class Window {
    private final int guiWidth;
    private final int guiHeight;
    public final Set<Integer> keysDown = new HashSet<>();

    public Window(int width, int height, int guiScale) {
        this.guiWidth = width / guiScale;
        this.guiHeight = height / guiScale;
    }

    /** getGuiScaledWidth */
    public int m_85445_() {
        return guiWidth;
    }

    /** getGuiScaledHeight */
    public int m_85446_() {
        return guiHeight;
    }

    /** getWindow: there is no native window, so GLFW reports no button held for this handle. */
    public long m_85439_() {
        return 1L;
    }
}
