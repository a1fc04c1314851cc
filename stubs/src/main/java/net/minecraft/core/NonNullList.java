package net.minecraft.core;

import java.util.ArrayList;

/**
 * Stand-in for the game's list type of menu slots and stacks.
 */
public class NonNullList<E> extends ArrayList<E> {
}
