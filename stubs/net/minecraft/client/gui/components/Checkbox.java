// Stand-in for the game's Checkbox: a box with a label that toggles on click; draws "[x] label" or "[ ] label".
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** A toggle with a label. */
public class Checkbox extends AbstractWidget {

    private static final int SPACING = 4;

    private final Font font;
    private final OnValueChange onValueChange;
    private boolean selected;

    Checkbox(int x, int y, int maxWidth, Component message, Font font, boolean selected,
            OnValueChange onValueChange) {
        super(x, y, Math.min(getBoxSize(font) + SPACING + font.width(message), maxWidth), getBoxSize(font),
                message);
        this.font = font;
        this.selected = selected;
        this.onValueChange = onValueChange;
    }

    public static Builder builder(Component message, Font font) {
        return new Builder(message, font);
    }

    public static int getBoxSize(Font font) {
        return font.lineHeight + 8;
    }

    public boolean selected() {
        return selected;
    }

    public void onPress() {
        selected = !selected;
        onValueChange.onValueChange(this, selected);
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        onPress();
    }

    @Override
    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Only text is drawn here: "[x] " or "[ ] " stands in for the game's box sprite, so the
        // label starts at the widget's own x instead of after the box and the spacing.
        guiGraphics.drawString(font, (selected ? "[x] " : "[ ] ") + getMessage().getString(), getX(),
                getY() + (height - 8) / 2, 0xE0E0E0, false);
    }

    /** What a toggle does. */
    @FunctionalInterface
    public interface OnValueChange {
        OnValueChange NOP = (checkbox, value) -> {
        };

        void onValueChange(Checkbox checkbox, boolean value);
    }

    /** Builds a Checkbox, unselected at 0,0 and as wide as its label unless told otherwise. */
    public static class Builder {

        private final Component message;
        private final Font font;
        private int x;
        private int y;
        private int maxWidth = Integer.MAX_VALUE;
        private boolean selected;
        private OnValueChange onValueChange = OnValueChange.NOP;

        Builder(Component message, Font font) {
            this.message = message;
            this.font = font;
        }

        public Builder pos(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder selected(boolean selected) {
            this.selected = selected;
            return this;
        }

        public Builder onValueChange(OnValueChange onValueChange) {
            this.onValueChange = onValueChange;
            return this;
        }

        public Checkbox build() {
            return new Checkbox(x, y, maxWidth, message, font, selected, onValueChange);
        }
    }
}
