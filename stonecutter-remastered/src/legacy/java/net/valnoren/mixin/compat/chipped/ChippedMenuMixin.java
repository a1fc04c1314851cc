/*
 * Rebuilds the Chipped menu's slots after its constructor runs, so they line up with the larger
 * stonecutter layout that ChippedScreenMixin draws. The injected constructor tail clears the slots
 * Chipped added, then adds an input slot, a result slot that only hands items out, and the
 * player's inventory and hotbar at the new positions. Taking a result uses up one input item,
 * refreshes the result through setupResultSlot and plays a sound. The shadowed Chipped fields
 * carry the state that these slots and Chipped's own code share.
 */
package net.valnoren.mixin.compat.chipped;

import earth.terrarium.chipped.common.menu.ChippedMenu;
import earth.terrarium.chipped.common.recipe.ChippedRecipe;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1731;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3914;
import net.minecraft.class_3915;
import net.minecraft.class_3917;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ChippedMenu.class)
public abstract class ChippedMenuMixin extends class_1703 {
    /**
     * Marked mutable because the constructor injection replaces both slots after Chipped has
     * already assigned them.
     */
    @Shadow @Final @Mutable private class_1735 inputSlot;
    @Shadow @Final @Mutable private class_1735 resultSlot;
    @Shadow @Final public class_1263 container;
    @Shadow @Final private class_1731 resultContainer;
    /**
     * Shared with Chipped's own code, so the sound plays at most once per world time value
     * whichever code plays it.
     */
    @Shadow private long lastSoundTime;
    @Shadow private ChippedRecipe recipe;
    @Shadow private Supplier<List<class_1799>> results;
    @Shadow @Final private class_3915 selectedRecipeIndex;

    @Shadow
    protected abstract boolean isValidRecipeIndex(int index);

    protected ChippedMenuMixin(@Nullable class_3917<?> menuType, int syncId) {
        super(menuType, syncId);
    }

// Chipped uses its own screen handler instead of the vanilla stonecutter handler, so its slots are cleared and re-added at the new positions.
    @Inject(method = "<init>(Lnet/minecraft/screen/ScreenHandlerType;ILnet/minecraft/entity/player/PlayerInventory;Lnet/minecraft/screen/ScreenHandlerContext;)V", at = @At("TAIL"))
    private void updateScreenSlots(class_3917<ChippedMenu> container, int id, class_1661 inventory, class_3914 posCallable, CallbackInfo ci) {
        // Injected at TAIL, so the original constructor has already added its slots; clearing
        // first keeps those old slots, and their tracked stacks, from staying alongside the new ones.
        this.field_7761.clear();
        ((ScreenHandlerAccessor) this).getTrackedStacks().clear();
        ((ScreenHandlerAccessor) this).getPreviousTrackedStacks().clear();
        this.inputSlot = this.method_7621(new class_1735(this.container, 0, 20, 33));
        this.resultSlot = this.method_7621(new class_1735(this.resultContainer, 1, 194, 33) {
            @Override
            public boolean method_7680(class_1799 stack) {
                // Returning false keeps players from putting items into the result slot.
                return false;
            }

            @Override
            public void method_7667(class_1657 player, class_1799 stack) {
                stack.method_7982(player.method_37908(), player, stack.method_7947());
                ChippedMenuMixin.this.resultContainer.method_7664(player, this.getInputStacks());
                // Removes one item from the input; the result is recomputed only when an item was
                // actually removed.
                class_1799 itemStack = ChippedMenuMixin.this.inputSlot.method_7671(1);
                if (!itemStack.method_7960()) {
                    setupResultSlot();
                }

                // play take-result sound
                posCallable.method_17393((world, pos) -> {
                    long time = world.method_8510();
                    // Comparing against the stored time keeps several takes in the same tick from
                    // stacking the sound.
                    if (lastSoundTime != time) {
                        world.method_8396(null, pos, class_3417.field_17710, class_3419.field_15245, 1.0F, 1.0F);
                        lastSoundTime = time;
                    }
                });

                super.method_7667(player, stack);
            }

            private List<class_1799> getInputStacks() {
                return List.of(ChippedMenuMixin.this.inputSlot.method_7677());
            }
        });

        // Player inventory
        int i;
        // Three rows of nine main-inventory slots, indexes 9 to 35, laid out 18 pixels apart; for
        // example i = 2, j = 8 gives index 35 at (177, 145).
        for (i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                this.method_7621(new class_1735(inventory, j + i * 9 + 9, 33 + j * 18, 109 + i * 18));
            }
        }

        // Player hotbar
        for (i = 0; i < 9; ++i) {
            // Hotbar indexes 0 to 8 sit in one row at y 167, under the main inventory.
            this.method_7621(new class_1735(inventory, i, 33 + i * 18, 167));
        }


    }

    /**
     * Puts a copy of the selected result into the result slot only when a recipe exists, the
     * results list is non-empty and the selected index is valid; in every other case the slot is
     * emptied. The copy keeps the shared results list from being changed when the player takes the
     * item. The call at the end runs in both branches, so either outcome is synced.
     */
    @Unique private void setupResultSlot() {
        if (recipe != null && results != null && !results.get().isEmpty() && isValidRecipeIndex(selectedRecipeIndex.method_17407())) {
            this.resultContainer.method_7662(recipe);
            resultSlot.method_7673(results.get().get(this.selectedRecipeIndex.method_17407()).method_7972());
        } else {
            resultSlot.method_7673(class_1799.field_8037);
        }

        this.method_7623();
    }
}
