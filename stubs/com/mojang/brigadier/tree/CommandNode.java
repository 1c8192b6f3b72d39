// Stand-in for brigadier's CommandNode: one node of the command tree.
package com.mojang.brigadier.tree;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;

/** A node with children by name (in insertion order), a requirement, a command and a redirect. */
public abstract class CommandNode<S> {

    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Command<S> command;
    private final Predicate<S> requirement;
    private final CommandNode<S> redirect;

    protected CommandNode(Command<S> command, Predicate<S> requirement, CommandNode<S> redirect) {
        this.command = command;
        this.requirement = requirement;
        this.redirect = redirect;
    }

    public abstract String getName();

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    public Collection<CommandNode<S>> getChildren() {
        return children.values();
    }

    /** A child with the same name is replaced. */
    public void addChild(CommandNode<S> node) {
        // Brigadier instead merges into the existing child, keeping it and adding the new command
        // and children.
        children.put(node.getName(), node);
    }

    /** Null when the node cannot end a command. */
    public Command<S> getCommand() {
        return command;
    }

    /** Null when parsing continues with this node's own children. */
    public CommandNode<S> getRedirect() {
        return redirect;
    }
}
