package com.solrarex.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * A scrollable grid of item icons filtered by a search text. It is not a widget: the owning
 * screen draws it and hands it clicks and wheel turns itself.
 */
public class IconGridWidget {

    private static final int CELL_SIZE = 18;
    private static final int ICON_SIZE = 16;
    private static final int HOVER_BG = 0x40FFFFFF;

    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final int columns;
    private final int visibleRows;
    private final Supplier<List<Item>> items;
    private final Supplier<String> query;
    private final Consumer<String> onPick;

    /** Index of the first visible row. */
    private int scrollRow;

    // The filtered items, rebuilt only when the query text changes rather than every frame.
    private List<Item> filtered;
    private String filteredQuery;

    public IconGridWidget(int x, int y, int width, int height, Supplier<List<Item>> items,
            Supplier<String> query, Consumer<String> onPick) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        // Only whole cells are shown; a partial cell at the edge is left empty.
        this.columns = Math.max(1, width / CELL_SIZE);
        // Below 18 units of height this is 0 rows, and the grid then draws and hits nothing.
        this.visibleRows = Math.max(0, height / CELL_SIZE);
        this.items = items;
        this.query = query;
        this.onPick = onPick;
    }

    /** The items matching the current query; the query is re-read on every call so filtering follows typing. */
    private List<Item> filteredItems() {
        String current = query.get();
        // A null query counts as empty, which shows every item.
        current = current == null ? "" : current;
        // filtered == null forces the first build; after that items.get() is read again only when
        // the query text changes.
        if (filtered == null || !current.equals(filteredQuery)) {
            // The raw text is compared, so a change of letter case alone rebuilds even though the
            // lowercased filter is the same.
            filtered = filter(items.get(), current.toLowerCase(Locale.ROOT));
            filteredQuery = current;
            // The rows scrolled past belong to the old list, so start again at the top.
            scrollRow = 0;
        }
        return filtered;
    }

    /**
     * Case-insensitive substring match against the item id and its translated name, so either
     * "minecraft:diamond" or the name in the player's language finds it.
     */
    private static List<Item> filter(List<Item> all, String lowerCaseQuery) {
        if (lowerCaseQuery.isBlank()) {
            // A blank query returns the caller's list itself, not a copy.
            return all;
        }
        List<Item> matches = new ArrayList<>();
        for (Item item : all) {
            if (BuiltInRegistries.ITEM.getKey(item).toString().toLowerCase(Locale.ROOT).contains(lowerCaseQuery)
                    || item.getDescription().getString().toLowerCase(Locale.ROOT).contains(lowerCaseQuery)) {
                matches.add(item);
            }
        }
        return matches;
    }

    private int maxScrollRow(int itemCount) {
        // Ceiling division: 10 items in 4 columns need 3 rows.
        int totalRows = (itemCount + columns - 1) / columns;
        // With 3 rows and 2 visible the furthest scroll is 1; a list that fits gives 0.
        return Math.max(0, totalRows - visibleRows);
    }

    public boolean contains(double mouseX, double mouseY) {
        // The left and top edges are inside; the right and bottom edges are outside.
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    /** The item in the cell under the mouse, or null over an empty cell or outside the grid. */
    private Item itemAt(double mouseX, double mouseY) {
        if (!contains(mouseX, mouseY)) {
            return null;
        }
        // Truncation acts as floor here, because contains has ruled out negative offsets.
        int column = (int) ((mouseX - x) / CELL_SIZE);
        int row = (int) ((mouseY - y) / CELL_SIZE);
        // The strip narrower than a cell at the right or bottom edge belongs to no column or row.
        if (column >= columns || row >= visibleRows) {
            return null;
        }
        List<Item> shown = filteredItems();
        int index = (scrollRow + row) * columns + column;
        return index < shown.size() ? shown.get(index) : null;
    }

    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        List<Item> shown = filteredItems();
        // Clamped here too, in case the item list shrank since the last scroll.
        scrollRow = Math.max(0, Math.min(scrollRow, maxScrollRow(shown.size())));
        // Looked up after the clamp so the hovered item matches the cells drawn below.
        Item hovered = itemAt(mouseX, mouseY);
        for (int row = 0; row < visibleRows; row++) {
            for (int column = 0; column < columns; column++) {
                int index = (scrollRow + row) * columns + column;
                if (index >= shown.size()) {
                    // Items fill row by row, so once one index is past the end, no later cell has
                    // an item.
                    return;
                }
                Item item = shown.get(index);
                int cellX = x + column * CELL_SIZE;
                int cellY = y + row * CELL_SIZE;
                if (item == hovered) {
                    guiGraphics.fill(cellX, cellY, cellX + CELL_SIZE, cellY + CELL_SIZE, HOVER_BG);
                }
                // The 16 px icon is centred in its 18 px cell.
                int inset = (CELL_SIZE - ICON_SIZE) / 2;
                guiGraphics.renderItem(new ItemStack(item), cellX + inset, cellY + inset);
            }
        }
    }

    /** Names the item under the mouse; drawn after everything else so it sits on top. */
    public void renderTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        Item hovered = itemAt(mouseX, mouseY);
        if (hovered != null) {
            guiGraphics.renderTooltip(Minecraft.getInstance().font, hovered.getDescription(), mouseX, mouseY);
        }
    }

    /** Hands the id ("namespace:path") of the clicked item to onPick; any click inside is consumed. */
    public boolean mouseClicked(double mouseX, double mouseY) {
        if (!contains(mouseX, mouseY)) {
            return false;
        }
        Item item = itemAt(mouseX, mouseY);
        if (item != null) {
            onPick.accept(BuiltInRegistries.ITEM.getKey(item).toString());
        }
        return true;
    }

    /** One row per wheel notch whatever the delta size; wheel up moves toward the top. */
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollY) {
        if (!contains(mouseX, mouseY)) {
            return false;
        }
        int maxScroll = maxScrollRow(filteredItems().size());
        // Clamped to 0..maxScroll, so turning past either end leaves the position unchanged.
        scrollRow = Math.max(0, Math.min(maxScroll, scrollRow - (int) Math.signum(scrollY)));
        return true;
    }
}
