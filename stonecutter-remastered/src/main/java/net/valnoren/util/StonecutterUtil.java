package net.valnoren.util;

import net.minecraft.client.Minecraft;
import net.minecraft.core.NonNullList;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class StonecutterUtil {
    /**
     * quick refill
     * @param start min slot index to start refill
     * @param end slot index to end refill (exclusive)
     * @param slots menu slots
     * @param refill item stack to refill
     * @param recipeIndex id of recipe to select
     * @param bulk move and craft every matching stack instead of only the first one
     */
    public static void quickRefill(int start, int end, NonNullList<Slot> slots, ItemStack refill, int recipeIndex, boolean bulk) {
        Minecraft mcInstance = Minecraft.getInstance();

        // Both are needed to send slot clicks, so without them nothing is queued.
        if (mcInstance.player == null || mcInstance.gameMode == null) { return; }
        // Runs later on the client thread, so the player and menu are read again there, not here.
        mcInstance.execute(() -> {
            int containerId = mcInstance.player.containerMenu.containerId;

            if (!bulk) {
                // Matches by item only, so stacks whose components differ still count.
                for (int i=start; i<end; i++) {
                    ItemStack itemStack = slots.get(i).getItem();
                    if (!itemStack.isEmpty() && refill.getItem().equals(itemStack.getItem())) {
                        mcInstance.gameMode.handleContainerInput(containerId, i, 0, ContainerInput.QUICK_MOVE, mcInstance.player);
                        // A negative index skips recipe selection and only moves items.
                        if (recipeIndex >= 0) {
                            mcInstance.gameMode.handleInventoryButtonClick(containerId, recipeIndex);
                        }
                        // Without bulk, only the first matching stack is moved.
                        break;
                    }
                }
            } else {
                for (int i=start; i<end; i++) {
                    ItemStack itemStack = slots.get(i).getItem();
                    if (!itemStack.isEmpty() && refill.getItem().equals(itemStack.getItem())) {
                        mcInstance.gameMode.handleContainerInput(containerId, i, 0, ContainerInput.QUICK_MOVE, mcInstance.player);
                        if (recipeIndex >= 0) {
                            mcInstance.gameMode.handleInventoryButtonClick(containerId, recipeIndex);
                            // Quick-moves the crafted result out so the input slot can take the
                            // next stack; slot 1 is taken as the stonecutter output.
                            mcInstance.gameMode.handleContainerInput(containerId, 1, 0, ContainerInput.QUICK_MOVE, mcInstance.player);
                        }
                    }
                }
            }
        });
    }
}
