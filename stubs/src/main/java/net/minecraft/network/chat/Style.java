// Stand-in for Minecraft's Style (1.20.1): only boldness.
package net.minecraft.network.chat;

public record Style(boolean bold) {
    public static final Style EMPTY = new Style(false);

    /** withBold */
    public Style m_131136_(Boolean bold) {
        return new Style(Boolean.TRUE.equals(bold));
    }
}
