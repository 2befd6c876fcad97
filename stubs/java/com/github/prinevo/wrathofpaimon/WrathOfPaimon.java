// Stand-in for the Wrath of Paimon mod: registers Paimon and the moth familiar.
package com.github.prinevo.wrathofpaimon;

import com.github.prinevo.wrathofpaimon.paimon.familiar.MothFamiliarEntity;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod("wrathofpaimon")
public final class WrathOfPaimon {
    public WrathOfPaimon(IEventBus bus) {
        DeferredRegister<EntityType<?>> entities = DeferredRegister.create(Registries.ENTITY_TYPE, "wrathofpaimon");
        entities.register("paimon", () -> new EntityType<>(Mob::new, LivingEntity.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 400).add(Attributes.ATTACK_DAMAGE, 15)));
        entities.register("moth_familiar", () -> new EntityType<>(MothFamiliarEntity::new,
                LivingEntity.createLivingAttributes().add(Attributes.MAX_HEALTH, 30).add(Attributes.ATTACK_DAMAGE, 4)));
        entities.register(bus);
    }
}
