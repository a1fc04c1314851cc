package net.minecraft.world.item;

/**
 * Stand-in for the game's item: one instance an id, as the stand-in game registers them.
 */
public final class Item {
    private final String id;

    public Item(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
