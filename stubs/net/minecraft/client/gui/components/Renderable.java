// Stand-in for the game's Renderable: something a screen draws every frame.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

/** Something drawn every frame. */
@FunctionalInterface
public interface Renderable {

    void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick);
}
