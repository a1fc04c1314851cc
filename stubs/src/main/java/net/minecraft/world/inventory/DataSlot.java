package net.minecraft.world.inventory;

/**
 * Stand-in for the game's synced menu value.
 */
public final class DataSlot {
    private int value;

    public static DataSlot standalone() {
        return new DataSlot();
    }

    public int get() {
        return value;
    }

    public void set(int value) {
        this.value = value;
    }
}
