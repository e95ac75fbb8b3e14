// Stand-in for Ping Wheel's PingLocationC2SPacket: a player's ping of a point, and of the entity there if any.
package nx.pingwheel.common.network;

import java.util.UUID;
import net.minecraft.world.phys.Vec3;

public record PingLocationC2SPacket(Vec3 pos, UUID entity, boolean corrupt) {
    public boolean isCorrupt() {
        return corrupt;
    }
}
