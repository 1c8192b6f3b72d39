// Stand-in for the game's GuiGraphics: draws no pixels, but records every text drawn at its real GUI position.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** What a screen draws in one frame, as text with positions transformed by the current pose. */
public class GuiGraphics {

    private final PoseStack pose = new PoseStack();
    private final List<Drawn> drawn = new ArrayList<>();

    public GuiGraphics() {
    }

    public PoseStack pose() {
        return pose;
    }

    /** Draws the text centred on x (with a shadow, as the game does). */
    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    /** Returns the x just after the text, in the caller's coordinates. */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) {
            return x;
        }
        record(x, y, text);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    /**
     * Draws and records nothing, so fills never appear in drawn().
     */
    public void fill(int minX, int minY, int maxX, int maxY, int color) {
    }

    /**
     * No clipping: text outside the scissor area is still recorded, unlike the game.
     */
    public void enableScissor(int minX, int minY, int maxX, int maxY) {
    }

    public void disableScissor() {
    }

    /** Records "[namespace:path]" where the icon would be, so the icon can be read as text. */
    public void renderItem(ItemStack stack, int x, int y) {
        record(x, y, "[" + BuiltInRegistries.ITEM.getKey(stack.getItem()) + "]");
    }

    public void renderTooltip(Font font, Component text, int x, int y) {
        record(x, y, text.getString());
    }

    /** Stand-in only: every text drawn so far, in draw order. */
    public List<Drawn> drawn() {
        return Collections.unmodifiableList(drawn);
    }

    private void record(int x, int y, String text) {
        PoseStack.Pose last = pose.last();
        drawn.add(new Drawn(Math.round(x * last.scaleX()), Math.round(y * last.scaleY()), text));
    }

    /** Stand-in only: one text drawn, at its top-left corner in real GUI coordinates. */
    public record Drawn(int x, int y, String text) {
    }
}
