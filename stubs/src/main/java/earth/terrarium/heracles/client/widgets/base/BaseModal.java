// Stand-in for Heracles' BaseModal: a box centred on the screen whose children are drawn and take input only while it is visible.
package earth.terrarium.heracles.client.widgets.base;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;

public abstract class BaseModal implements TemporaryWidget {
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    protected final Font font = Minecraft.m_91087_().f_91062_;
    private final List<GuiEventListener> children = new ArrayList<>();
    private GuiEventListener focused;
    private boolean visible;

    protected BaseModal(int screenWidth, int screenHeight, int width, int height) {
        this.x = (screenWidth - width) / 2;
        this.y = (screenHeight - height) / 2;
        this.width = width;
        this.height = height;
    }

    protected <T extends GuiEventListener> T addChild(T child) {
        children.add(child);
        return child;
    }

    protected void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderChildren(graphics, mouseX, mouseY, partialTick);
    }

    protected void renderForeground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    protected void renderChildren(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        children.forEach(child -> ((Renderable) child).m_88315_(graphics, mouseX, mouseY, partialTick));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (visible) {
            renderBackground(graphics, mouseX, mouseY, partialTick);
            renderForeground(graphics, mouseX, mouseY, partialTick);
        }
    }

    /** While visible it takes every click, focusing the child clicked. */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (!visible) {
            return false;
        }
        m_7522_(children.stream().filter(child -> child.m_6375_(mouseX, mouseY, button)).findFirst().orElse(null));
        return true;
    }

    @Override
    public boolean m_5534_(char character, int modifiers) {
        return visible && focused != null && focused.m_5534_(character, modifiers);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        return visible && focused != null && focused.m_7933_(keyCode, scanCode, modifiers);
    }

    /** setFocused */
    public void m_7522_(GuiEventListener listener) {
        if (focused != null) {
            focused.m_93692_(false);
        }
        focused = listener;
        if (listener != null) {
            listener.m_93692_(true);
        }
    }

    public void hide() {
        setVisible(false);
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
