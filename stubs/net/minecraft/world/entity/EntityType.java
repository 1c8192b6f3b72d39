// Stand-in for the game's EntityType: the registered entity types of the stand-in game.
package net.minecraft.world.entity;

import java.util.Optional;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.level.Level;

/** A kind of entity, which makes new entities of that kind. */
public class EntityType<T extends Entity> {

    /**
     * These types make plain Mob instances here, while in the game each makes its own subclass,
     * such as a creeper or a ghast.
     */
    public static final EntityType<Mob> CREEPER = register("creeper", Mob::new);
    public static final EntityType<EnderMan> ENDERMAN = register("enderman", EnderMan::new);
    public static final EntityType<LargeFireball> FIREBALL = register("fireball", LargeFireball::new);
    public static final EntityType<Mob> GHAST = register("ghast", Mob::new);
    /**
     * With no factory, create gives null for items here; the game's item type makes an ItemEntity.
     */
    public static final EntityType<ItemEntity> ITEM = register("item", null);
    public static final EntityType<Mob> PIG = register("pig", Mob::new);
    public static final EntityType<Player> PLAYER = register("player", null);
    public static final EntityType<Mob> RAVAGER = register("ravager", Mob::new);
    public static final EntityType<Mob> SILVERFISH = register("silverfish", Mob::new);
    public static final EntityType<Mob> SKELETON = register("skeleton", Mob::new);
    public static final EntityType<Mob> SPIDER = register("spider", Mob::new);
    public static final EntityType<Villager> VILLAGER = register("villager", Villager::new);
    public static final EntityType<Mob> WITHER = register("wither", Mob::new);
    public static final EntityType<Zombie> ZOMBIE = register("zombie", Zombie::new);
    public static final EntityType<Zombie> ZOMBIE_VILLAGER = register("zombie_villager", Zombie::new);

    private final EntityFactory<T> factory;

    private EntityType(EntityFactory<T> factory) {
        this.factory = factory;
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityFactory<T> factory) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(name),
                new EntityType<>(factory));
    }

    public static ResourceLocation getKey(EntityType<?> type) {
        return BuiltInRegistries.ENTITY_TYPE.getKey(type);
    }

    public static Optional<EntityType<?>> byString(String id) {
        return BuiltInRegistries.ENTITY_TYPE.getOptional(ResourceLocation.tryParse(id));
    }

    public Component getDescription() {
        ResourceLocation id = getKey(this);
        return Component.translatable("entity." + id.getNamespace() + "." + id.getPath());
    }

    /** A new entity of this type in the level, or null for a type that is not made this way. */
    public T create(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    /** Makes an entity of a type. */
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
