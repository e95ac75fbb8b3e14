// Stand-in for Heracles' QuestTasks: the task type registry.
package earth.terrarium.heracles.api.tasks;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public final class QuestTasks {
    private static final Map<ResourceLocation, QuestTaskType<?>> TYPES = new HashMap<>();

    private QuestTasks() {
    }

    public static void register(QuestTaskType<?> type) {
        TYPES.put(type.id(), type);
    }

    public static QuestTaskType<?> get(ResourceLocation id) {
        return TYPES.get(id);
    }
}
