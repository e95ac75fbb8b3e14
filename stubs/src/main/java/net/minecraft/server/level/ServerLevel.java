// Stand-in for Minecraft's ServerLevel (1.20.1).
package net.minecraft.server.level;

import java.util.UUID;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    /** getEntity */
    public Entity m_8791_(UUID uuid) {
        return entities.stream().filter(entity -> entity.m_20148_().equals(uuid)).findFirst().orElse(null);
    }
}
