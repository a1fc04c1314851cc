package net.valnoren.mixin.render;

import net.valnoren.util.DrawContextAccess;
import net.valnoren.util.MatrixStackAccess;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Scales items while MatrixStackAccess.adjustGUISize is set. The push in scaleItem and the pop in
 * restoreItemScale both test that flag, so it must not change while an item is being drawn.
 */
@Mixin(GuiGraphicsExtractor.class)
public abstract class GuiGraphicsExtractorMixin implements DrawContextAccess {

    /// A recipe icon fills 17 of the 23 by 25 box: 3 pixels free on each side, 4 above and below
    @Unique
    private static final float IconScale = 17.0F / 16.0F;

    @Shadow
    public abstract Matrix3x2fStack pose();

    @Override
    public void stonecutter_remastered$setRenderSize(boolean flag) {
        // The flag is static on MatrixStackAccess, so it is shared by every graphics instance, not
        // held per instance.
        MatrixStackAccess.stonecutter_remastered$setRenderSize(flag);
    }

    /// Scales the item about its top-left corner while the render-size flag is on
    @Inject(method = "item(Lnet/minecraft/world/item/ItemStack;II)V", at = @At("HEAD"))
    private void scaleItem(ItemStack stack, int x, int y, CallbackInfo ci) {
        if (MatrixStackAccess.adjustGUISize) {
            pose().pushMatrix();
            // Translate, scale, translate back keeps (x, y) fixed. A 16-pixel item becomes 17 wide
            // and still starts at x.
            pose().translate(x, y).scale(IconScale).translate(-x, -y);
        }
    }

    /// Pops the scaled pose so that nothing else is drawn larger
    @Inject(method = "item(Lnet/minecraft/world/item/ItemStack;II)V", at = @At("RETURN"))
    private void restoreItemScale(ItemStack stack, int x, int y, CallbackInfo ci) {
        if (MatrixStackAccess.adjustGUISize) {
            pose().popMatrix();
        }
    }
}
