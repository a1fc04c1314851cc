package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

/**
 * Stand-in for the game's sound event: the id of a sound.
 */
public record SoundEvent(Identifier location) {
}
