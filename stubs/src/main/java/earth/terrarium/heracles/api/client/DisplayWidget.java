// Stand-in for Heracles' DisplayWidget: a row in a quest's task list.
package earth.terrarium.heracles.api.client;

import com.teamresourceful.resourcefullib.client.scissor.ScissorBoxStack;
import net.minecraft.client.gui.GuiGraphics;

public interface DisplayWidget {
    void render(GuiGraphics graphics, ScissorBoxStack scissor, int x, int y, int width, int mouseX, int mouseY, boolean hovered, float partialTicks);

    int getHeight(int width);
}
