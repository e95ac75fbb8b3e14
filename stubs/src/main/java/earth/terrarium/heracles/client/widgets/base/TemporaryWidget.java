// Stand-in for Heracles' TemporaryWidget: a widget shown over a quests screen, such as a modal.
package earth.terrarium.heracles.client.widgets.base;

import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;

public interface TemporaryWidget extends GuiEventListener, Renderable {
    boolean isVisible();

    void setVisible(boolean visible);
}
