// Stand-in for Minecraft's SoundEvents (1.20.1).
package net.minecraft.sounds;

public final class SoundEvents {
    /** UI_BUTTON_CLICK */
    public static final SoundEvent f_12490_ = new SoundEvent("minecraft:ui.button.click");

    private SoundEvents() {
    }
}
