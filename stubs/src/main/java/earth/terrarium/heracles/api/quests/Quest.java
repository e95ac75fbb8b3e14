// Stand-in for Heracles' Quest: its display and its tasks by id.
package earth.terrarium.heracles.api.quests;

import earth.terrarium.heracles.api.tasks.QuestTask;
import java.util.Map;

public record Quest(QuestDisplay display, Map<String, QuestTask<?, ?, ?>> tasks) {
}
