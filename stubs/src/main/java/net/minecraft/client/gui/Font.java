package net.minecraft.client.gui;

/**
 * Stand-in for the game's font: the stand-in renderer prints text instead of laying it out.
 */
public final class Font {
}
