package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.crafting.display.SlotDisplay;

/**
 * Stand-in for the game's recipe as a menu offers it: what its button shows.
 */
public record SelectableRecipe<T>(SlotDisplay optionDisplay) {
    /** The recipes that one input item can be cut into, in the menu's order. */
    public record SingleInputSet<T>(List<SingleInputEntry<T>> entries) {
    }

    public record SingleInputEntry<T>(SelectableRecipe<T> recipe) {
    }
}
