package com.solrarex.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * A screen laid out in fixed-scale coordinates: one unit is always {@link #FIXED_GUI_SCALE} window
 * pixels, whatever GUI scale the player picked, so a wide layout fits the same window at any
 * setting.
 *
 * <p>Subclasses see {@code width}, {@code height}, widget positions and mouse coordinates all in
 * these fixed units; drawing is scaled back to real GUI coordinates through the pose, and mouse
 * input is converted on the way in.
 */
public abstract class FixedScaleScreen extends Screen {

    /** The GUI scale the layout is designed for; the editor needs about 745 units of width. */
    private static final double FIXED_GUI_SCALE = 2.0;

    protected FixedScaleScreen(Component title) {
        super(title);
    }

    /**
     * Real GUI units per fixed unit. A real unit is guiScale pixels and a fixed unit is
     * FIXED_GUI_SCALE pixels, so at GUI scale 3 one fixed unit is 2/3 of a real unit.
     */
    private double realPerScaled() {
        // At GUI scale 1 this is 2.0, so fixed units are drawn twice as large as real ones.
        return FIXED_GUI_SCALE / minecraft.getWindow().getGuiScale();
    }

    private double toScaled(double real) {
        // Multiplying by the scale before dividing keeps whole-number scales exact.
        return real * minecraft.getWindow().getGuiScale() / FIXED_GUI_SCALE;
    }

    @Override
    protected final void init() {
        // Screen.init(Minecraft, int, int) has just set width/height to the real GUI size, on the
        // first layout and on every rebuild, so they are converted afresh each time rather than
        // kept from the last layout.
        width = (int) toScaled(width);
        height = (int) toScaled(height);
        // initScaled runs after the conversion, so the layout already sees fixed-unit width and
        // height.
        initScaled();
    }

    /** Adds the widgets, in fixed-scale coordinates. */
    protected abstract void initScaled();

    @Override
    public final void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        float scale = (float) realPerScaled();
        guiGraphics.pose().pushPose();
        // z is left at 1 so depth is not scaled along with x and y.
        guiGraphics.pose().scale(scale, scale, 1.0f);
        // Floor rather than a plain cast, so a position left of or above the origin still rounds
        // downward.
        renderScaled(guiGraphics, (int) Math.floor(toScaled(mouseX)), (int) Math.floor(toScaled(mouseY)),
                partialTick);
        // Popped after drawing so the scale does not carry over to whatever renders next.
        guiGraphics.pose().popPose();
    }

    /** Draws the screen in fixed-scale coordinates; the mouse position is already converted. */
    protected abstract void renderScaled(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick);

    /** Draws the widgets; Screen.render is not used because it would bypass the scaling. */
    protected void renderWidgets(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : renderables) {
            renderable.render(guiGraphics, mouseX, mouseY, partialTick);
        }
    }

    @Override
    public final boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Converted once here; subclasses and widgets only ever see fixed units.
        return mouseClickedScaled(toScaled(mouseX), toScaled(mouseY), button);
    }

    /** A click in fixed-scale coordinates; by default the widgets get it. */
    protected boolean mouseClickedScaled(double mouseX, double mouseY, int button) {
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public final boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Scroll deltas are amounts, not positions, so they pass through unconverted.
        return mouseScrolledScaled(toScaled(mouseX), toScaled(mouseY), scrollX, scrollY);
    }

    /** A wheel turn in fixed-scale coordinates; by default the widget under the mouse gets it. */
    protected boolean mouseScrolledScaled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    /** A fixed-scale x in real GUI coordinates, for calls that ignore the pose such as the scissor. */
    protected int toRealX(int x) {
        // Rounds to the nearest real unit: x = 100 at GUI scale 3 is 66.67, so 67.
        return (int) Math.round(x * realPerScaled());
    }

    /** A fixed-scale y in real GUI coordinates, for calls that ignore the pose such as the scissor. */
    protected int toRealY(int y) {
        return (int) Math.round(y * realPerScaled());
    }
}
