// Stand-in for Minecraft's Item (1.20.1).
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public record Item(String name) {
    /**
     * Literal name, not translatable.
     */
    public Component getDescription() {
        return Component.m_237113_(Character.toUpperCase(name.charAt(0)) + name.substring(1).replace('_', ' '));
    }
}
