// Stand-in for Minecraft's MutableComponent (1.20.1): text is a literal (args empty) or a translation key (args null or given).
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.function.UnaryOperator;
import net.minecraft.locale.Language;

public final class MutableComponent implements Component {
    private final String text;
    private final Object[] args;
    private final Style style;

    MutableComponent(String text, Object[] args, Style style) {
        this.text = text;
        this.args = args;
        this.style = style;
    }

    @Override
    public String getString() {
        if (args != null && args.length == 0) {
            return text;
        }
        String format = Language.get(text);
        if (args == null) {
            return format;
        }
        try {
            return String.format(format, Arrays.stream(args).map(arg -> arg instanceof Component component ? component.getString() : arg).toArray());
        } catch (IllegalFormatException exception) {
            return format;
        }
    }

    @Override
    public Style m_7383_() {
        return style;
    }

    @Override
    public MutableComponent m_6881_() {
        return new MutableComponent(text, args, style);
    }

    /** withStyle */
    public MutableComponent m_130938_(UnaryOperator<Style> change) {
        // Returns a new component and leaves this one unchanged, while the game's version restyles
        // this one in place and returns it.
        return new MutableComponent(text, args, change.apply(style));
    }

    @Override
    public String toString() {
        return getString();
    }
}
