package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for the game's menu slot: one stack of a container, shown at x, y of the screen's image.
 */
public class Slot {
    private final Container container;
    private final int slot;
    public final int x;
    public final int y;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public ItemStack getItem() {
        return container.getItem(slot);
    }

    public boolean hasItem() {
        return !getItem().isEmpty();
    }

    public void set(ItemStack stack) {
        container.setItem(slot, stack);
    }

    public ItemStack remove(int amount) {
        return container.removeItem(slot, amount);
    }

    /**
     * Empty here; the game's slot marks its container changed.
     */
    public void onTake(Player player, ItemStack stack) {
    }
}
