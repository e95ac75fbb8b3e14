// Stand-in for Minecraft's Tooltip (1.20.1).
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public record Tooltip(Component message) {
    /** create */
    public static Tooltip m_257550_(Component message) {
        // Sets no narration, unlike Minecraft, where create uses the message as narration too.
        return new Tooltip(message);
    }
}
