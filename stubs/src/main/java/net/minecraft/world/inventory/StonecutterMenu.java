package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.SelectableRecipe;
import net.minecraft.world.item.crafting.StonecutterRecipe;
import net.minecraft.world.item.crafting.display.SlotDisplay;
import net.minecraft.world.level.Level;

/**
 * Stand-in for the game's stonecutter menu: 0 the input, 1 the result, 2 to 28 the inventory and 29 to 37 the
 * hotbar. It lists the level's recipes for the input item; taking the result uses up one input.
 */
public class StonecutterMenu extends AbstractContainerMenu {
    private final Level level;
    private final DataSlot selectedRecipeIndex = DataSlot.standalone();
    private SelectableRecipe.SingleInputSet<StonecutterRecipe> recipesForInput = new SelectableRecipe.SingleInputSet<>(List.of());
    private ItemStack input = ItemStack.EMPTY;
    private Runnable slotUpdateListener = () -> { };
    final Slot inputSlot;
    final Slot resultSlot;
    private final SimpleContainer resultContainer = new SimpleContainer(1);
    public final Container container = new SimpleContainer(1) {
        @Override
        public void setChanged() {
            slotsChanged(this);
            slotUpdateListener.run();
        }
    };

    public StonecutterMenu(int containerId, Inventory inventory) {
        super(containerId);
        level = inventory.player.level();
        selectedRecipeIndex.set(-1);
        inputSlot = addSlot(new Slot(container, 0, 20, 33));
        resultSlot = addSlot(new Slot(resultContainer, 0, 143, 33) {
            // Only uses up one input and refills the result, whereas the game's result slot also
            // credits the crafted item, records the recipe used and plays the take sound.
            @Override
            public void onTake(Player player, ItemStack stack) {
                ItemStack used = inputSlot.remove(1);
                if (!used.isEmpty()) {
                    setupResultSlot(selectedRecipeIndex.get());
                }
            }
        });
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                addSlot(new Slot(inventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            addSlot(new Slot(inventory, column, 8 + column * 18, 142));
        }
    }

    public int getSelectedRecipeIndex() {
        return selectedRecipeIndex.get();
    }

    public SelectableRecipe.SingleInputSet<StonecutterRecipe> getVisibleRecipes() {
        return recipesForInput;
    }

    public int getNumberOfVisibleRecipes() {
        return recipesForInput.entries().size();
    }

    public boolean hasInputItem() {
        return inputSlot.hasItem() && !recipesForInput.entries().isEmpty();
    }

    public void registerUpdateListener(Runnable listener) {
        slotUpdateListener = listener;
    }

    /** Selects the recipe at id; false when it is already selected or there is no such recipe. */
    public boolean clickMenuButton(Player player, int id) {
        if (id == selectedRecipeIndex.get() || !isValidRecipeIndex(id)) {
            return false;
        }
        selectedRecipeIndex.set(id);
        setupResultSlot(id);
        return true;
    }

    public void slotsChanged(Container container) {
        ItemStack stack = inputSlot.getItem();
        if (!stack.is(input.getItem())) {
            input = stack.copy();
            selectedRecipeIndex.set(-1);
            resultSlot.set(ItemStack.EMPTY);
            recipesForInput = new SelectableRecipe.SingleInputSet<>(level.stonecutterRecipes().stream()
                    .filter(recipe -> !stack.isEmpty() && stack.is(recipe.input()))
                    .map(recipe -> new SelectableRecipe.SingleInputEntry<StonecutterRecipe>(new SelectableRecipe<>(new SlotDisplay(recipe.result()))))
                    .toList());
        }
    }

    private boolean isValidRecipeIndex(int id) {
        return id >= 0 && id < getNumberOfVisibleRecipes();
    }

    private void setupResultSlot(int id) {
        // The result is a copy of the option's display stack rather than resolved through
        // SlotDisplayContext as in the game, and no used recipe is recorded.
        resultSlot.set(isValidRecipeIndex(id) ? recipesForInput.entries().get(id).recipe().optionDisplay().stack().copy() : ItemStack.EMPTY);
    }
}
