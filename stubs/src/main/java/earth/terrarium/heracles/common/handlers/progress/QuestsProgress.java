// Stand-in for Heracles' per-player quest progress: the progress of every task of every quest.
package earth.terrarium.heracles.common.handlers.progress;

import earth.terrarium.heracles.api.quests.Quest;
import earth.terrarium.heracles.api.tasks.QuestTask;
import earth.terrarium.heracles.api.tasks.QuestTaskType;
import earth.terrarium.heracles.common.handlers.quests.QuestHandler;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;

public class QuestsProgress {
    private final Map<String, TaskProgress<?>> tasks = new HashMap<>();

    /** Runs the test of each unfinished task of that type, in every quest, and stores what it gives. */
    public <I, T extends QuestTask<I, ?, T>> void testAndProgressTaskType(ServerPlayer player, I input, QuestTaskType<T> type) {
        for (Map.Entry<String, Quest> quest : QuestHandler.QUESTS.entrySet()) {
            for (QuestTask<?, ?, ?> task : quest.getValue().tasks().values()) {
                if (task.type() == type) {
                    progress(getTask(quest.getKey(), task), castTask(task), input, type);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <I, S extends Tag> QuestTask<I, S, ?> castTask(QuestTask<?, ?, ?> task) {
        return (QuestTask<I, S, ?>) task;
    }

    @SuppressWarnings("unchecked")
    private static <I, S extends Tag> void progress(TaskProgress<?> stored, QuestTask<I, S, ?> task, I input, QuestTaskType<?> type) {
        TaskProgress<S> progress = (TaskProgress<S>) stored;
        if (!progress.isComplete()) {
            S next = task.test(type, progress.progress(), input);
            progress.update(next, task.getProgress(next) >= 1.0F);
        }
    }

    @SuppressWarnings("unchecked")
    public <S extends Tag> TaskProgress<S> getTask(String questId, QuestTask<?, S, ?> task) {
        return (TaskProgress<S>) tasks.computeIfAbsent(questId + "/" + task.id(), key -> new TaskProgress<>(task.initialProgress()));
    }
}
