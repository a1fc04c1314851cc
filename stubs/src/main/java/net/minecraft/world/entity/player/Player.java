package net.minecraft.world.entity.player;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

/**
 * Stand-in for the game's player: its level, its inventory and the menu it has open.
 */
public class Player {
    private final Level level;
    private final Inventory inventory = new Inventory(this);
    /**
     * Null until set here; the game's player starts with its inventory menu open.
     */
    public AbstractContainerMenu containerMenu;

    public Player(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public Inventory getInventory() {
        return inventory;
    }
}
