// Stand-in for Heracles' SelectQuestHandler: the quest selected on the tree.
package earth.terrarium.heracles.client.screens.quests;

import earth.terrarium.heracles.client.screens.mousemode.MouseMode;

public class SelectQuestHandler {
    private QuestWidget selected;

    public QuestWidget selectedQuest() {
        return selected;
    }

    public void clickQuest(MouseMode mode, int mouseX, int mouseY, QuestWidget quest) {
        if (mode == MouseMode.SELECT_MOVE) {
            selected = quest;
        }
    }

    public void release() {
        selected = null;
    }
}
