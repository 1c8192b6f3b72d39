// Stand-in for brigadier's ArgumentBuilder: the fluent builder behind literal and argument nodes.
package com.mojang.brigadier.builder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

/** Collects children, requirement, command and redirect for one node. */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {

    // Children are built when added: the argument passed to then() is already fully configured.
    protected final List<CommandNode<S>> arguments = new ArrayList<>();
    protected Predicate<S> requirement = source -> true;
    protected Command<S> command;
    protected CommandNode<S> redirect;

    public T then(ArgumentBuilder<S, ?> argument) {
        // Brigadier refuses children once a redirect is set; this stub accepts them.
        arguments.add(argument.build());
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public T redirect(CommandNode<S> target) {
        this.redirect = target;
        return getThis();
    }

    protected abstract T getThis();

    public abstract CommandNode<S> build();
}
