package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.StonecutterScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.StonecutterMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.StonecutterRecipe;
import net.minecraft.world.level.Level;

/**
 * Stand-in for the game's start: runs every mod's main entrypoint, lists the built-in packs, opens a stonecutter at
 * a 427 by 240 GUI size and then takes typed commands, one a line, in place of the mouse.
 */
public final class Main {
    private final Map<String, Item> items = new HashMap<>();
    private final Minecraft minecraft = new Minecraft();
    private final StonecutterMenu menu;
    private final StonecutterScreen screen;

    public Main() {
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        ResourceLoader.getBuiltinPacks().forEach(pack -> System.out.println("pack " + pack));

        minecraft.level = new Level();
        minecraft.player = new Player(minecraft.level);
        minecraft.gameMode = new MultiPlayerGameMode();
        // The container id is fixed at 1 here, whereas in the game the server gives each opened
        // menu its id.
        menu = new StonecutterMenu(1, minecraft.player.getInventory());
        minecraft.player.containerMenu = menu;
        screen = new StonecutterScreen(menu, minecraft.player.getInventory(), Component.translatable("container.stonecutter"));
        // The GUI size is fixed at 427 by 240, whereas the game works it out from the window size
        // and the GUI scale.
        screen.init(427, 240);
        System.out.println("opened stonecutter");
    }

    public static void main(String[] args) throws IOException {
        Main game = new Main();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && game.command(line)) {
        }
    }

    /** Carries out one typed command; false for quit. */
    public boolean command(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "recipe" -> {
                for (int i = 2; i < words.length; i++) {
                    minecraft.level.stonecutterRecipes().add(new StonecutterRecipe(item(words[1]), new ItemStack(item(words[i]), 1)));
                }
            }
            case "slot" -> menu.getSlot(number(words[1])).set(new ItemStack(item(words[2]), number(words[3])));
            case "take" -> {
                Slot result = menu.getSlot(1);
                if (result.hasItem()) {
                    ItemStack taken = result.remove(result.getItem().getCount());
                    result.onTake(minecraft.player, taken);
                    System.out.println("took " + taken);
                }
            }
            case "render" -> screen.extractRenderState(new GuiGraphicsExtractor(), number(words[1]), number(words[2]), 0.0F);
            case "click" -> screen.mouseClicked(new MouseButtonEvent(number(words[1]), number(words[2])), false);
            case "drag" -> screen.mouseDragged(new MouseButtonEvent(number(words[1]), number(words[2])), 0.0, 0.0);
            case "scroll" -> screen.mouseScrolled(number(words[1]), number(words[2]), 0.0, Double.parseDouble(words[3]));
            case "quit" -> {
                return false;
            }
            default -> System.out.println("unknown command: " + line);
        }
        return true;
    }

    private Item item(String id) {
        return items.computeIfAbsent(id, Item::new);
    }

    private static int number(String word) {
        return Integer.parseInt(word);
    }
}
