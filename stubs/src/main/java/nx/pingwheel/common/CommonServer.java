// Stand-in for Ping Wheel's server side: relays each sound ping to the other players of the sender's level.
package nx.pingwheel.common;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import nx.pingwheel.common.network.PingLocationC2SPacket;

public class CommonServer {
    /** The players each ping was relayed to, in order. */
    public final List<ServerPlayer> relayedTo = new ArrayList<>();

    public void onPingLocationPacket(MinecraftServer server, ServerPlayer player, PingLocationC2SPacket packet) {
        for (Entity entity : player.m_9236_().entities) {
            if (!packet.isCorrupt() && entity instanceof ServerPlayer other && other != player) {
                relayedTo.add(other);
            }
        }
    }
}
