// Stand-in for Minecraft's CommonComponents (1.20.1).
package net.minecraft.network.chat;

/**
 * Cancel is literal, not translated.
 */
public final class CommonComponents {
    /** EMPTY */
    public static final Component f_237098_ = Component.m_237113_("");
    /** GUI_CANCEL */
    public static final Component f_130656_ = Component.m_237113_("Cancel");

    private CommonComponents() {
    }
}
