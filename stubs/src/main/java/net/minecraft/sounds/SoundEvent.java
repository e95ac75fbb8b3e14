// Stand-in for Minecraft's SoundEvent (1.20.1).
package net.minecraft.sounds;

public record SoundEvent(String id) {
}
