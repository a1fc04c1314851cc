/*
 * Mixin accessor interface exposing setters for the final imageWidth and imageHeight fields of
 * container screens, so the stonecutter screen can enlarge its panel.
 */
package net.valnoren.mixin.screen;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractContainerScreen.class)
public interface AbstractContainerScreenAccessor{
    @Mutable
    @Accessor("imageWidth")
    void setImageWidth(int width);

    @Mutable
    @Accessor("imageHeight")
    void setImageHeight(int height);
}
