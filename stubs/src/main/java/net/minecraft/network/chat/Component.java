// Stand-in for Minecraft's Component (1.20.1): literal and translatable text.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    Style m_7383_();

    /** copy */
    MutableComponent m_6881_();

    /** translatable */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, null, Style.EMPTY);
    }

    /** translatable with arguments */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(key, args, Style.EMPTY);
    }

    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, new Object[0], Style.EMPTY);
    }
}
