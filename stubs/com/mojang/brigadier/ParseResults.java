// Stand-in for brigadier's ParseResults: what CommandDispatcher.parse found, for execute and suggestions.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

/** The outcome of parsing one input. */
public final class ParseResults<S> {

    private final CommandContext<S> context;
    private final StringReader reader;
    private final Command<S> command;
    private final CommandSyntaxException error;
    // Where the last word starts, and the node and arguments parsed just before it; null node when
    // the parse failed before reaching that word.
    private final int suggestStart;
    private final CommandNode<S> suggestNode;
    private final CommandContext<S> suggestContext;

    ParseResults(CommandContext<S> context, StringReader reader, Command<S> command, CommandSyntaxException error,
            int suggestStart, CommandNode<S> suggestNode, CommandContext<S> suggestContext) {
        this.context = context;
        this.reader = reader;
        this.command = command;
        this.error = error;
        this.suggestStart = suggestStart;
        this.suggestNode = suggestNode;
        this.suggestContext = suggestContext;
    }

    /**
     * Brigadier returns a CommandContextBuilder here; this stub gives the built CommandContext.
     */
    public CommandContext<S> getContext() {
        return context;
    }

    /** The reader, its cursor left where parsing stopped. */
    public StringReader getReader() {
        return reader;
    }

    /** Null when the input parsed into a runnable command. */
    public CommandSyntaxException getError() {
        return error;
    }

    Command<S> getCommand() {
        return command;
    }

    int getSuggestStart() {
        return suggestStart;
    }

    CommandNode<S> getSuggestNode() {
        return suggestNode;
    }

    CommandContext<S> getSuggestContext() {
        return suggestContext;
    }
}
