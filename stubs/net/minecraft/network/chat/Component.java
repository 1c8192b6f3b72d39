// Stand-in for the game's chat Component: literal or translated text; only what the mod calls.
package net.minecraft.network.chat;

/** A piece of text shown to a player. */
public interface Component {

    /** The text as the player reads it, translated through the loaded language. */
    String getString();

    MutableComponent copy();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }
}
