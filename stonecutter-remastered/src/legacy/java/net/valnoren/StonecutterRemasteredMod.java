/*
 * Fabric entry point for the mod: it holds the mod id and display name, creates a logger named
 * after the display name, and logs one line when Fabric starts the mod.
 */
package net.valnoren;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StonecutterRemasteredMod implements ModInitializer {
    public static final String ModId = "stonecutter-remastered";
    public static final String ModName = "Stonecutter Remastered";
    public static final Logger Log = LoggerFactory.getLogger(ModName);

    @Override
    public void onInitialize() {
        OnLog("Created Remastered Stonecutter");

    }

    public static void OnLog(String log){
        Log.info(log);
    }
}
