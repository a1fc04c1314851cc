package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

/**
 * Stand-in for the game's list of sound events: the two that the stonecutter screen plays.
 */
public final class SoundEvents {
    public static final SoundEvent UI_STONECUTTER_SELECT_RECIPE = new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", "ui.stonecutter.select_recipe"));
    private static final SoundEvent ButtonClick = new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", "ui.button.click"));
    public static final Holder<SoundEvent> UI_BUTTON_CLICK = () -> ButtonClick;

    private SoundEvents() {
    }
}
