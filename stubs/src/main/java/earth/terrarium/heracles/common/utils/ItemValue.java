// Stand-in for Heracles' ItemValue: an item, saved as its registry id.
package earth.terrarium.heracles.common.utils;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public record ItemValue(Item item) {
    public static final Codec<ItemValue> CODEC = ResourceLocation.f_135803_.comapFlatMap(
        id -> BuiltInRegistries.ITEM.m_7804_(id)
            ? DataResult.success(new ItemValue(BuiltInRegistries.ITEM.m_6612_(id).get()))
            : DataResult.error(() -> "Unknown item " + id),
        value -> BuiltInRegistries.ITEM.m_7981_(value.item()));

    public Component getDisplayName() {
        return item.getDescription();
    }
}
