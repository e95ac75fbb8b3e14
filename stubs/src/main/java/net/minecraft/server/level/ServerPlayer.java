// Stand-in for Minecraft's ServerPlayer (1.20.1).
package net.minecraft.server.level;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Unlike Minecraft's, built from a level alone, without server or profile.
 */
public class ServerPlayer extends Entity {
    public ServerPlayer(ServerLevel level) {
        super(BuiltInRegistries.f_256780_.m_6612_(ResourceLocation.m_135820_("player")).orElseThrow(), level);
    }

    /** serverLevel */
    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }
}
