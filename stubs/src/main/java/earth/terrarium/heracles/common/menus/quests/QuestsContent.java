// Stand-in for Heracles' QuestsContent: what a quests screen opens on.
package earth.terrarium.heracles.common.menus.quests;

import earth.terrarium.heracles.common.utils.ModUtils;
import java.util.Map;

public record QuestsContent(String group, Map<String, ModUtils.QuestStatus> quests, boolean canEdit) {
}
