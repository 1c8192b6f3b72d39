// Stand-in for brigadier's CommandDispatcher: registers command trees, parses, executes and suggests.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

/** Holds the command tree; tokens are separated by a single space. */
public class CommandDispatcher<S> {

    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    public ParseResults<S> parse(String input, S source) {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new LinkedHashMap<>();
        int suggestStart = input.lastIndexOf(' ') + 1;
        CommandNode<S> suggestNode = null;
        CommandContext<S> suggestContext = null;
        CommandSyntaxException error = null;
        CommandNode<S> node = root;
        while (true) {
            // After a redirect the next token is matched against the target's children.
            CommandNode<S> from = node.getRedirect() != null ? node.getRedirect() : node;
            if (reader.getCursor() == suggestStart) {
                suggestNode = from;
                suggestContext = new CommandContext<>(source, new LinkedHashMap<>(arguments));
            }
            if (!reader.canRead()) {
                // Only reached past the root after a trailing space: an empty token matches nothing.
                if (node != root) {
                    error = new CommandSyntaxException("Incorrect argument for command");
                }
                break;
            }
            CommandNode<S> matched;
            try {
                matched = matchChild(from, reader, source, arguments);
            } catch (CommandSyntaxException e) {
                error = e;
                break;
            }
            if (matched == null) {
                error = new CommandSyntaxException(node == root
                        ? "Unknown or incomplete command" : "Incorrect argument for command");
                break;
            }
            node = matched;
            if (!reader.canRead()) {
                break;
            }
            reader.skip(); // the separating space
        }
        if (error == null && node.getCommand() == null) {
            error = new CommandSyntaxException("Unknown or incomplete command");
        }
        return new ParseResults<>(new CommandContext<>(source, arguments), reader, node.getCommand(), error,
                suggestStart, suggestNode, suggestContext);
    }

    /**
     * Tries literal children, then argument children; leaves the cursor after the match. Null when
     * nothing matched, unless an argument type threw: then its exception is rethrown.
     */
    private CommandNode<S> matchChild(CommandNode<S> from, StringReader reader, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        String input = reader.getString();
        int start = reader.getCursor();
        if (input.charAt(start) == ' ') {
            return null; // an empty token (double space)
        }
        for (CommandNode<S> child : from.getChildren()) {
            if (child instanceof LiteralCommandNode<S> && child.canUse(source)) {
                int end = start + child.getName().length();
                if (input.startsWith(child.getName(), start) && (end == input.length() || input.charAt(end) == ' ')) {
                    reader.setCursor(end);
                    return child;
                }
            }
        }
        CommandSyntaxException argumentError = null;
        for (CommandNode<S> child : from.getChildren()) {
            // The first usable argument child whose type parses a whole token is taken, in
            // registration order; brigadier instead tries every usable argument child and ranks
            // the attempts, preferring one that parsed without error and consumed the rest of the
            // input.
            if (child instanceof ArgumentCommandNode<S, ?> argument && child.canUse(source)) {
                reader.setCursor(start);
                Object value;
                try {
                    value = argument.getType().parse(reader);
                } catch (CommandSyntaxException e) {
                    if (argumentError == null) {
                        argumentError = e;
                    }
                    continue;
                }
                if (reader.canRead() && reader.peek() != ' ') {
                    continue;
                }
                arguments.put(child.getName(), value);
                return child;
            }
        }
        reader.setCursor(start);
        if (argumentError != null) {
            throw argumentError;
        }
        return null;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.getError() != null) {
            throw parse.getError();
        }
        // Runs the parsed command once with the single parsed context; brigadier also follows the
        // chain of contexts that redirects create, applying source modifiers and forks, which this
        // stub does not model.
        return parse.getCommand().run(parse.getContext());
    }

    /** Completes the last word (text after the last space) from the node parsed just before it. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        CommandNode<S> node = parse.getSuggestNode();
        if (node == null) {
            return Suggestions.empty();
        }
        String input = parse.getReader().getString();
        int start = parse.getSuggestStart();
        CommandContext<S> context = parse.getSuggestContext();
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        SuggestionsBuilder literals = new SuggestionsBuilder(input, start);
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(context.getSource())) {
                continue;
            }
            if (child instanceof LiteralCommandNode<S>) {
                if (child.getName().startsWith(literals.getRemaining())) {
                    literals.suggest(child.getName());
                }
            } else if (child instanceof ArgumentCommandNode<S, ?> argument) {
                SuggestionsBuilder builder = new SuggestionsBuilder(input, start);
                try {
                    futures.add(argument.getCustomSuggestions() != null
                            ? argument.getCustomSuggestions().getSuggestions(context, builder)
                            : argument.getType().listSuggestions(context, builder));
                } catch (CommandSyntaxException e) {
                    // A failing provider just contributes nothing.
                }
            }
        }
        futures.add(literals.buildFuture());
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture<?>[0])).thenApply(ignored -> {
            Map<String, Suggestion> byText = new TreeMap<>();
            for (CompletableFuture<Suggestions> future : futures) {
                for (Suggestion suggestion : future.join().getList()) {
                    byText.putIfAbsent(suggestion.getText(), suggestion);
                }
            }
            return new Suggestions(new ArrayList<>(byText.values()));
        });
    }
}
