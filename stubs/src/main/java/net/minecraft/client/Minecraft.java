// Stand-in for Minecraft's Minecraft client (1.20.1): window, font, textures, sounds, level, camera and the current screen.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static Minecraft instance;
    /** screen */
    public Screen f_91080_;
    /** level */
    public Level f_91073_ = new Level();
    /** font */
    public final Font f_91062_ = new Font();
    public final Camera camera = new Camera();
    private final Window window;
    private final TextureManager textures = new TextureManager();
    private final SoundManager sounds = new SoundManager();

    public Minecraft(Window window) {
        this.window = window;
        instance = this;
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        return instance;
    }

    /** getWindow */
    public Window m_91268_() {
        return window;
    }

    /** getTextureManager */
    public TextureManager m_91097_() {
        return textures;
    }

    /** getSoundManager */
    public SoundManager m_91106_() {
        return sounds;
    }

    /** setScreen: removes the old screen and initialises the new one at the gui-scaled size */
    public void m_91152_(Screen screen) {
        if (f_91080_ != null) {
            f_91080_.m_7861_();
        }
        f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, window.m_85445_(), window.m_85446_());
        }
    }
}
