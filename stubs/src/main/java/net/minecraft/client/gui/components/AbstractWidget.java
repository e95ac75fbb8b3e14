// Stand-in for Minecraft's AbstractWidget (1.20.1): a box that takes left clicks while active and visible.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements GuiEventListener, Renderable {
    public int x;
    public int y;
    public int width;
    public int height;
    public Component message;
    /** active */
    public boolean f_93623_ = true;
    /** visible */
    public boolean f_93624_ = true;
    public boolean focused;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    protected abstract void onClick(double mouseX, double mouseY);

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button != 0 || !f_93623_ || !f_93624_ || !m_5953_(mouseX, mouseY)) {
            return false;
        }
        // No click sound plays here, unlike Minecraft, which plays one before onClick.
        onClick(mouseX, mouseY);
        return true;
    }

    @Override
    public boolean m_5953_(double mouseX, double mouseY) {
        // Only the bounds are checked here; Minecraft's isMouseOver also needs the widget active
        // and visible.
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    @Override
    public void m_93692_(boolean focused) {
        this.focused = focused;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (f_93624_) {
            graphics.record(getClass().getSimpleName(), message.getString(), x, y, x + width, y + height, f_93623_ ? "active" : "inactive");
        }
    }
}
