// Stand-in for Minecraft's EditBox (1.20.1): a text field that takes typed characters while focused and visible.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    /** setValue: cut to the maximum length; the responder hears of it */
    public void m_94144_(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) {
            responder.accept(value);
        }
    }

    /** getValue */
    public String m_94155_() {
        return value;
    }

    /** setMaxLength */
    public void m_94199_(int length) {
        // Minecraft also cuts an over-long current value at once; this stub only limits later
        // setValue calls.
        maxLength = length;
    }

    /** setResponder */
    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    /** setVisible */
    public void m_94194_(boolean visible) {
        f_93624_ = visible;
    }

    @Override
    protected void onClick(double mouseX, double mouseY) {
        focused = true;
    }

    @Override
    public boolean m_5534_(char character, int modifiers) {
        if (!focused || !f_93624_) {
            return false;
        }
        // Any character is appended at the end here; Minecraft drops characters not allowed in
        // chat and inserts at the cursor.
        m_94144_(value + character);
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!focused || !f_93624_ || keyCode != GLFW.GLFW_KEY_BACKSPACE || value.isEmpty()) {
            return false;
        }
        m_94144_(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (f_93624_) {
            graphics.record("EditBox", value, x, y, x + width, y + height, focused ? "focused" : "");
        }
    }
}
