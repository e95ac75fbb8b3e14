// Stand-in for Heracles' QuestTask: a task tests an input against its progress tag and gives a new one.
package earth.terrarium.heracles.api.tasks;

import earth.terrarium.heracles.api.quests.QuestIcon;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;

public interface QuestTask<I, S extends Tag, T extends QuestTask<I, S, T>> {
    String id();

    String title();

    QuestIcon<?> icon();

    S initialProgress();

    S test(QuestTaskType<?> type, S progress, I input);

    /** 0 to 1; the task is complete at 1. */
    float getProgress(S progress);

    QuestTaskType<T> type();

    /** The task's own title when it has one, else the fallback. */
    default Component titleOr(Component fallback) {
        return title().isBlank() ? fallback : Component.m_237115_(title());
    }
}
