package net.minecraft.core;

/**
 * Stand-in for the game's registry holder: a registered value.
 */
public interface Holder<T> {
    T value();
}
