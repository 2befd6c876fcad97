// Stand-in for Minecraft's DamageSources: the vanilla damage types registered in the
// minecraft namespace and the sources the mods make from them.
package net.minecraft.world.damagesource;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    static {
        // Only these three types exist here, registered when the class loads; Minecraft loads its
        // damage types from the vanilla datapack.
        for (String name : new String[] {"mob_attack", "mob_projectile", "player_attack"}) {
            BuiltInRegistries.DAMAGE_TYPE.register(ResourceLocation.parse(name), new DamageType(name));
        }
    }

    private final Registry<DamageType> types;

    public DamageSources(RegistryAccess registryAccess) {
        types = registryAccess.registryOrThrow(Registries.DAMAGE_TYPE);
    }

    private Holder<DamageType> type(String name) {
        return types.wrapAsHolder(types.get(ResourceLocation.parse(name)));
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource(type("mob_attack"), mob, mob);
    }

    public DamageSource mobProjectile(Entity projectile, LivingEntity owner) {
        return new DamageSource(type("mob_projectile"), projectile, owner);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource(type("player_attack"), player, player);
    }
}
