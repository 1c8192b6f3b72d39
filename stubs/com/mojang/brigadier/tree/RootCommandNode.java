// Stand-in for brigadier's RootCommandNode: the unnamed top of the command tree.
package com.mojang.brigadier.tree;

/** Holds the registered top-level commands; always usable, runs nothing. */
public class RootCommandNode<S> extends CommandNode<S> {

    public RootCommandNode() {
        super(null, source -> true, null);
    }

    @Override
    public String getName() {
        return "";
    }
}
