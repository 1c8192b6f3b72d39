// Stand-in for the game's EditBox: a one-line text field; typing appends, backspace removes the last char.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** A text field; the cursor always sits at the end of the text. */
public class EditBox extends AbstractWidget {

    public static final int KEY_BACKSPACE = 259;

    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder;
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public String getValue() {
        return value;
    }

    /** Replaces the text, cut to the maximum length, and tells the responder. */
    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        onValueChange(value);
    }

    /** Also cuts the current text when it is longer than the new maximum. */
    public void setMaxLength(int length) {
        maxLength = length;
        if (value.length() > length) {
            value = value.substring(0, length);
            onValueChange(value);
        }
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        setFocused(true);
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        if (!canConsumeInput()) {
            return false;
        }
        // The game refuses the section sign and control characters in typed text.
        if (codePoint == '\u00a7' || codePoint < ' ' || codePoint == 127) {
            return false;
        }
        if (value.length() < maxLength) {
            value = value + codePoint;
            onValueChange(value);
        }
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!canConsumeInput()) {
            return false;
        }
        if (keyCode == KEY_BACKSPACE) {
            if (!value.isEmpty()) {
                value = value.substring(0, value.length() - 1);
                onValueChange(value);
            }
            return true;
        }
        // Other keys are refused here; the game's EditBox also handles the arrows, Delete, Home,
        // End and copy and paste.
        return false;
    }

    @Override
    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        int textX = getX() + 4;
        int textY = getY() + (height - 8) / 2;
        int end = textX;
        if (value.isEmpty() && hint != null) {
            guiGraphics.drawString(font, hint, textX, textY, 0x707070, false);
        } else {
            end = guiGraphics.drawString(font, value, textX, textY, 0xE0E0E0, true);
        }
        // The cursor, drawn apart from the text as the game does, shows which field has focus.
        if (isFocused()) {
            guiGraphics.drawString(font, "_", end, textY, 0xE0E0E0, true);
        }
    }

    private boolean canConsumeInput() {
        return visible && isFocused();
    }

    private void onValueChange(String newValue) {
        if (responder != null) {
            responder.accept(newValue);
        }
    }
}
