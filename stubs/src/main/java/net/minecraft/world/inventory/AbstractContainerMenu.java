package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;

/**
 * Stand-in for the game's menu: its slots, in the order they are added.
 */
public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = new NonNullList<>();
    public final int containerId;

    protected AbstractContainerMenu(int containerId) {
        this.containerId = containerId;
    }

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }
}
