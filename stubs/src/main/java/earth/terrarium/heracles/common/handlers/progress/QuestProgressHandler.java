// Stand-in for Heracles' QuestProgressHandler: each server's progress of each player.
package earth.terrarium.heracles.common.handlers.progress;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public final class QuestProgressHandler {
    private static final Map<MinecraftServer, Map<UUID, QuestsProgress>> PROGRESS = new HashMap<>();

    private QuestProgressHandler() {
    }

    public static QuestsProgress getProgress(MinecraftServer server, UUID player) {
        return PROGRESS.computeIfAbsent(server, key -> new HashMap<>()).computeIfAbsent(player, key -> new QuestsProgress());
    }
}
