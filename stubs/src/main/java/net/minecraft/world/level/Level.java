package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.crafting.StonecutterRecipe;

/**
 * Stand-in for the game's level: here only the stonecutting recipes that it knows.
 */
public class Level {
    private final List<StonecutterRecipe> stonecutterRecipes = new ArrayList<>();

    public List<StonecutterRecipe> stonecutterRecipes() {
        return stonecutterRecipes;
    }
}
