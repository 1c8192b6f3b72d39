// Stand-in for the game's Items: a handful of the game's items.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The registered items of the stand-in game. */
public final class Items {

    /**
     * Only these eleven items are registered in this stub; the game's Items class registers every
     * vanilla item.
     */
    public static final Item AIR = register("air");
    public static final Item ROTTEN_FLESH = register("rotten_flesh");
    public static final Item BONE = register("bone");
    public static final Item GUNPOWDER = register("gunpowder");
    public static final Item ENDER_PEARL = register("ender_pearl");
    public static final Item STRING = register("string");
    public static final Item PORKCHOP = register("porkchop");
    public static final Item IRON_INGOT = register("iron_ingot");
    public static final Item GOLD_INGOT = register("gold_ingot");
    public static final Item EMERALD = register("emerald");
    public static final Item DIAMOND = register("diamond");

    private Items() {
    }

    private static Item register(String name) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), new Item());
    }
}
