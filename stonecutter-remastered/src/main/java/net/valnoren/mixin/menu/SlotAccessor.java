package net.valnoren.mixin.menu;

import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes a slot's position so the stonecutter menu can move its slots to the larger screen's layout.
 */
@Mixin(Slot.class)
public interface SlotAccessor {
    /**
     * Mutable is needed because the target fields are final.
     */
    @Mutable
    @Accessor("x")
    void setX(int x);

    /**
     * Set together with setX by the menu mixin's moveSlot. Either one alone would leave the slot
     * half moved.
     */
    @Mutable
    @Accessor("y")
    void setY(int y);
}
