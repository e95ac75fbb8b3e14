// Stand-in for Heracles' QuestScreenTheme: text colours.
package earth.terrarium.heracles.api.client.theme;

public final class QuestScreenTheme {
    private QuestScreenTheme() {
    }

    /**
     * Fixed here; Heracles reads theme colours from resource packs.
     */
    public static int getTaskTitle() {
        return 0xFFFFFFFF;
    }

    public static int getTaskDescription() {
        return 0xFFA0A0A0;
    }
}
