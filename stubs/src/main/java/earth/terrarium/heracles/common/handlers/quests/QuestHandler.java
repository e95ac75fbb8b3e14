// Stand-in for Heracles' server-side quest store.
package earth.terrarium.heracles.common.handlers.quests;

import earth.terrarium.heracles.api.quests.Quest;
import java.util.LinkedHashMap;
import java.util.Map;

public final class QuestHandler {
    public static final Map<String, Quest> QUESTS = new LinkedHashMap<>();

    private QuestHandler() {
    }
}
