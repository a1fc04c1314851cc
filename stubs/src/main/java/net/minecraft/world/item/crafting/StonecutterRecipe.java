package net.minecraft.world.item.crafting;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for the game's stonecutting recipe: one input item cut into a result.
 */
public record StonecutterRecipe(Item input, ItemStack result) {
}
