package net.fabricmc.api;

/**
 * Stand-in for Fabric Loader's main entrypoint type: the loader calls it once as the game starts.
 */
public interface ModInitializer {
    void onInitialize();
}
