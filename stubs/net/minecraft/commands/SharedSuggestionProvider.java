// Stand-in for the game's SharedSuggestionProvider: helpers that filter completions by the typed prefix.
package net.minecraft.commands;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import net.minecraft.resources.ResourceLocation;

/** Suggestion helpers for command arguments. */
public interface SharedSuggestionProvider {

    /** Suggests the values that start with the typed text, ignoring case. */
    static CompletableFuture<Suggestions> suggest(Iterable<String> values, SuggestionsBuilder builder) {
        String remaining = builder.getRemainingLowerCase();
        for (String value : values) {
            // Only the start of a value matches here; the game also matches right after an
            // underscore.
            if (value.toLowerCase(Locale.ROOT).startsWith(remaining)) {
                builder.suggest(value);
            }
        }
        return builder.buildFuture();
    }

    /** Suggests full ids; "zom" also finds "minecraft:zombie" since that namespace may be omitted. */
    static CompletableFuture<Suggestions> suggestResource(Stream<ResourceLocation> ids, SuggestionsBuilder builder) {
        String remaining = builder.getRemainingLowerCase();
        boolean noNamespace = remaining.indexOf(':') < 0;
        ids.forEach(id -> {
            if (id.toString().startsWith(remaining)
                    || noNamespace && id.getNamespace().equals("minecraft") && id.getPath().startsWith(remaining)) {
                builder.suggest(id.toString());
            }
        });
        return builder.buildFuture();
    }
}
