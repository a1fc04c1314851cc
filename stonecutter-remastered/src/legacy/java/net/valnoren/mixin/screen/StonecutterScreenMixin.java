/*
 * Replaces the drawing and input handling of a container screen over class_3971 with a larger
 * layout: a 5 by 3 grid of 23 by 25 selection boxes and a 75-pixel scroll track, all read from one
 * texture. Each injection runs at the head of its target and cancels it, so only this code runs.
 * field_17671 holds the index of the first shown entry, which dragging and scrolling set to a
 * multiple of 5, and field_17674 holds the thumb position from 0 to 1. Drawing, tooltips and
 * clicks all derive box positions from these same two fields and the constants below.
 */
package net.valnoren.mixin.screen;

import java.util.List;
import java.util.Objects;

import net.valnoren.util.DrawContextAccess;
import net.minecraft.class_1109;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_3971;
import net.minecraft.class_3975;
import net.minecraft.class_3979;
import net.minecraft.class_465;
import net.minecraft.class_636;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3979.class)
public abstract class StonecutterScreenMixin extends class_465<class_3971> {

    public StonecutterScreenMixin(class_3971 handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }

    /**
     * One texture holds the panel at u,v 0,0, the scroll thumb sprites from u 227, and the box
     * sprites starting at v equal to the panel height.
     */
    @Unique
    private static final class_2960 ScreenTexture = new class_2960("stonecutter-remastered", "textures/gui/larger_stonecutter_screen.png");

    @Unique
    private static final int ScrollWidth = 12;

    @Unique
    private static final int ScrollHeight = 15;

    @Unique
    private static final int RecipeHorizontal = 5;

    @Unique
    private static final int RecipeVertical = 3;

    @Unique
    private static final int RecipeBoxStartX = 52;

    @Unique
    private static final int RecipeBoxStartY = 14;

    @Unique
    private static final int SelectionBoxWidth = 23;

    @Unique
    private static final int SelectionBoxHeight = 25;

    /**
     * 15 boxes are visible at once; the loops below walk indices from field_17671 up to, but not
     * including, field_17671 + 15.
     */
    @Unique
    private static final int DisplayableSelections = RecipeHorizontal * RecipeVertical;

    /**
     * 75 pixels, the height of three box rows, used as both the scroll track height and the bar's
     * hit height.
     */
    @Unique
    private static final int ScrollBarArea = RecipeVertical * SelectionBoxHeight;

    @Shadow
    private float field_17674;       //ScrollAmount

    @Shadow
    private boolean field_17670;     //Scrolling

    @Shadow
    private int field_17671;         //ScrollOffset

    @Shadow
    private boolean field_17672;     //Canscroll


    /**
     * Runs after the original constructor so these values replace whatever it set. The 227 by 191
     * size is copied into field_2792 and field_2779, which drawBackground reads as the extent of
     * the panel drawn and renderRecipeBackground reads as the v offset of the box sprites.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void StonecutterScreen(class_3971 handler, class_1661 inventory, class_2561 title, CallbackInfo ci) {
        this.field_25268 -= 1;
        this.field_25269 = 33;
        this.field_25270 = 97;
        this.field_22789 = 227;
        this.field_22790 = 191;
        this.field_2792 = this.field_22789;
        this.field_2779 = this.field_22790;
    }


    @Inject(method = "drawBackground", at = @At("HEAD"), cancellable = true)
    private void drawBackground(class_332 context, float delta, int mouseX, int mouseY, CallbackInfo ci) {
        this.method_25420(context);

        //Main Background
        int PosX = this.field_2776;
        int PosY = this.field_2800;
        int TextureStart1 = 0;
        int TextureStart2 = 0;
        int TextureEnd1 = this.field_2792;
        int TextureEnd2 = this.field_2779;
        context.method_25302(ScreenTexture, PosX, PosY, TextureStart1, TextureStart2, TextureEnd1, TextureEnd2);

        //ScrollBar
        int ScrollTextureWidth = ScrollWidth;
        int ScrollTextureHeight = ScrollHeight;
        int ScrollWidthOffset = 170;
        int ScrollHeightOffset = 14 + 1;
        int ScrollTexture = 227;
        // Maps field_17674 from 0..1 onto the 60 pixels the 15-pixel thumb can travel in the
        // 75-pixel track, so 0.5 gives 30.
        int ScrollBarLocation = (int) ((ScrollBarArea - 15) * this.field_17674);
        // The u coordinate picks the thumb sprite: 227 when scrolling is possible, 239 when it is
        // not.
        context.method_25302(ScreenTexture, PosX + ScrollWidthOffset, PosY + ScrollHeightOffset + ScrollBarLocation, ScrollTexture + (this.shouldScroll() ? 0 : ScrollTextureWidth), 0, ScrollTextureWidth, ScrollTextureHeight);

        //Background
        int RecipeStart1 = this.field_2776 + RecipeBoxStartX;
        int RecipeStart2 = this.field_2800 + RecipeBoxStartY;
        // One past the last visible index, so an offset of 10 shows indices 10 to 24.
        int RecipeScrollOffset = this.field_17671 + DisplayableSelections;
        renderRecipeBackground(context,mouseX,mouseY,RecipeStart1,RecipeStart2,RecipeScrollOffset);

        //Icons
        renderRecipeIcons(context, RecipeStart1, RecipeStart2, RecipeScrollOffset);

        // Cancelling skips the original drawing, so the original layout is not drawn in addition
        // to this one.
        ci.cancel();
    }

    @Inject(method = "drawMouseoverTooltip", at = @At("HEAD"), cancellable = true)
    private void drawMouseoverTooltip(class_332 context, int x, int y, CallbackInfo ci) {
        super.method_2380(context, x, y);
        if (this.field_17672) {
            int RecipeStart1 = this.field_2776 + RecipeBoxStartX;
            int RecipeStart2 = this.field_2800 + RecipeBoxStartY;
            int ActiveSelections = this.field_17671 + DisplayableSelections;
            List<class_3975> list = ((class_3971) this.field_2797).method_17863();

            // Bounded by both the visible window and method_17864, so a partly filled last row
            // never reads past the list.
            for (int i = this.field_17671; i < ActiveSelections && i < ((class_3971) this.field_2797).method_17864(); i++) {
                int box = i - this.field_17671;
                int location1 = RecipeStart1 + box % RecipeHorizontal * SelectionBoxWidth;
                // The extra 2 pixels match the shift used when drawing the boxes, keeping the
                // hover area aligned with them.
                int location2 = RecipeStart2 + (box / RecipeHorizontal) * SelectionBoxHeight + 2;

                if (x >= location1 && x < location1 + SelectionBoxWidth && y >= location2 && y < location2 + SelectionBoxHeight) {
                    context.method_51446(field_22793, list.get(i).method_8110(Objects.requireNonNull(Objects.requireNonNull(this.field_22787).field_1687).method_30349()), x, y);
                }
            }
        }
        ci.cancel();
    }

    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void mouseClicked(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        // Dragging is cleared on every click and set again only if this click lands on the bar.
        this.field_17670 = false;
        if (this.field_17672) {
            int Clickable1 = this.field_2776 + RecipeBoxStartX;
            int Clickable2 = this.field_2800 + RecipeBoxStartY;
            int k = this.field_17671 + DisplayableSelections;

            // Unlike the drawing loops, this loop is not bounded by method_17864; whether an index
            // is accepted is left to method_7604.
            for (int i = this.field_17671; i < k; i++) {
                int activeSelections = i - this.field_17671;
                double d = mouseX - (Clickable1 + activeSelections % RecipeHorizontal * SelectionBoxWidth);
                double e = mouseY - (Clickable2 + activeSelections / RecipeHorizontal * SelectionBoxHeight + 2);
                if (d >= 0.0 && e >= 0.0 && d < SelectionBoxWidth && e < SelectionBoxHeight
                    && ((class_3971) this.field_2797).method_7604(Objects.requireNonNull(field_22787).field_1724, i)) {
                    // For an accepted box this plays a sound, sends the index through method_2900
                    // with the handler's field_7763, and reports the click as handled without
                    // calling super.
                    class_310.method_1551().method_1483().method_4873(class_1109.method_4758(class_3417.field_17711, 1.0F));
                    Objects.requireNonNull(this.field_22787.field_1761).method_2900((((class_3971) this.field_2797)).field_7763, i);
                    cir.setReturnValue(true);
                    cir.cancel();
                    return;
                }
            }
            Clickable1 = this.field_2776 + 170;
            Clickable2 = this.field_2800 + 15;
            // The bar's hit area is 15 wide and 75 tall, starting 15 pixels below the panel top.
            if (mouseX >= Clickable1 && mouseX < Clickable1 + 15 && mouseY >= Clickable2 && mouseY < Clickable2 + ScrollBarArea) {
                this.field_17670 = true;
            }
        }
        // Clicks that miss every box fall through to the base class, including those that just
        // started a drag.
        cir.setReturnValue(super.method_25402(mouseX, mouseY, button));
        cir.cancel();

    }

    @Inject(method = "mouseDragged", at = @At("HEAD"), cancellable = true)
    private void mouseDragged(double mouseX, double mouseY, int button, double deltaX, double deltaY, CallbackInfoReturnable<Boolean> cir) {
        if (this.field_17670 && this.shouldScroll()) {
            int i = this.field_2800 + RecipeBoxStartY;
            int j = i + ScrollBarArea;
            // Centres the 15-pixel thumb on the cursor: with the track starting at i and 60 pixels
            // of travel, a cursor 37.5 pixels below i gives 0.5 before clamping.
            this.field_17674 = ((float) mouseY - i - (ScrollHeight / 2.0F)) / (j - i - ScrollHeight);
            this.field_17674 = class_3532.method_15363(this.field_17674, 0.0F, 1.0F);
            // Rounds the thumb position to the nearest row and converts rows to an entry index;
            // with getMaxScroll of 2, a position of 0.6 gives (int)(1.2 + 0.5) = 1, so the offset
            // is 5.
            this.field_17671 = (int) ((this.field_17674 * getMaxScroll()) + 0.5) * RecipeHorizontal;
            cir.setReturnValue(true);
            cir.cancel();
            return;
        }

        cir.setReturnValue(super.method_25403(mouseX, mouseY, button, deltaX, deltaY));
        cir.cancel();
    }

    @Inject(method = "mouseScrolled", at = @At("HEAD"), cancellable = true)
    private void mouseScrolled(double mouseX, double mouseY, double amount, CallbackInfoReturnable<Boolean> cir) {
        if (this.shouldScroll()) {
            int i = getMaxScroll();
            // One wheel step moves the thumb by one row's share of the track; with getMaxScroll of
            // 2, an amount of 1 moves it up by 0.5.
            float f = (float) amount / i;
            this.field_17674 = class_3532.method_15363(this.field_17674 - f, 0.0F, 1.0F);
            this.field_17671 = (int) ((this.field_17674 * i) + 0.5) * RecipeHorizontal;
        }

        // The scroll is reported as handled even when nothing can scroll.
        cir.setReturnValue(true);
        cir.cancel();
    }

    @Unique
    private void renderRecipeBackground(class_332 context, int mouseX, int mouseY, int x, int y, int scrollOffset) {
        for (int i = this.field_17671; i < scrollOffset && i < ((class_3971) this.field_2797).method_17864(); i++) {
            int activeSelections = i - this.field_17671;
            int k = x + activeSelections % RecipeHorizontal * SelectionBoxWidth;
            int l = activeSelections / RecipeHorizontal;
            int m = y + l * SelectionBoxHeight + 2;
            // Box sprites sit below the panel in the texture, starting at v equal to the panel
            // height.
            int TextureStart = field_2779;
            int TextureLocation = 0;
            // The selected entry from method_17862 takes priority over hover; u is 0 normally, 23
            // when selected and 46 when hovered.
            if (i == ((class_3971) this.field_2797).method_17862()) {
                TextureLocation = SelectionBoxWidth;
            } else if (mouseX >= k && mouseY >= m && mouseX < k + SelectionBoxWidth && mouseY < m + SelectionBoxHeight) {
                TextureLocation = SelectionBoxWidth * 2;
            }

            // The box is drawn one pixel above m, while the hit tests use m itself.
            context.method_25302(ScreenTexture, k, m - 1, TextureLocation, TextureStart, SelectionBoxWidth, SelectionBoxHeight);
        }
    }

    @Unique
    private void renderRecipeIcons(class_332 context, int x, int y, int scrollOffset) {

        List<class_3975> list = ((class_3971) this.field_2797).method_17863();

        for (int i = this.field_17671; i < scrollOffset && i < ((class_3971) this.field_2797).method_17864(); i++) {
            int activeSelections = i - this.field_17671;
            // Icons are inset 3 pixels right and 5 pixels down inside their box.
            int boxX = x + activeSelections % RecipeHorizontal * SelectionBoxWidth + 3;
            int activeRows = activeSelections / RecipeHorizontal;
            int boxY = y + activeRows * SelectionBoxHeight + 5;
            ((DrawContextAccess) context).stonecutter_remastered$setRenderSize(true);
            // The render size flag is switched on just before this item draw and off right after,
            // so it stays set only while this icon is drawn.
            context.method_51427(list.get(i).method_8110(Objects.requireNonNull(Objects.requireNonNull(this.field_22787).field_1687).method_30349()), boxX, boxY);
            ((DrawContextAccess) context).stonecutter_remastered$setRenderSize(false);
        }
    }


    @Unique
    private boolean shouldScroll() {
        // Requires field_17672 and more than 15 entries; with 15 or fewer, every entry fits and
        // the thumb uses the u 239 sprite.
        return this.field_17672 && ((class_3971) this.field_2797).method_17864() > DisplayableSelections;
    }

    @Unique
    private int getMaxScroll() {
        // Counts the rows beyond the three visible ones as the ceiling of count / 5, minus 3; for
        // 22 entries, (22 + 4) / 5 = 5, giving 2. Callers use it only when shouldScroll holds, so
        // it is at least 1 and the division in mouseScrolled never divides by zero.
        return (((class_3971) this.field_2797).method_17864() + RecipeHorizontal - 1) / RecipeHorizontal - RecipeVertical;
    }
}
