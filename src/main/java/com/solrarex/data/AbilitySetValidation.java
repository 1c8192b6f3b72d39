package com.solrarex.data;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

/**
 * Validation for a request to change an ability.
 *
 * <p>Returns the {@link EntityType} the request is about, or {@code null} to reject it.
 * <ul>
 *   <li>The type id must resolve to a registered entity type.</li>
 *   <li>The ability key must be one of {@link MobAbilityCatalog#abilitiesOf} for that type:
 *       its special abilities, or the generic ones for any other type.</li>
 * </ul>
 */
public final class AbilitySetValidation {
    private AbilitySetValidation() {
    }

    /**
     * This gives null when the id is unregistered or the key is not in abilitiesOf for that type.
     * For example, zombie with "griefingAllowed" is rejected, since zombie has a special list.
     */
    public static EntityType<?> resolveKnownAbility(ResourceLocation entityTypeId, String abilityKey) {
        EntityType<?> type = EntityType.byString(entityTypeId.toString()).orElse(null);
        if (type == null || !MobAbilityCatalog.isKnownAbility(type, abilityKey)) {
            return null;
        }
        return type;
    }
}
