// Stand-in for Heracles' NetworkQuestData: the changed parts of a quest, sent to the server and applied there.
package earth.terrarium.heracles.common.network.packets.quests.data;

import earth.terrarium.heracles.api.quests.Quest;
import earth.terrarium.heracles.api.quests.QuestIcon;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.UnaryOperator;
import org.joml.Vector2i;

public record NetworkQuestData(QuestIcon<?> icon, Map<String, Vector2i> groups) {
    public static Builder builder() {
        return new Builder();
    }

    public void update(Quest quest) {
        if (icon != null) {
            quest.display().setIcon(icon);
        }
        groups.forEach((group, position) -> quest.display().groups.computeIfAbsent(group, key -> new Vector2i()).set(position));
    }

    public static final class Builder {
        private QuestIcon<?> icon;
        private final Map<String, Vector2i> groups = new LinkedHashMap<>();

        public Builder icon(QuestIcon<?> icon) {
            this.icon = icon;
            return this;
        }

        /** The quest's position in the group, as the function changes a copy of it. */
        public Builder group(Quest quest, String group, UnaryOperator<Vector2i> position) {
            groups.put(group, position.apply(new Vector2i(quest.display().groups.getOrDefault(group, new Vector2i()))));
            return this;
        }

        public NetworkQuestData build() {
            return new NetworkQuestData(icon, groups);
        }
    }
}
