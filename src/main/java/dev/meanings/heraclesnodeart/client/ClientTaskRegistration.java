/*
 * Links the ping-entity task type to its client display by registering a widget factory, which
 * wraps each task with its progress, and a title formatter, which builds a translatable title from
 * the task's entity.
 */
package dev.meanings.heraclesnodeart.client;

import dev.meanings.heraclesnodeart.task.PingEntityTask;

import earth.terrarium.heracles.api.tasks.client.QuestTaskWidgets;
import earth.terrarium.heracles.api.tasks.client.display.TaskTitleFormatter;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;

/**
 * Client-only Heracles registries, invoked from {@code HeraclesNodeArt}'s constructor only on the
 * client distribution.
 */
public final class ClientTaskRegistration {
    private ClientTaskRegistration() {
    }

    public static void register() {
        QuestTaskWidgets.registerSimple(PingEntityTask.TYPE, (task, progress) -> new PingEntityTaskWidget((PingEntityTask) task, progress));
        // The casts to PingEntityTask hold because both callbacks are registered under
        // PingEntityTask.TYPE.
        TaskTitleFormatter.register(PingEntityTask.TYPE, task ->
            Component.m_237110_(
                "task.heracles_node_art.ping_entity.title",
                ((PingEntityTask) task).entity().getDisplayName(EntityType::m_20676_)
            )
        );
    }
}
