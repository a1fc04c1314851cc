package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;

/**
 * Stand-in for the game's player inventory: 0 to 8 the hotbar, 9 to 35 the three rows above it.
 */
public class Inventory extends SimpleContainer {
    public final Player player;

    public Inventory(Player player) {
        // Only 36 slots here; the game's inventory also holds armor and offhand slots.
        super(36);
        this.player = player;
    }
}
