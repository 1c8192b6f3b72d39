// Stand-in for brigadier's Suggestion: one completion text.
package com.mojang.brigadier.suggestion;

/** A suggested replacement for the word being completed. */
public class Suggestion {

    private final String text;

    public Suggestion(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
