// Stand-in for Heracles' ModUtils: quest statuses (one frame each of the node background sheet) and tag lookup.
package earth.terrarium.heracles.common.utils;

import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public final class ModUtils {
    private ModUtils() {
    }

    public static <T> List<T> getValue(ResourceKey<? extends Registry<T>> registry, TagKey<T> tag) {
        return BuiltInRegistries.byKey(registry).getTag(tag);
    }

    public enum QuestStatus {
        LOCKED,
        IN_PROGRESS,
        COMPLETED,
        COMPLETED_CLAIMED
    }
}
