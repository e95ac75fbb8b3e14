// Stand-in for Heracles' item picker modal: a button per item; the one clicked goes to the callback.
package earth.terrarium.heracles.client.widgets.modals;

import earth.terrarium.heracles.client.widgets.base.BaseModal;
import earth.terrarium.heracles.client.widgets.buttons.ThemedButton;
import java.util.function.Consumer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemModal extends BaseModal {
    public Item current;
    public boolean tagsAllowed;
    private Consumer<Item> callback = item -> {
    };

    public ItemModal(int screenWidth, int screenHeight) {
        super(screenWidth, screenHeight, 168, 120);
        int row = 0;
        // Only these two items get buttons, while Heracles' item modal offers items from the whole
        // item registry.
        for (String id : new String[] {"item_frame", "diamond"}) {
            Item item = BuiltInRegistries.ITEM.m_6612_(ResourceLocation.m_135820_(id)).orElseThrow();
            addChild(ThemedButton.builder(item.getDescription(), button -> callback.accept(item)).m_252987_(x + 4, y + 4 + 22 * row++, 160, 20).m_253136_());
        }
    }

    public void setCurrent(Item item) {
        current = item;
    }

    public void setTagsAllowed(boolean allowed) {
        tagsAllowed = allowed;
    }

    public void setCallback(Consumer<Item> callback) {
        this.callback = callback;
    }
}
