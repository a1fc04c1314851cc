package net.minecraft.world.inventory;

/**
 * Stand-in for the game's kind of slot click.
 */
public enum ContainerInput {
    QUICK_MOVE
}
