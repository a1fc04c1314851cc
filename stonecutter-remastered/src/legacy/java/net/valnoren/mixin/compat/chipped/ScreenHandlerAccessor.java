package net.valnoren.mixin.compat.chipped;

import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2371;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the menu's tracked-stack lists, which gain an entry for every added slot, so the Chipped
 * menu can clear them along with its slots.
 */
@Mixin(class_1703.class)
public interface ScreenHandlerAccessor {
    /**
     * ChippedMenuMixin clears both lists together with field_7761, so all three stay the same
     * length.
     */
    @Accessor("field_7764")
    class_2371<class_1799> getTrackedStacks();

    @Accessor("field_29206")
    class_2371<class_1799> getPreviousTrackedStacks();
}
