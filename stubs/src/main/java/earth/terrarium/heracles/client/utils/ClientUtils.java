// Stand-in for Heracles' ClientUtils.
package earth.terrarium.heracles.client.utils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public final class ClientUtils {
    private ClientUtils() {
    }

    public static Screen screen() {
        return Minecraft.m_91087_().f_91080_;
    }
}
