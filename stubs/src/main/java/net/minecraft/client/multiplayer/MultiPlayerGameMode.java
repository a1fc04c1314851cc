package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerInput;

/**
 * Stand-in for the game's client game mode: prints each click that it would send to the server. No server is
 * simulated, so nothing it sends changes the menu.
 */
public class MultiPlayerGameMode {
    public void handleContainerInput(int containerId, int slot, int button, ContainerInput input, Player player) {
        System.out.println("send container " + containerId + " slot " + slot + " button " + button + " " + input);
    }

    public void handleInventoryButtonClick(int containerId, int buttonId) {
        System.out.println("send container " + containerId + " menu button " + buttonId);
    }
}
