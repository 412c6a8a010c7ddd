// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent FIRE_EXTINGUISH = new SoundEvent();
}
