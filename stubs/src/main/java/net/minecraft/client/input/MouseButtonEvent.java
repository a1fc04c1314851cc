package net.minecraft.client.input;

/**
 * Stand-in for the game's mouse button event: where the button was pressed, in GUI pixels.
 */
public record MouseButtonEvent(double x, double y) {
}
