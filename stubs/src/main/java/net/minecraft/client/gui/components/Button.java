// Stand-in for Minecraft's Button (1.20.1) and its builder: pressed by a left click while active and visible.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/**
 * Enter and space never press this button in this stub, unlike Minecraft's Button, which presses
 * on them while active and visible.
 */
public class Button extends AbstractWidget {
    private final OnPress onPress;
    public Tooltip tooltip;

    protected Button(Builder builder) {
        super(builder.x, builder.y, builder.width, builder.height, builder.message);
        this.onPress = builder.onPress;
        this.tooltip = builder.tooltip;
    }

    @Override
    protected void onClick(double mouseX, double mouseY) {
        onPress.m_93750_(this);
    }

    public interface OnPress {
        /** onPress */
        void m_93750_(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private Tooltip tooltip;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        public Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** bounds */
        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /** tooltip */
        public Builder m_257505_(Tooltip tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        /** build */
        public Button m_253136_() {
            return new Button(this);
        }
    }
}
