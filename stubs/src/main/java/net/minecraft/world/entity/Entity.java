// Stand-in for Minecraft's Entity (1.20.1): level, UUID, position, 0.6 x 1.8 box, alive flag, line of sight and saved NBT.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private final CompoundTag data = new CompoundTag();
    public double x;
    public double y;
    public double z;
    public boolean alive = true;
    /** Whether anything standing anywhere can see this entity. */
    public boolean visible = true;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        // Joins the level at once; the game needs it added.
        level.entities.add(this);
    }

    public Entity at(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    /** getType */
    public EntityType<?> m_6095_() {
        return type;
    }

    /** isAlive */
    public boolean m_6084_() {
        return alive;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    /** getUUID */
    public UUID m_20148_() {
        return uuid;
    }

    /** distanceToSqr */
    public double m_20280_(Entity other) {
        return (x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z);
    }

    /** hasLineOfSight */
    public boolean m_142582_(Entity other) {
        // Only the visible flag and level count; the game also traces blocks.
        return other.visible && other.level == level;
    }

    /** getBoundingBox */
    public AABB m_20191_() {
        return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    /** load */
    public void m_20258_(CompoundTag tag) {
        data.m_128391_(tag);
    }

    /** saveWithoutId */
    public CompoundTag m_20240_(CompoundTag tag) {
        return tag.m_128391_(data);
    }
}
