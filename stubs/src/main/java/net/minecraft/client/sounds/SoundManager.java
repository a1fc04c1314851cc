package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

/**
 * Stand-in for the game's sound manager: prints what it plays.
 */
public final class SoundManager {
    public void play(SimpleSoundInstance sound) {
        System.out.println("sound " + sound.sound().location() + " pitch " + sound.pitch() + " volume " + sound.volume());
    }
}
