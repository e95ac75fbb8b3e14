// Stand-in for Heracles' TaskTitleFormatter: the default title of each task type.
package earth.terrarium.heracles.api.tasks.client.display;

import earth.terrarium.heracles.api.tasks.QuestTask;
import earth.terrarium.heracles.api.tasks.QuestTaskType;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.network.chat.Component;

public final class TaskTitleFormatter {
    private static final Map<QuestTaskType<?>, Function<QuestTask<?, ?, ?>, Component>> FORMATTERS = new HashMap<>();

    private TaskTitleFormatter() {
    }

    public static void register(QuestTaskType<?> type, Function<QuestTask<?, ?, ?>, Component> formatter) {
        FORMATTERS.put(type, formatter);
    }

    public static Component create(QuestTask<?, ?, ?> task) {
        Function<QuestTask<?, ?, ?>, Component> formatter = FORMATTERS.get(task.type());
        return formatter == null ? Component.m_237113_(task.type().id().toString()) : formatter.apply(task);
    }
}
