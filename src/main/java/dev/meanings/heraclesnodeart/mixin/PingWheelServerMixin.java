/*
 * Hooks the end of the server's ping-packet handler, so the ping has already been processed when
 * this runs. When a ping names an entity, a chain of checks runs on the packet, the resolved
 * target and the target's relation to the pinging player. Only if every check passes does Heracles
 * test and progress that player's PingEntityTask tasks against the target; any failed check
 * returns early and leaves progress untouched.
 */
package dev.meanings.heraclesnodeart.mixin;

import dev.meanings.heraclesnodeart.task.PingEntityTask;

import earth.terrarium.heracles.common.handlers.progress.QuestProgressHandler;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import nx.pingwheel.common.CommonServer;
import nx.pingwheel.common.network.PingLocationC2SPacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = CommonServer.class, remap = false)
public abstract class PingWheelServerMixin {
    /**
     * 1024 squared, or 1,048,576, compared directly with the value of player.m_20280_(target), so
     * that value must be on the same squared scale.
     */
    private static final double MAX_PING_DISTANCE_SQUARED = 1024.0 * 1024.0;

    @Inject(method = "onPingLocationPacket", at = @At("TAIL"))
    private void heraclesNodeArt$progressPingTask(
        MinecraftServer server,
        ServerPlayer player,
        PingLocationC2SPacket packet,
        CallbackInfo callback
    ) {
        // A packet that is corrupt or lacks either an entity or a position cannot be matched to a
        // target, so it gives no progress.
        if (packet == null || packet.isCorrupt() || packet.entity() == null || packet.pos() == null) {
            return;
        }

        Entity target = player.m_284548_().m_8791_(packet.entity());
        // Rejects a missing target, the player pinging itself, a target failing m_6084_, and a
        // target whose m_9236_ differs from the player's.
        if (target == null || !target.m_6084_() || target == player || target.m_9236_() != player.m_9236_()) {
            return;
        }

        if (player.m_20280_(target) > MAX_PING_DISTANCE_SQUARED || !player.m_142582_(target)) {
            return;
        }

        // The pinged position must lie within the target's slightly inflated bounding box
        if (!target.m_20191_().m_82400_(0.5).m_82390_(packet.pos())) {
            return;
        }

        // Progress is looked up by player.m_20148_(), and the Heracles handler decides which
        // PingEntityTask entries the target satisfies.
        QuestProgressHandler.getProgress(server, player.m_20148_())
            .testAndProgressTaskType(player, target, PingEntityTask.TYPE);
    }
}
