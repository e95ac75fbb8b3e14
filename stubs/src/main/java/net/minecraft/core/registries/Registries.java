// Stand-in for Minecraft's Registries (1.20.1): registry keys.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

/**
 * Holds only two registry keys, unlike Minecraft's, which declares many.
 */
public final class Registries {
    /** ENTITY_TYPE */
    public static final ResourceKey<Registry<EntityType<?>>> f_256939_ = new ResourceKey<>(ResourceLocation.m_135820_("entity_type"));
    public static final ResourceKey<Registry<Item>> ITEM = new ResourceKey<>(ResourceLocation.m_135820_("item"));

    private Registries() {
    }
}
