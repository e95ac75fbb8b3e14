// Stand-in for Heracles' IntEditBox: an edit box read as a whole number.
package earth.terrarium.heracles.client.widgets.boxes;

import java.util.OptionalInt;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

public class IntEditBox extends EditBox {
    public IntEditBox(Font font, int x, int y, int width, int height, Component message) {
        super(font, x, y, width, height, message);
    }

    /** Empty when the text is not a whole number. */
    public OptionalInt getIntValue() {
        try {
            return OptionalInt.of(Integer.parseInt(m_94155_().trim()));
        } catch (NumberFormatException exception) {
            return OptionalInt.empty();
        }
    }
}
