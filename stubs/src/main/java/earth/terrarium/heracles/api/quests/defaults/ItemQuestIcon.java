// Stand-in for Heracles' ItemQuestIcon: draws an item; air draws nothing.
package earth.terrarium.heracles.api.quests.defaults;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.teamresourceful.resourcefullib.client.scissor.ScissorBoxStack;
import earth.terrarium.heracles.api.quests.QuestIcon;
import earth.terrarium.heracles.api.quests.QuestIconType;
import earth.terrarium.heracles.common.utils.ItemValue;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public record ItemQuestIcon(ItemValue item) implements QuestIcon<ItemQuestIcon> {
    private static final Codec<ItemQuestIcon> CODEC = RecordCodecBuilder.create(instance -> instance.group(
        ItemValue.CODEC.fieldOf("item").forGetter(ItemQuestIcon::item)
    ).apply(instance, ItemQuestIcon::new));
    public static final QuestIconType<ItemQuestIcon> TYPE = new QuestIconType<>() {
        @Override
        public ResourceLocation id() {
            return new ResourceLocation("heracles", "item");
        }

        @Override
        public Codec<ItemQuestIcon> codec() {
            return CODEC;
        }
    };

    public ItemQuestIcon(Item item) {
        this(new ItemValue(item));
    }

    @Override
    public boolean render(GuiGraphics graphics, ScissorBoxStack scissor, int x, int y, int width, int height) {
        if (item.item() == Items.f_41852_) {
            return false;
        }
        // Only records the item's name and the box, where Heracles draws the item stack into that
        // box.
        graphics.record("item", item.item().name(), x, y, x + width, y + height, "");
        return true;
    }

    @Override
    public QuestIconType<ItemQuestIcon> type() {
        return TYPE;
    }
}
