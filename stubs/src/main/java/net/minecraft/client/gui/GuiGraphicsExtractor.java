package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/**
 * Stand-in for the game's GUI renderer: prints a line for each draw. A texture or sprite whose PNG is not among the
 * resources is marked missing; an item is placed and sized by the current pose.
 */
public class GuiGraphicsExtractor {
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        draw("texture", texture, "assets/" + texture.getNamespace() + "/" + texture.getPath(), x, y, width, height);
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
        draw("sprite", sprite, "assets/" + sprite.getNamespace() + "/textures/gui/sprites/" + sprite.getPath() + ".png", x, y, width, height);
    }

    private static void draw(String kind, Identifier id, String resource, int x, int y, int width, int height) {
        String missing = ClassLoader.getSystemResource(resource) == null ? " MISSING" : "";
        System.out.println(kind + " " + id + " at " + x + "," + y + " size " + width + "x" + height + missing);
    }

    /**
     * Unlike the game, nothing is drawn. The pose moves the corner and the 16-pixel edge, so
     * scaling by 17/16 about (155, 43) prints size 17.
     */
    public void item(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) {
            return;
        }
        Vector2f corner = pose.transformPosition(x, y, new Vector2f());
        Vector2f right = pose.transformPosition(x + 16, y, new Vector2f());
        System.out.println("item " + stack.getItem() + " at " + Math.round(corner.x) + "," + Math.round(corner.y) + " size " + Math.round(right.x - corner.x));
    }

    public void text(Font font, Component text, int x, int y) {
        System.out.println("text \"" + text.getString() + "\" at " + x + "," + y);
    }

    public void setTooltipForNextFrame(Font font, ItemStack stack, int x, int y) {
        System.out.println("tooltip " + stack.getItem() + " at " + x + "," + y);
    }

    public void setTooltipForNextFrame(Font font, Component text, int x, int y) {
        System.out.println("tooltip \"" + text.getString() + "\" at " + x + "," + y);
    }
}
