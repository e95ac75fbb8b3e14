// Stand-in for Minecraft's Font (1.20.1): 6 px per character, 9 px lines.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    /** lineHeight */
    public final int f_92710_ = 9;

    /** width */
    public int m_92852_(Component text) {
        return text.getString().length() * 6;
    }
}
