package net.fabricmc.fabric.api.resource.v1.pack;

/**
 * Stand-in for Fabric API's activation type of a built-in resource pack.
 */
public enum PackActivationType {
    /** Listed, and off until the player switches it on. */
    NORMAL
}
