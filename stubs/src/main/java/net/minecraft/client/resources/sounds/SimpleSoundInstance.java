// Stand-in for Minecraft's SimpleSoundInstance (1.20.1).
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

public record SimpleSoundInstance(SoundEvent sound, float pitch) implements SoundInstance {
    /** forUI */
    public static SimpleSoundInstance m_263171_(SoundEvent sound, float pitch) {
        // Keeps sound and pitch; no volume.
        return new SimpleSoundInstance(sound, pitch);
    }
}
