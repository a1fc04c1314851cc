package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Stand-in for the game's client: the one running game, its level, player and game mode.
 */
public class Minecraft {
    private static Minecraft instance;

    public final Font font = new Font();
    private final SoundManager soundManager = new SoundManager();
    public Level level;
    public Player player;
    public MultiPlayerGameMode gameMode;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    /** Runs the task at once: its callers are on the game thread. */
    public void execute(Runnable task) {
        task.run();
    }
}
