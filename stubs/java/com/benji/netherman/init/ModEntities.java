// Stand-in for Netherman's ModEntities: its mobs with their default attributes, and its
// projectiles.
package com.benji.netherman.init;

import com.benji.netherman.common.entity.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.neoforged.neoforge.registries.*;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, "netherman");
    public static final DeferredHolder<EntityType<?>, EntityType<AzazelEntity>> AZAZEL =
            ENTITY_TYPES.register("azazel", () -> new EntityType<>(AzazelEntity::new, attributes(500, 20)));
    public static final DeferredHolder<EntityType<?>, EntityType<AzazelHumanEntity>> AZAZEL_HUMAN =
            ENTITY_TYPES.register("azazel_human", () -> new EntityType<>(AzazelHumanEntity::new, attributes(400, 16)));
    public static final DeferredHolder<EntityType<?>, EntityType<BelieverEntity>> BELIEVER =
            ENTITY_TYPES.register("believer", () -> new EntityType<>(BelieverEntity::new, attributes(20, 3)));

    static {
        // Name, max health and attack damage; the villagers and prisoners have no attack.
        String[] mobs = {"guardian 80 8", "bell_guardian 100 10", "manipulator 60 6", "welcomer 60 6",
            "statue_bossunit 150 12", "statue_entity 50 5", "gilded_golem 100 10", "believer_villager 20 0",
            "trader 20 0", "doctor 20 0", "blacksmith 20 0", "villager_prisoner 20 0", "piglin_prisoner 20 0",
            "ghastly 10 4"};
        for (String mob : mobs) {
            String[] stats = mob.split(" ");
            ENTITY_TYPES.register(stats[0], () -> new EntityType<>(Mob::new,
                    attributes(Double.parseDouble(stats[1]), Double.parseDouble(stats[2]))));
        }
        for (String spike : new String[] {"azazel_spike", "azazel_spike_projectile", "azazel_splash"}) {
            ENTITY_TYPES.register(spike, () -> new EntityType<>(AzazelSpikeEntity::new, null));
        }
    }

    /**
     * In Minecraft, createLivingAttributes gives an AttributeSupplier.Builder that must be built
     * into an AttributeSupplier; here its result is used as the supplier directly.
     */
    private static AttributeSupplier attributes(double health, double attack) {
        AttributeSupplier attributes = LivingEntity.createLivingAttributes().add(Attributes.MAX_HEALTH, health);
        return attack > 0 ? attributes.add(Attributes.ATTACK_DAMAGE, attack) : attributes;
    }

    private ModEntities() {
    }
}
