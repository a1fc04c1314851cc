package net.minecraft.world.item.crafting.display;

import net.minecraft.util.context.ContextMap;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for the game's slot display: here always one stack.
 */
public record SlotDisplay(ItemStack stack) {
    public ItemStack resolveForFirstStack(ContextMap context) {
        return stack.copy();
    }
}
