// Stand-in for the game's Registry: ids mapped to values; only what the mod and the stand-in call.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A registry of values by id. */
public interface Registry<T> extends Iterable<T> {

    /** Null for an unknown id (a defaulted registry gives its default instead). */
    T get(ResourceLocation id);

    ResourceLocation getKey(T value);

    Set<ResourceLocation> keySet();

    Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key);

    ResourceKey<? extends Registry<T>> key();

    default Optional<T> getOptional(ResourceLocation id) {
        return id == null || !keySet().contains(id) ? Optional.empty() : Optional.of(get(id));
    }

    default Stream<T> stream() {
        return keySet().stream().map(this::get);
    }

    static <T> T register(Registry<? super T> registry, ResourceLocation id, T value) {
        ((MappedRegistry<? super T>) registry).register(id, value);
        return value;
    }
}
