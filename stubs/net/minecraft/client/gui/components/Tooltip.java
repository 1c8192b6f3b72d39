// Stand-in for the game's Tooltip: the text shown while the mouse rests on a widget.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** A widget's hover text. */
public class Tooltip {

    private final Component message;

    private Tooltip(Component message) {
        this.message = message;
    }

    public static Tooltip create(Component message) {
        return new Tooltip(message);
    }

    /** Stand-in only: the text, for AbstractWidget to draw. */
    Component message() {
        return message;
    }
}
