// Stand-in for Heracles' ThemedButton: a button in the quest screens' theme.
package earth.terrarium.heracles.client.widgets.buttons;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public final class ThemedButton {
    private ThemedButton() {
    }

    public static Button.Builder builder(Component message, Button.OnPress onPress) {
        return new Button.Builder(message, onPress);
    }
}
