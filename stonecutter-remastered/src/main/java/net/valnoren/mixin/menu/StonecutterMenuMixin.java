package net.valnoren.mixin.menu;

import net.valnoren.util.StonecutterRefillAccess;
import net.valnoren.util.StonecutterUtil;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.StonecutterMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Slot indices used here: 0 is the input, 1 the result, 2 to 28 the inventory and 29 to 37 the
 * hotbar. The refill and bulk flags change what happens when the input runs out.
 */
@Mixin(StonecutterMenu.class)
public abstract class StonecutterMenuMixin extends AbstractContainerMenu implements StonecutterRefillAccess {

    /// First player inventory slot of the menu
    @Unique
    private static final int InventoryStart = 2;

    /// One past the last hotbar slot of the menu
    @Unique
    private static final int InventoryEnd = 38;

    /**
     * Compared with input to tell that the input slot has just been emptied.
     */
    @Shadow @Final Slot inputSlot;

    /// The stack that the menu last saw in the input slot
    @Shadow private ItemStack input;

    /**
     * Its current value is handed to quickRefill, so the same recipe is chosen again after a
     * refill.
     */
    @Shadow @Final private DataSlot selectedRecipeIndex;

    // Only the client's menu gets the flags, from the screen.
    @Unique
    private boolean refill;

    /**
     * Only read when a refill starts. It changes what quickRefill does, not whether it runs.
     */
    @Unique
    private boolean bulk;

    protected StonecutterMenuMixin(int containerId) {
        super(containerId);
    }

    @Override
    public void remastered$refill(boolean quick) {
        refill = quick;
    }

    @Override
    public void remastered$bulk(boolean quick) {
        bulk = quick;
    }

    /**
     * Moves the result, inventory and hotbar slots to the larger screen's layout; the input stays at (20, 33).
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void moveSlots(CallbackInfo ci) {
        moveSlot(1, 194, 33);
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Row-major order. Row 1, column 0 is slot 11, drawn at (33, 127).
                moveSlot(InventoryStart + column + row * 9, 33 + column * 18, 109 + row * 18);
            }
        }
        for (int column = 0; column < 9; column++) {
            // The hotbar sits 22 pixels below the last inventory row, which is at 109 + 2 * 18 =
            // 145.
            moveSlot(InventoryStart + 27 + column, 33 + column * 18, 167);
        }
    }

    @Unique
    private void moveSlot(int index, int x, int y) {
        SlotAccessor slot = (SlotAccessor) slots.get(index);
        slot.setX(x);
        slot.setY(y);
    }

    /**
     * Runs before the menu takes in the new input: when the input has just run out and refill is on, the next
     * matching stack of the player's inventory is moved in and the recipe chosen again.
     */
    @Inject(method = "slotsChanged", at = @At("HEAD"))
    private void refillInput(Container container, CallbackInfo ci) {
        // At HEAD, input still holds the previous stack. An empty slot with a non-empty input
        // therefore means the stack was just used up, not that it was never filled.
        if (refill && inputSlot.getItem().isEmpty() && !input.isEmpty()) {
            StonecutterUtil.quickRefill(InventoryStart, InventoryEnd, slots, input, selectedRecipeIndex.get(), bulk);
        }
    }
}
