/*
 * Holds one shared static boolean flag, starting false, which the static setter overwrites.
 */
package net.valnoren.util;

public class MatrixStackAccess {
    public static boolean adjustGUISize = false;
    public static void stonecutter_remastered$setRenderSize(boolean newValue) {
        MatrixStackAccess.adjustGUISize = newValue;
    }
}
