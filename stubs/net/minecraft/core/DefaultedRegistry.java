// Stand-in for the game's DefaultedRegistry: a registry that answers its default for unknown ids.
package net.minecraft.core;

/** A registry with a default value. */
public interface DefaultedRegistry<T> extends Registry<T> {
}
