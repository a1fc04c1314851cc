package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

/**
 * Stand-in for the game's sound instance: a sound played for the GUI, with its pitch and volume.
 */
public record SimpleSoundInstance(SoundEvent sound, float pitch, float volume) {
    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch) {
        return forUI(sound, pitch, 0.25F);
    }

    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch, float volume) {
        return new SimpleSoundInstance(sound, pitch, volume);
    }
}
