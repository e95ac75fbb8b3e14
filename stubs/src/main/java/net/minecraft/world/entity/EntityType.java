// Stand-in for Minecraft's EntityType (1.20.1): creates plain entities of one registered kind.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    private final String name;

    public EntityType(String name) {
        this.name = name;
    }

    /** create: a new entity in the level, or null when there is no level or for the player type, which is never created from its type */
    @SuppressWarnings("unchecked")
    public T m_20615_(Level level) {
        return level == null || name.equals("player") ? null : (T) new Entity(this, level);
    }

    /** getDescription */
    public Component m_20676_() {
        return Component.m_237113_(Character.toUpperCase(name.charAt(0)) + name.substring(1));
    }

    /** is: member of the tag */
    public boolean m_204039_(TagKey<EntityType<?>> tag) {
        return BuiltInRegistries.f_256780_.getTag(tag).contains(this);
    }

    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}
