// Stand-in for Heracles' QuestTaskWidgets: the task row widget factory of each task type.
package earth.terrarium.heracles.api.tasks.client;

import earth.terrarium.heracles.api.client.DisplayWidget;
import earth.terrarium.heracles.api.tasks.QuestTask;
import earth.terrarium.heracles.api.tasks.QuestTaskType;
import earth.terrarium.heracles.common.handlers.progress.TaskProgress;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import net.minecraft.nbt.Tag;

public final class QuestTaskWidgets {
    private static final Map<QuestTaskType<?>, BiFunction<?, ?, DisplayWidget>> FACTORIES = new HashMap<>();

    private QuestTaskWidgets() {
    }

    public static <T extends QuestTask<?, S, T>, S extends Tag> void registerSimple(QuestTaskType<T> type, BiFunction<QuestTask<?, S, ?>, TaskProgress<S>, DisplayWidget> factory) {
        FACTORIES.put(type, factory);
    }

    /** The registered widget for the task, or null when its type has none. */
    @SuppressWarnings("unchecked")
    public static <S extends Tag> DisplayWidget create(QuestTask<?, S, ?> task, TaskProgress<S> progress) {
        BiFunction<QuestTask<?, S, ?>, TaskProgress<S>, DisplayWidget> factory = (BiFunction<QuestTask<?, S, ?>, TaskProgress<S>, DisplayWidget>) FACTORIES.get(task.type());
        return factory == null ? null : factory.apply(task, progress);
    }
}
