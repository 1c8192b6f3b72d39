// Stand-in for the game's ChatFormatting: the formats the mod and the stand-in use.
package net.minecraft;

/** Text formats. */
public enum ChatFormatting {
    BOLD,
    RED
}
