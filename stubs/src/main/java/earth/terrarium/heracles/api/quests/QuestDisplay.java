// Stand-in for Heracles' QuestDisplay: title, subtitle, icon, icon background sheet and a position in each group.
package earth.terrarium.heracles.api.quests;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import org.joml.Vector2i;

public class QuestDisplay {
    private final Component title;
    private final Component subtitle;
    private final ResourceLocation iconBackground;
    private QuestIcon<?> icon;
    public final Map<String, Vector2i> groups = new LinkedHashMap<>();

    public QuestDisplay(Component title, Component subtitle, QuestIcon<?> icon, ResourceLocation iconBackground) {
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.iconBackground = iconBackground;
    }

    public Component title() {
        return title;
    }

    public Component subtitle() {
        return subtitle;
    }

    public QuestIcon<?> icon() {
        return icon;
    }

    public void setIcon(QuestIcon<?> icon) {
        this.icon = icon;
    }

    public ResourceLocation iconBackground() {
        return iconBackground;
    }
}
