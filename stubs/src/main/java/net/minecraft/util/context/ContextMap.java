package net.minecraft.util.context;

import net.minecraft.world.level.Level;

/**
 * Stand-in for the game's context map: the level that a display is resolved in.
 */
public record ContextMap(Level level) {
}
