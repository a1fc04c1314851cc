/*
 * Replaces the stonecutter screen's layout with a larger 227 by 191 panel. The panel shows a 5 by
 * 3 recipe grid, a scroll bar and two toggle icons for refill and bulk. Injections at the head of
 * the vanilla background, tooltip, click, drag and scroll handlers cancel the originals and
 * reimplement them against the shadowed startIndex, scrollOffs, scrolling and displayRecipes
 * fields, so every handler agrees on which recipe row is on top. The constructor hook resizes the
 * panel and pushes the initial toggle states to the menu through StonecutterRefillAccess. Later
 * icon clicks keep the screen's flags and the menu's flags in step through setRefill and setBulk.
 */
package net.valnoren.mixin.screen;

import static net.valnoren.StonecutterRemasteredMod.ModId;

import java.util.Objects;

import net.valnoren.util.DrawContextAccess;
import net.valnoren.util.StonecutterRefillAccess;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.StonecutterScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.StonecutterMenu;
import net.minecraft.world.item.crafting.SelectableRecipe;
import net.minecraft.world.item.crafting.StonecutterRecipe;
import net.minecraft.world.item.crafting.display.SlotDisplayContext;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jspecify.annotations.NonNull;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(StonecutterScreen.class)
public abstract class StonecutterScreenMixin extends AbstractContainerScreen<@NotNull StonecutterMenu> {

    /// The texture for the stonecutter menu background
    @Unique
    private static final Identifier ScreenTexture = Identifier.fromNamespaceAndPath(ModId, "textures/gui/larger_stonecutter_screen.png");

    /// The texture for the scroller
    @Unique
    private static final Identifier ScrollTexture = Identifier.fromNamespaceAndPath(ModId, "scroll");

    /// The texture for the scroller when disabled
    @Unique
    private static final Identifier ScrollDisabledTexture = Identifier.fromNamespaceAndPath(ModId, "scroll_disabled");

    /// The texture for the unselected recipe
    @Unique
    private static final Identifier UnselectedTexture = Identifier.fromNamespaceAndPath(ModId, "unselected");

    /// The texture for the selected recipe
    @Unique
    private static final Identifier SelectedTexture = Identifier.fromNamespaceAndPath(ModId, "selected");

    /// The texture for the highlighted recipe
    @Unique
    private static final Identifier HighlightedTexture = Identifier.fromNamespaceAndPath(ModId, "highlighted");

    /**
     * Sprite for a toggle icon whose option is off, shared by the refill and bulk icons.
     */
    @Unique
    private static final Identifier iconUnchecked = Identifier.fromNamespaceAndPath(ModId, "refill_icon_unchecked");

    /**
     * Sprite for a toggle icon whose option is on, also shared by both icons.
     */
    @Unique
    private static final Identifier iconChecked = Identifier.fromNamespaceAndPath(ModId, "refill_icon_checked");

    /// The scroller width
    @Unique
    private static final int ScrollWidth = 12;

    /// The scroller height
    @Unique
    private static final int ScrollHeight = 15;

    /// 5 Recipes wide
    @Unique
    private static final int RecipeHorizontal = 5;

    /// 3 Recipes Tall
    @Unique
    private static final int RecipeVertical = 3;

    /// The upper left most position X
    @Unique
    private static final int RecipeBoxStartX = 52;

    /// The upper left most position Y
    @Unique
    private static final int RecipeBoxStartY = 14;

    /// The selected texture outer width
    @Unique
    private static final int SelectionBoxWidth = 23;

    /// The selected texture outer height
    @Unique
    private static final int SelectionBoxHeight = 25;

    /// The total selections shown at one time (5x3)
    @Unique
    private static final int DisplayableSelections = RecipeHorizontal * RecipeVertical;

    /// Scroller area
    @Unique
    private static final int ScrollBarArea = 75;

    /**
     * Side length in pixels of each square toggle icon, used both for drawing and for hit-testing
     * clicks and tooltips.
     */
    @Unique
    private static final int IconSize = 14;
    /**
     * Left edge of both toggle icons relative to leftPos; the two icons sit in one column.
     */
    @Unique
    private static final int IconX = 21;
    /**
     * Top of the refill icon relative to topPos.
     */
    @Unique
    private static final int RefillIconY = 54;
    /**
     * The bulk icon sits 16 pixels below the refill icon, at 70, leaving a 2 pixel gap under the
     * 14 pixel refill icon.
     */
    @Unique
    private static final int BulkIconY = RefillIconY + 16;

    // - Scrolling
    /// Mirror of the vanilla `scrollOffs` float to track scrolling logic
    @Shadow private float scrollOffs;

    /// Mirror of the vanilla `scrolling` boolean to track scrolling logic
    @Shadow private boolean scrolling;

    /// shadow start index for the scrolling logic
    @Shadow private int startIndex;

    /// shadow vanilla recipe display logic
    @Shadow private boolean displayRecipes;

    /// Constructor matching the vanilla one
    public StonecutterScreenMixin(StonecutterMenu handler, Inventory inventory, Component title) {
        super(handler, inventory, title);
    }

    // - Refilling
    @Unique
    private boolean refill;

    /**
     * Screen-side copies of the refill and bulk toggles; they choose the icon sprite and tooltip
     * value shown, and setRefill and setBulk keep the menu's own flags equal to them.
     */
    @Unique
    private boolean bulk;

    /**
     * Runs after the vanilla constructor, so the values set here override the vanilla label
     * positions and panel size.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void StonecutterScreen(StonecutterMenu menu, Inventory inventory, Component title, CallbackInfo ci) {
        // Moves the title up one pixel and the inventory label to x 33, y 97 to fit the taller
        // texture.
        titleLabelY--;
        inventoryLabelX = 33;
        inventoryLabelY = 97;
        //Make Background Texture Bigger

        this.width = 227;
        this.height = 191;

        // imageWidth and imageHeight are final in the parent, so they are written through the
        // mutable accessor mixin.
        AbstractContainerScreenAccessor Accessor = (AbstractContainerScreenAccessor)this;

        // The parent centres the panel from these values when it computes leftPos and topPos, so
        // the 227 by 191 texture stays centred.
        Accessor.setImageWidth(227);
        Accessor.setImageHeight(191);

        // Pushes the screen's current flags, both still false here, to the menu so the menu starts
        // in the same state as the icons.
        setRefill(refill);
        setBulk(bulk);
    }

    /**
     * Replaces the vanilla background entirely; the cancel at the end stops the vanilla drawing
     * from running after this one.
     */
    @Inject(method ="extractBackground", at = @At("HEAD"), cancellable = true)
    protected void drawBackground(final @NonNull GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        int PosX = leftPos, PosY = topPos;

        // Draws the whole texture 1:1, with the texture size equal to the panel size of 227 by
        // 191.
        graphics.blit(RenderPipelines.GUI_TEXTURED, ScreenTexture, PosX, PosY, 0F, 0F, imageWidth, imageHeight, imageWidth, imageHeight);

        int ScrollWidthOffset = 170, ScrollHeightOffset = 15;
        // The thumb travels 60 pixels, the 75 pixel scroll area minus the 15 pixel thumb;
        // scrollOffs 0.5 puts it 30 pixels down, at topPos plus 45.
        int ScrollBarLocation = (int) (60.0F * scrollOffs);

        // The thumb uses its disabled look whenever shouldScroll is false, that is when recipes
        // are hidden or there are 15 or fewer.
        Identifier textureId = (shouldScroll() ? ScrollTexture : ScrollDisabledTexture);

        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, textureId, PosX + ScrollWidthOffset, PosY + ScrollHeightOffset + ScrollBarLocation, ScrollWidth, ScrollHeight);

        Identifier refillIconId = refill ? iconChecked : iconUnchecked;

        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, refillIconId, PosX + IconX, PosY + RefillIconY, IconSize, IconSize);

        Identifier bulkIconId = bulk ? iconChecked : iconUnchecked;

        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, bulkIconId, PosX + IconX, PosY + BulkIconY, IconSize, IconSize);

        // end is one past the last recipe index that fits in the grid, for example startIndex 10
        // gives end 25; the helpers also stop at the visible recipe count.
        int RecipeStartX = leftPos + RecipeBoxStartX, RecipeStartY = topPos + RecipeBoxStartY, end = startIndex + DisplayableSelections;

        // Backgrounds go first so the item icons are drawn on top of them.
        renderRecipeBackground(graphics, mouseX, mouseY, RecipeStartX, RecipeStartY, end); // Render Background
        renderRecipeIcons(graphics, RecipeStartX, RecipeStartY, end); // Render Icons

        ci.cancel();
    }

    /**
     * Replaces the vanilla tooltip handler; the parent container screen's version runs first so
     * slot tooltips for items still appear.
     */
    @Inject(method ="extractTooltip", at = @At("HEAD"), cancellable = true)
    protected void drawMouseoverTooltip(final @NonNull GuiGraphicsExtractor graphics, int mouseX, int mouseY, CallbackInfo ci) {
        super.extractTooltip(graphics, mouseX, mouseY);
        if (displayRecipes)
        {
            int
            RecipeStartX = leftPos + RecipeBoxStartX,
            RecipeStartY = topPos + RecipeBoxStartY,
            end = startIndex + DisplayableSelections;

            SelectableRecipe.SingleInputSet<StonecutterRecipe> list = menu.getVisibleRecipes();

            // Walks only the positions on screen, bounded by the visible recipe count so a partly
            // filled last row does not index past the list.
            for(int i = startIndex; i < end && i < menu.getNumberOfVisibleRecipes(); i++) {
                // Box geometry matches renderRecipeBackground: box 7 lies in column 2, row 1, so
                // its left is RecipeStartX plus 46 and its top RecipeStartY plus 27.
                int
                box = i - startIndex,
                boxLeft = RecipeStartX + box % RecipeHorizontal * SelectionBoxWidth,
                boxTop = RecipeStartY + box / RecipeHorizontal * SelectionBoxHeight + 2;

                if (mouseX >= boxLeft && mouseX < boxLeft + SelectionBoxWidth && mouseY >= boxTop && mouseY < boxTop + SelectionBoxHeight) {
                    // Shows the first result stack of the recipe's option display, resolved
                    // against the client's current level.
                    graphics.setTooltipForNextFrame(this.font,
                            list.entries().get(i).recipe().optionDisplay().resolveForFirstStack(
                                    SlotDisplayContext.fromLevel(Objects.requireNonNull(Objects.requireNonNull(minecraft).level))
                            ),
                        mouseX, mouseY);
                }
            }
        }
        // The translation key receives the current flag as its argument, so the tooltip text can
        // show whether refill is on.
        if (mouseX > leftPos + IconX && mouseX < leftPos + IconX + IconSize && mouseY > topPos + RefillIconY && mouseY < topPos + RefillIconY + IconSize) {
            graphics.setTooltipForNextFrame(this.font, Component.translatable("stonecutter.ui.refill", refill), mouseX, mouseY);
        }
        if (mouseX > leftPos + IconX && mouseX < leftPos + IconX + IconSize && mouseY > topPos + BulkIconY && mouseY < topPos + BulkIconY + IconSize) {
            graphics.setTooltipForNextFrame(this.font, Component.translatable("stonecutter.ui.bulk", bulk), mouseX, mouseY);
        }

        // Cancelling keeps the vanilla tooltip code from running after this one.
        ci.cancel();
    }

    /**
     * A recipe hit selects it and returns true at once; otherwise the scroll bar and icons are
     * checked and the click is passed on to the parent container screen for slot handling.
     */
    @Inject(method ="mouseClicked", at = @At("HEAD"), cancellable = true)
    private void mouseClicked(final @NonNull MouseButtonEvent event, boolean doubleClick, CallbackInfoReturnable<Boolean> cir) {
        // Dragging is allowed only when a click lands on the scroll bar or an icon, so the flag is
        // cleared on every click first.
        this.scrolling = false;

        double mX = event.x(), mY = event.y();

        if (displayRecipes) {
            int
            ClickableX = leftPos + RecipeBoxStartX,
            ClickableY = topPos + RecipeBoxStartY,
            end = startIndex + DisplayableSelections;

            // Checks all 15 grid positions; whether the recipe index exists is left to
            // clickMenuButton, and a false result means the position is ignored.
            for(int i = startIndex; i < end; ++i) {
                int
                box = i - startIndex;
                // relX and relY are the click position inside the box; both must fall within 0 to
                // 23 by 0 to 25 for a hit.
                double

                relX = mX - (ClickableX + box % RecipeHorizontal * SelectionBoxWidth),
                relY = mY - (ClickableY + box / RecipeHorizontal * SelectionBoxHeight + 2);

                if (relX >= 0.0 && relY >= 0.0 && relX < SelectionBoxWidth && relY < SelectionBoxHeight && this.menu.clickMenuButton(Objects.requireNonNull(minecraft.player), i)) {
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_STONECUTTER_SELECT_RECIPE, 1.0F));
                    // The same button id is sent through the game mode so the server's copy of the
                    // menu selects the recipe too.
                    Objects.requireNonNull(this.minecraft.gameMode).handleInventoryButtonClick(this.menu.containerId, i);
                    // Returns true and skips the parent handler, so a recipe click never also
                    // reaches slot handling.
                    cir.setReturnValue(true);
                    cir.cancel();
                    return;
                }
            }

            // The scroll bar hitbox is 15 wide and 75 tall, starting 15 pixels below the top, as drawn.
            ClickableX = leftPos + 170;
            ClickableY = topPos + 15;

            if (mX >= ClickableX && mX < ClickableX + 15 && mY >= ClickableY && mY < ClickableY + ScrollBarArea) {
                this.scrolling = true;
            }
        }

        if (mX > leftPos + IconX && mX < leftPos + IconX + IconSize && mY > topPos + RefillIconY && mY < topPos + RefillIconY + IconSize) {
            scrolling = true;
            // Toggles refill through setRefill so the menu is updated with it; the click still
            // falls through to the parent handler below.
            setRefill(!refill);
            Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK.value(), 1.0F, 0.2F));
        }
        if (mX > leftPos + IconX && mX < leftPos + IconX + IconSize && mY > topPos + BulkIconY && mY < topPos + BulkIconY + IconSize) {
            scrolling = true;
            // Turning bulk on also forces refill on; turning it off leaves refill unchanged.
            setBulk(!bulk);
            Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK.value(), 1.0F, 0.2F));
        }

        // Returns whatever the parent container screen's handler returns, bypassing
        // StonecutterScreen's own mouseClicked.
        cir.setReturnValue(super.mouseClicked(event, doubleClick));
        cir.cancel();
    }

    /**
     * Only a drag with the scrolling flag set and more than 15 recipes moves the list; any other
     * drag goes to the parent handler.
     */
    @Inject(method ="mouseDragged", at = @At("HEAD"), cancellable = true)
    private void mouseDragged(MouseButtonEvent event, double dx, double dy, CallbackInfoReturnable<Boolean> cir) {
        if (this.scrolling && this.shouldScroll()) {
            int start = this.topPos + 14, end = start + ScrollBarArea;
            // Maps the cursor to 0..1 over the 60 pixel track, offset by half the 15 pixel thumb
            // so the thumb centres on the cursor: a cursor at topPos plus 51.5 gives 30 / 60 =
            // 0.5.
            this.scrollOffs = ((float)event.y() - start - 7.5F) / (end - start - ScrollHeight);
            this.scrollOffs = Mth.clamp(this.scrollOffs, 0.0F, 1.0F);
            // Rounds the offset to the nearest row and converts it to the first recipe index: with
            // 23 recipes getMaxScroll is 2, so 0.5 gives row 1 and startIndex 5.
            this.startIndex = (int)(this.scrollOffs * this.getMaxScroll() + 0.5) * RecipeHorizontal;

            cir.setReturnValue(true);
            cir.cancel();
            return;
        }

        cir.setReturnValue(super.mouseDragged(event, dx, dy));
        cir.cancel();
    }

    /**
     * Always reports the wheel event as handled, even when there is nothing to scroll.
     */
    @Inject(method ="mouseScrolled", at = @At("HEAD"), cancellable = true)
    private void mouseScrolled(final double x, final double y, final double scrollX, final double scrollY, CallbackInfoReturnable<Boolean> cir) {
        if (this.shouldScroll()) {
            int maxScroll = this.getMaxScroll();
            // One wheel notch moves by one row: with maxScroll 2, a scrollY of 1 moves scrollOffs
            // by 0.5. maxScroll is at least 1 here because shouldScroll requires more than 15
            // recipes, which means at least four rows.
            float delta = (float)scrollY / maxScroll;
            this.scrollOffs = Mth.clamp(this.scrollOffs - delta, 0.0F, 1.0F);
            // Same rounding as in mouseDragged, so both input paths give the same startIndex for a
            // given offset.
            this.startIndex = (int)(this.scrollOffs * maxScroll + 0.5) * RecipeHorizontal;
        }

        cir.setReturnValue(true);
        cir.cancel();
    }

    /// Draws the recipe background textures
    @Unique
    private void renderRecipeBackground(final @NonNull GuiGraphicsExtractor context, int mx, int my, int x, int y, int end) {
        for(int i = startIndex; i < end && i < this.menu.getNumberOfVisibleRecipes(); ++i) {
            int
            box = i - startIndex,
            boxLeft = x + box % RecipeHorizontal * SelectionBoxWidth,
            row = box / RecipeHorizontal,
            boxTop = y + row * SelectionBoxHeight + 2;
            Identifier TextureId;

            // The selected recipe takes precedence over hover, so it keeps its selected look while
            // hovered.
            if (i == this.menu.getSelectedRecipeIndex()) {
                TextureId = SelectedTexture;
            } else if (mx >= boxLeft && my >= boxTop && mx < boxLeft + SelectionBoxWidth && my < boxTop + SelectionBoxHeight) {
                TextureId = HighlightedTexture;
            } else {
                TextureId = UnselectedTexture;
            }

            context.blitSprite(RenderPipelines.GUI_TEXTURED, TextureId, boxLeft, boxTop - 1, SelectionBoxWidth, SelectionBoxHeight);
        }
    }

    /// Draws the actual Recipe Icon
    @Unique
    private void renderRecipeIcons(final @NonNull GuiGraphicsExtractor context, int x, int y, int end) {
        SelectableRecipe.SingleInputSet<StonecutterRecipe> list = this.menu.getVisibleRecipes();

        for(int i = this.startIndex; i < end && i < this.menu.getNumberOfVisibleRecipes(); ++i) {
            // Icons are inset 3 pixels right and 3 pixels down from their box, whose top is y plus
            // 2.
            int
            box = i - this.startIndex,
            boxX = x + box % RecipeHorizontal * SelectionBoxWidth + 3,
            row = box / RecipeHorizontal,
            boxY = y + row * SelectionBoxHeight + 5;

            // Switch on the custom render size while the recipe icon is drawn
            ((DrawContextAccess)context).stonecutter_remastered$setRenderSize(true);

            // Draws the recipe's first result stack, as the tooltip does, while the custom size
            // flag is on.
            context.item(
                list.entries().get(i).recipe().optionDisplay().resolveForFirstStack(
                    Objects.requireNonNull(SlotDisplayContext.fromLevel(Objects.requireNonNull(Objects.requireNonNull(this.minecraft).level)))
                ), boxX, boxY
            );

            // Switch the custom render size back off
            ((DrawContextAccess)context).stonecutter_remastered$setRenderSize(false);
        }
    }

    /// Calculate whether the scrollbar should be rendered / accessable
    @Unique
    private boolean shouldScroll() {
        // Scrolling requires recipes to be shown and more than 15 of them, more than the grid
        // holds.
        return this.displayRecipes && this.menu.getNumberOfVisibleRecipes() > DisplayableSelections;
    }

    /// Calculates the max scrolldepth
    @Unique
    private int getMaxScroll() {
        // Rows needed, rounded up, minus the 3 visible rows: 23 recipes need 5 rows, giving 2. The
        // result is zero or negative when everything fits, which shouldScroll rules out before
        // each use.
        return (this.menu.getNumberOfVisibleRecipes() + RecipeHorizontal - 1) / RecipeHorizontal - (RecipeVertical);
    }

    /// Updates the refill status on the menu
    @Unique
    private void setRefill(boolean value)
    {
        // The menu holds its own refill flag, reached by casting it to StonecutterRefillAccess;
        // the screen flag and the menu flag are set together.
        StonecutterRefillAccess menu = (StonecutterRefillAccess)this.menu;
        refill = value;
        menu.remastered$refill(value);
    }

    /// Updates the bulk status on the menu; enabling bulk also enables refill
    @Unique
    private void setBulk(boolean value)
    {
        StonecutterRefillAccess menu = (StonecutterRefillAccess)this.menu;
        bulk = value;
        menu.remastered$bulk(value);
        // Only enabling bulk touches refill, and both the screen flag and the menu flag are set so
        // the icon and the menu agree.
        if(bulk){
            refill = true;
            menu.remastered$refill(true);
        }
    }
}
