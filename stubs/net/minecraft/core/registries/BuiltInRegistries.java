// Stand-in for the game's BuiltInRegistries: the items and entity types of the stand-in game.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedMappedRegistry;
import net.minecraft.core.DefaultedRegistry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/** The built-in registries, filled when first used, as the game's bootstrap does. */
public final class BuiltInRegistries {

    public static final DefaultedRegistry<Item> ITEM = new DefaultedMappedRegistry<>("air", Registries.ITEM);
    public static final DefaultedRegistry<EntityType<?>> ENTITY_TYPE =
            new DefaultedMappedRegistry<>("pig", Registries.ENTITY_TYPE);

    static {
        // Loading these classes registers their constants; one already loading goes on by itself.
        for (Class<?> constants : new Class<?>[] {Items.class, EntityType.class}) {
            try {
                Class.forName(constants.getName(), true, constants.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private BuiltInRegistries() {
    }
}
