package net.valnoren;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.fabricmc.fabric.api.resource.v1.pack.PackActivationType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StonecutterRemasteredMod implements ModInitializer {
	// Setting Mod Id (Which is used in the resources) and Name
	/**
	 * The Mod Id which is used in resource files such as assets/<modid>.
	 * The Mod Id is "stonecutter-remastered"
	 */
	public static final String ModId = "stonecutter-remastered";

	/**
	 * The Mod Name, also used as the logger name
	 * The Mod Name is "Stonecutter Remastered"
	 */
	public static final String ModName = "Stonecutter Remastered";

	/**
	 * A logger
	 */
	public static final Logger Log = LoggerFactory.getLogger(ModName);

	/**
	 * Main entry point for the program
	 */
	@Override
	public void onInitialize() {
		OnLog("Created Remastered Stonecutter");

		// Registers the built-in "dark_gui" resource pack under this mod's namespace; NORMAL lets
		// the player switch it on in the pack screen rather than it starting enabled.
		ResourceLoader.registerBuiltinPack(
		Identifier.fromNamespaceAndPath(ModId, "dark_gui"),
		FabricLoader.getInstance().getModContainer(ModId).orElseThrow(),
		Component.literal("Dark Stonecutter GUI"),
		PackActivationType.NORMAL);
	}

	/**
	 * Prints string to log
	 * @param s string to be logged
	 */
	public static void OnLog(String s)
	{
		Log.info(s);
	}
}
