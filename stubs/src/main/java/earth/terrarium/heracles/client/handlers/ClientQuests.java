// Stand-in for Heracles' ClientQuests: the client's quests; an update is applied to the client's quest and sent to the server's.
package earth.terrarium.heracles.client.handlers;

import earth.terrarium.heracles.api.quests.Quest;
import earth.terrarium.heracles.client.screens.quests.QuestsScreen;
import earth.terrarium.heracles.client.utils.ClientUtils;
import earth.terrarium.heracles.common.handlers.quests.QuestHandler;
import earth.terrarium.heracles.common.network.packets.quests.data.NetworkQuestData;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public final class ClientQuests {
    public static final Map<String, QuestEntry> ENTRIES = new LinkedHashMap<>();

    private ClientQuests() {
    }

    public static QuestEntry put(String id, Quest quest) {
        QuestEntry entry = new QuestEntry(id, quest);
        ENTRIES.put(id, entry);
        return entry;
    }

    public static void updateQuest(QuestEntry entry, Function<Quest, NetworkQuestData.Builder> update) {
        updateQuest(entry, update, true);
    }

    /** With refreshScreen, an open quests screen rebuilds its tree from the client's quests. */
    public static void updateQuest(QuestEntry entry, Function<Quest, NetworkQuestData.Builder> update, boolean refreshScreen) {
        NetworkQuestData data = update.apply(entry.value()).build();
        data.update(entry.value());
        Quest saved = QuestHandler.QUESTS.get(entry.key());
        if (saved != null && saved != entry.value()) {
            data.update(saved);
        }
        if (refreshScreen && ClientUtils.screen() instanceof QuestsScreen screen) {
            screen.updateQuests();
        }
    }

    public record QuestEntry(String key, Quest value) {
    }
}
