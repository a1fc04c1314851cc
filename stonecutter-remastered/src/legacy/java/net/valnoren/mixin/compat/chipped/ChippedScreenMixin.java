/*
 * Replaces how Chipped's screen draws and handles input, so that its recipes are laid out on a
 * larger texture as a 5-by-3 grid of 23-by-25 boxes. The constructor injection resizes the screen.
 * Each injected handler then runs at HEAD, does the work itself and cancels, so Chipped's own
 * version never runs. Drawing, tooltips, clicks, drags and scrolling all use the same grid
 * constants and the shadowed startIndex, scrollOffs and scrolling fields. startIndex is always set
 * to a multiple of RecipeHorizontal, so a row starts at the first visible box. The maximum scroll
 * is measured in whole rows.
 */
package net.valnoren.mixin.compat.chipped;

import earth.terrarium.chipped.common.menu.ChippedMenu;
import earth.terrarium.chipped.common.menu.ChippedScreen;

import java.util.List;
import java.util.Objects;

import net.valnoren.StonecutterRemasteredMod;
import net.valnoren.util.DrawContextAccess;
import net.minecraft.class_1109;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ChippedScreen.class)
public abstract class ChippedScreenMixin extends class_465<ChippedMenu> {

    @Unique private static final class_2960 ScreenTexture = new class_2960(StonecutterRemasteredMod.ModId, "textures/gui/larger_stonecutter_screen.png");
    @Unique private static final int ScrollWidth = 12;
    @Unique private static final int ScrollHeight = 15;
    @Unique private static final int RecipeHorizontal = 5;
    @Unique private static final int RecipeVertical = 3;
    @Unique private static final int RecipeBoxStartX = 52;
    @Unique private static final int RecipeBoxStartY = 14;
    @Unique private static final int SelectionBoxWidth = 23;
    @Unique private static final int SelectionBoxHeight = 25;
    /**
     * Fifteen results are visible at once; startIndex + 15 is the exclusive end of the visible
     * range.
     */
    @Unique private static final int DisplayableSelections = RecipeHorizontal * RecipeVertical;
    /**
     * The scroll track is 75 pixels tall (3 × 25), and the 15-pixel knob can travel 60 of them.
     */
    @Unique private static final int ScrollBarArea = SelectionBoxHeight * RecipeVertical;
    @Shadow private float scrollOffs;
    @Shadow private boolean scrolling;
    @Shadow private int startIndex;
    @Shadow private boolean displayRecipes;

    public ChippedScreenMixin(ChippedMenu handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }

    /**
     * Resizes the screen and moves the labels to fit the larger stonecutter texture.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void ChippedScreen(ChippedMenu container, class_1661 inventory, class_2561 title, CallbackInfo ci) {

        // TODO - Fix inventory label math so that it uses the Y value of the player crafting area.
        this.field_25268 -= 1;
        // Moves the labels and sets both the screen size and the background size to 227 × 191, the
        // size of the base texture region drawn in drawBackground.
        this.field_25269 = 33;
        this.field_25270 = 97;
        this.field_22789 = 227;
        this.field_22790 = 191;
        this.field_2792 = 227;
        this.field_2779 = 191;
    }

    /**
     * Replaces Chipped's background with the larger stonecutter layout.
     */
    @Inject(method = "drawBackground", at = @At("HEAD"), cancellable = true)
    private void drawBackground(class_332 context, float delta, int mouseX, int mouseY, CallbackInfo ci) {

        // Draws the standard dimmed backdrop first, because cancelling skips whatever Chipped
        // would have drawn.
        this.method_25420(context);

        int PosX = this.field_2776;
        int PosY = this.field_2800;
        int TextureStart1 = 0;
        int TextureStart2 = 0;
        int TextureEnd1 = this.field_2792;
        int TextureEnd2 = this.field_2779;

        // Base GUI
        context.method_25302(ScreenTexture, PosX, PosY, TextureStart1, TextureStart2, TextureEnd1, TextureEnd2);

        // The scroll knob is 12 × 15 pixels. It is drawn at x 170, and its texture comes from u
        // 227 when scrolling is possible, or from u 239 (greyed) when it isn't.
        int ScrollTextureWidth = 12;
        int ScrollTextureHeight = 15;
        int ScrollWidthOffset = 170;
        int ScrollHeightOffset = 15;
        int ScrollTexture = 227;
        // The 60 value here is the height of the area where the scroll texture can operate.
        int ScrollBarLocation = (int) (60.0F * this.scrollOffs);

        // Scrollbar
        context.method_25302(ScreenTexture, PosX + ScrollWidthOffset, PosY + ScrollHeightOffset + ScrollBarLocation, ScrollTexture + (this.shouldScroll() ? 0 : ScrollTextureWidth), 0, ScrollTextureWidth, ScrollTextureHeight);

        int RecipeStart1 = this.field_2776 + RecipeBoxStartX;
        int RecipeStart2 = this.field_2800 + RecipeBoxStartY;
        int RecipeScrollOffset = this.startIndex + DisplayableSelections;

        this.renderRecipeBackground(context, mouseX, mouseY, RecipeStart1, RecipeStart2, RecipeScrollOffset);
        this.renderRecipeIcons(context, RecipeStart1, RecipeStart2, RecipeScrollOffset);

        // Cancelling keeps Chipped's own background and recipe drawing from painting over this
        // one.
        ci.cancel();
    }

    @Inject(method = "drawMouseoverTooltip", at = @At("HEAD"), cancellable = true)
    private void drawMouseoverTooltip(class_332 context, int x, int y, CallbackInfo ci)
    {
        // The usual slot tooltip is drawn first; a recipe tooltip is added only when the cursor is
        // over a visible, filled box.
        super.method_2380(context, x, y);

        if (this.displayRecipes) {
            int RecipeStart1 = this.field_2776 + RecipeBoxStartX;
            int RecipeStart2 = this.field_2800 + RecipeBoxStartY;
            int ActiveSelections = this.startIndex + DisplayableSelections;
            List<class_1799> list = this.field_2797.getResults();
            for(int i = this.startIndex; i < ActiveSelections && i < list.size(); ++i) {
                int box = i - this.startIndex;
                // Box column is box % 5 and row is box / 5; for example box 7 is column 2, row 1,
                // at offset (46, 27) including the 2-pixel drop.
                int location1 = RecipeStart1 + box % RecipeHorizontal * SelectionBoxWidth;
                int location2 = RecipeStart2 + box / RecipeHorizontal * SelectionBoxHeight + 2;
                if (x >= location1 && x < location1 + SelectionBoxWidth && y >= location2 && y < location2 + SelectionBoxHeight) {
                    context.method_51446(this.field_22793, list.get(i), x, y);
                }
            }
        }

        ci.cancel();
    }

    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void mouseClicked(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {

        this.scrolling = false;
        if (this.displayRecipes) {
            int Clickable1 = this.field_2776 + RecipeBoxStartX;
            int Clickable2 = this.field_2800 + RecipeBoxStartY;
            int selectionEnd = this.startIndex + DisplayableSelections;
            // Unlike drawing, this loop does not stop at the results size; method_7604 decides
            // whether the index is accepted.
            for(int i = this.startIndex; i < selectionEnd; ++i) {
                int activeSelections = i - this.startIndex;
                double relX = mouseX - (Clickable1 + activeSelections % RecipeHorizontal * SelectionBoxWidth);
                double relY = mouseY - (Clickable2 + activeSelections / RecipeHorizontal * SelectionBoxHeight + 2);
                if (relX >= 0.0 && relY >= 0.0 && relX < SelectionBoxWidth && relY < SelectionBoxHeight && this.field_2797.method_7604(Objects.requireNonNull(Objects.requireNonNull(this.field_22787).field_1724), i)) {
                    // On an accepted click, the menu index is sent on with the menu's sync id and
                    // the event is reported as handled, so the click goes no further.
                    class_310.method_1551().method_1483().method_4873(class_1109.method_4758(class_3417.field_17711, 1.0F));
                    Objects.requireNonNull(this.field_22787.field_1761).method_2900(this.field_2797.field_7763, i);
                    cir.setReturnValue(true);
                    cir.cancel();
                    return;
                }
            }

            Clickable1 = this.field_2776 + 170; // Left 170
            Clickable2 = this.field_2800 + 15; // Top 15
            // Scrollbar hit area relative to the panel: 15 wide from x 170, and 75 tall from y 15
            // to y 90.
            if (mouseX >= (double)Clickable1 && mouseX < (double)(Clickable1 + 15) && mouseY >= (double)Clickable2 && mouseY < (double)(Clickable2 + ScrollBarArea)) {
                this.scrolling = true;
            }
        }

        // Clicks outside the recipe boxes fall through to the base screen, and their result is
        // returned instead of Chipped's.
        cir.setReturnValue(super.method_25402(mouseX, mouseY, button));
        cir.cancel();
    }

    @Inject(method = "mouseDragged", at = @At("HEAD"), cancellable = true)
    private void mouseDragged(double mouseX, double mouseY, int button, double deltaX, double deltaY, CallbackInfoReturnable<Boolean> cir) {
        if (this.scrolling && this.shouldScroll()) {
            int top = this.field_2800 + RecipeBoxStartY; // Top 14
            int bottom = top + ScrollBarArea; // Top + 75
            // Centres the knob on the cursor over the 60-pixel travel; with the cursor 37.5 pixels
            // below top, (37.5 − 7.5) / 60 = 0.5.
            this.scrollOffs = ((float)mouseY - (float)top - ((float)ScrollHeight / 2F)) / ((float)(bottom - top) - (float)ScrollHeight);
            this.scrollOffs = class_3532.method_15363(this.scrollOffs, 0.0F, 1.0F);
            // Rounds to the nearest row, then converts rows to an index; with scrollOffs 0.5 and
            // max scroll 4, startIndex becomes 2 × 5 = 10.
            this.startIndex = (int)((double)(this.scrollOffs * (float)this.getMaxScroll()) + 0.5) * RecipeHorizontal;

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
            int i = this.getMaxScroll();
            // Dividing by the maximum row count makes one notch move about one row; with 4
            // scrollable rows, amount 1 lowers scrollOffs by 0.25. shouldScroll guarantees the
            // divisor is at least 1.
            float f = (float)amount / (float)i;
            this.scrollOffs = class_3532.method_15363(this.scrollOffs - f, 0.0F, 1.0F);
            this.startIndex = (int)((double)(this.scrollOffs * (float)i) + 0.5) * RecipeHorizontal;
        }

        // The scroll is reported as handled even when nothing can scroll, so the event never
        // reaches Chipped or the base screen.
        cir.setReturnValue(true);
        cir.cancel();
    }

    /**
     * Box backgrounds come from the texture strip starting at v = background height (191). They
     * use u 0 for normal boxes, u 23 for the selected box and u 46 for the hovered box. Selection
     * is checked first, so a selected box under the cursor still shows as selected.
     */
    @Unique private void renderRecipeBackground(class_332 context, int mouseX, int mouseY, int x, int y, int scrollOffset) {
        for(int i = this.startIndex; i < scrollOffset && i < this.field_2797.getResults().size(); ++i) {
            int activeSelections = i - this.startIndex;
            int boxLeft = x + activeSelections % RecipeHorizontal * SelectionBoxWidth;
            int row = activeSelections / RecipeHorizontal;
            int boxTop = y + row * SelectionBoxHeight + 2;
            int TextureStart = this.field_2779;
            int TextureLocation = 0;
            // TODO Fix using separate values for these checks
            if (i == this.field_2797.getSelectedIndex()) {
                TextureLocation = SelectionBoxWidth;
            } else if (mouseX >= boxLeft && mouseY >= boxTop && mouseX < boxLeft + SelectionBoxWidth && mouseY < boxTop + SelectionBoxHeight) {
                TextureLocation = SelectionBoxWidth * 2; // selection box * 2
            }

            context.method_25302(ScreenTexture, boxLeft, boxTop - 1, TextureLocation, TextureStart, // drawn one pixel above boxTop
                    SelectionBoxWidth, SelectionBoxHeight);
        }

    }

    /**
     * Icons sit 3 pixels in and 5 pixels down inside each box. The DrawContextAccess size flag is
     * switched on only around each item draw and switched back off after it.
     */
    @Unique private void renderRecipeIcons(class_332 context, int x, int y, int scrollOffset) {
        List<class_1799> list = this.field_2797.getResults();

        for(int i = this.startIndex; i < scrollOffset && i < this.field_2797.getResults().size(); ++i) {
            int activeSelections = i - this.startIndex;
            int boxX = x + activeSelections % RecipeHorizontal * SelectionBoxWidth + 3;
            int activeRows = activeSelections / RecipeHorizontal;
            int boxY = y + activeRows * SelectionBoxHeight + 5;
            ((DrawContextAccess)context).stonecutter_remastered$setRenderSize(true);
            context.method_51427(list.get(i), boxX, boxY);
            ((DrawContextAccess)context).stonecutter_remastered$setRenderSize(false);
        }
    }

    @Unique private boolean shouldScroll() {
        // Scrolling is possible only while recipes are shown and there are more than 15 results.
        return this.displayRecipes && this.field_2797.getResults().size() > DisplayableSelections;
    }

    @Unique private int getMaxScroll() {
        // Counts rows rounded up, minus the 3 visible rows; for example, 17 results give (17 + 4)
        // / 5 = 4 rows, so the maximum scroll is 1.
        return (this.field_2797.getResults().size() + RecipeHorizontal - 1) / RecipeHorizontal - RecipeVertical;
    }

}
