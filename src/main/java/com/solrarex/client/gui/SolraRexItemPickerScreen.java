/*
 * Shows a searchable item icon grid over a parent screen and passes the chosen item id to a
 * callback. The grid pulls the item list and the current search text through suppliers rather than
 * fixed values. Left clicks inside the grid and any scroll go to the grid first, and the rest go
 * to the base class. Cancel and close both return to the parent.
 */
package com.solrarex.client.gui;

import com.solrarex.client.ItemIconCandidates;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SolraRexItemPickerScreen extends FixedScaleScreen {

    private static final int MARGIN = 12;
    private static final int TITLE_Y = 10;
    private static final int TITLE_COLOR = 0xFFFFFF;
    private static final int SEARCH_Y = 26;
    private static final int SEARCH_HEIGHT = 16;
    private static final int GRID_TOP_GAP = 6;
    private static final int BOTTOM_BUTTON_HEIGHT = 20;
    private static final int BOTTOM_MARGIN = 12;
    private static final int CANCEL_BUTTON_WIDTH = 100;

    private final Screen parent;
    private final Consumer<String> onPick;

    private EditBox searchBox;
    private IconGridWidget grid;

    public SolraRexItemPickerScreen(Screen parent, Consumer<String> onPick) {
        super(Component.translatable("gui.solrarex.itempicker.title"));
        this.parent = parent;
        this.onPick = onPick;
    }

    @Override
    protected void initScaled() {
        // The search box spans the full width minus MARGIN on each side.
        searchBox = new EditBox(this.font, MARGIN, SEARCH_Y, width - MARGIN * 2, SEARCH_HEIGHT,
                Component.translatable("gui.solrarex.itempicker.search"));
        searchBox.setHint(Component.translatable("gui.solrarex.itempicker.search"));
        addRenderableWidget(searchBox);
        setInitialFocus(searchBox);

        // gridTop is 26 + 16 + 6 = 48, and gridBottom is height - 12 - 20 - 6; for a height of 240
        // that gives a grid from 48 to 202, 154 tall, leaving a gap above the cancel button.
        int gridTop = SEARCH_Y + SEARCH_HEIGHT + GRID_TOP_GAP;
        int gridBottom = height - BOTTOM_MARGIN - BOTTOM_BUTTON_HEIGHT - GRID_TOP_GAP;
        // The grid is not added as a widget, so it gets no input or drawing on its own;
        // renderScaled and the mouse overrides drive it by hand.
        grid = new IconGridWidget(MARGIN, gridTop, width - MARGIN * 2, gridBottom - gridTop,
                ItemIconCandidates::allItems, searchBox::getValue, this::pick);

        // Centered horizontally: x is width / 2 - 50, and y is height - 32, so the button sits 12
        // above the bottom edge.
        addRenderableWidget(Button.builder(Component.translatable("gui.solrarex.itempicker.cancel"),
                        b -> minecraft.setScreen(parent))
                .bounds(width / 2 - CANCEL_BUTTON_WIDTH / 2, height - BOTTOM_MARGIN - BOTTOM_BUTTON_HEIGHT,
                        CANCEL_BUTTON_WIDTH, BOTTOM_BUTTON_HEIGHT)
                .build());
    }

    private void pick(String id) {
        // Only forwards the id. The screen does not navigate away itself, so leaving after a pick
        // is up to the callback.
        onPick.accept(id);
    }

    @Override
    protected void renderScaled(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Widgets are drawn first, then the title and the grid, and the tooltip last so it appears
        // above everything else.
        renderWidgets(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.drawCenteredString(this.font, this.title, width / 2, TITLE_Y, TITLE_COLOR);
        grid.render(guiGraphics, mouseX, mouseY);
        grid.renderTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected boolean mouseClickedScaled(double mouseX, double mouseY, int button) {
        // Only a left click inside the grid is diverted. Other clicks fall through, so the search
        // box and cancel button still get them.
        if (button == 0 && grid.contains(mouseX, mouseY)) {
            return grid.mouseClicked(mouseX, mouseY);
        }
        return super.mouseClickedScaled(mouseX, mouseY, button);
    }

    @Override
    protected boolean mouseScrolledScaled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // The grid sees every scroll first and reports whether it used it; if not, the base class
        // handles it.
        if (grid.mouseScrolled(mouseX, mouseY, scrollY)) {
            return true;
        }
        return super.mouseScrolledScaled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public void onClose() {
        // Escape or any other close returns to the parent instead of closing all screens.
        minecraft.setScreen(parent);
    }

    /**
     * Returning false keeps a single-player game running while the picker is open.
     */
    public boolean isPauseScreen() {
        return false;
    }
}
