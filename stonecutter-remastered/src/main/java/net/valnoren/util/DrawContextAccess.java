/*
 * Lets code toggle a render-size flag on a draw context.
 */
package net.valnoren.util;

public interface DrawContextAccess {
    void stonecutter_remastered$setRenderSize(boolean flag);
}
