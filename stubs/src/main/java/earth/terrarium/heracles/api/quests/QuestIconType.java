// Stand-in for Heracles' QuestIconType: an icon kind's id and codec.
package earth.terrarium.heracles.api.quests;

import com.mojang.serialization.Codec;
import net.minecraft.resources.ResourceLocation;

public interface QuestIconType<T extends QuestIcon<T>> {
    ResourceLocation id();

    Codec<T> codec();
}
