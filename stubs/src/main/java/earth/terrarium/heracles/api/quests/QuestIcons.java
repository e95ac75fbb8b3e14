// Stand-in for Heracles' QuestIcons: the icon type registry and the icon codec that dispatches on "type".
package earth.terrarium.heracles.api.quests;

import com.mojang.serialization.Codec;
import earth.terrarium.heracles.api.quests.defaults.ItemQuestIcon;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public final class QuestIcons {
    private static final Map<ResourceLocation, QuestIconType<?>> TYPES = new HashMap<>();
    public static final Codec<QuestIcon<?>> CODEC = ResourceLocation.f_135803_.dispatch("type", icon -> icon.type().id(), id -> TYPES.get(id).codec());

    static {
        register(ItemQuestIcon.TYPE);
    }

    private QuestIcons() {
    }

    public static void register(QuestIconType<?> type) {
        TYPES.put(type.id(), type);
    }

    public static QuestIconType<?> get(ResourceLocation id) {
        return TYPES.get(id);
    }
}
