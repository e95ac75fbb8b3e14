// Stand-in for Heracles' DoubleEditBox: an edit box read as a decimal number.
package earth.terrarium.heracles.client.widgets.boxes;

import java.util.OptionalDouble;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

public class DoubleEditBox extends EditBox {
    public DoubleEditBox(Font font, int x, int y, int width, int height, Component message) {
        super(font, x, y, width, height, message);
    }

    /** Empty when the text is not a number. */
    public OptionalDouble getDoubleValue() {
        try {
            return OptionalDouble.of(Double.parseDouble(m_94155_().trim()));
        } catch (NumberFormatException exception) {
            return OptionalDouble.empty();
        }
    }
}
