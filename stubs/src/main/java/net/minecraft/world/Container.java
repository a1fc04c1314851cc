package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for the game's container: numbered stacks that tell their menu when they change.
 */
public interface Container {
    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    ItemStack removeItem(int slot, int amount);

    void setChanged();
}
