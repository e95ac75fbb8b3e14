// Stand-in for Minecraft's SoundInstance (1.20.1).
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

public interface SoundInstance {
    SoundEvent sound();
}
