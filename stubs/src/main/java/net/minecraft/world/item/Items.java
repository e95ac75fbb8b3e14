// Stand-in for Minecraft's Items (1.20.1): the items the mod and the stand-ins name.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    /** AIR */
    public static final Item f_41852_ = get("air");
    /** the Node Art editor's default item */
    public static final Item f_42676_ = get("item_frame");
    public static final Item DIAMOND = get("diamond");

    private Items() {
    }

    private static Item get(String id) {
        return BuiltInRegistries.ITEM.m_6612_(ResourceLocation.m_135820_(id)).orElseThrow();
    }
}
