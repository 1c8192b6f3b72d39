// Stand-in for the game's NarratableEntry: marks what the narrator may read; nothing is narrated here.
package net.minecraft.client.gui.narration;

/** Something the narrator can read. */
public interface NarratableEntry {
}
