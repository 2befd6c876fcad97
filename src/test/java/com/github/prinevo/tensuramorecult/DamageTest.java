/*
 * Checks how the mod scales damage from cult attackers and spikes, and which Tensura debuffs their
 * hits apply. Every case hurts a fresh cow with 10000 health and reads the health it lost, so a
 * multiplier shows directly: a 10 hit from Azazel is expected to take 10 * 120 / 5 = 240. The
 * debuff helper checks amplifier, duration and credit in one place, and the credit it returns lets
 * callers check the crediting skill. ownedDamage is called directly to test how a projectile's
 * owner is resolved.
 */
package com.github.prinevo.tensuramorecult;

import static org.junit.jupiter.api.Assertions.*;

import com.benji.netherman.init.ModItems;
import dev.architectury.registry.registries.RegistrySupplier;
import io.github.manasmods.tensura.effect.template.TensuraMobEffect;
import io.github.manasmods.tensura.registry.effect.TensuraMobEffects;
import io.github.manasmods.tensura.registry.skill.UniqueSkills;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class DamageTest extends CultTest {
    /** Health a fresh cow of 10000 health loses to the hit. */
    static float loss(DamageSource source, float amount) {
        Cow cow = target();
        cow.hurt(source, amount);
        return 10000 - cow.getHealth();
    }

    static Cow target() {
        Cow cow = spawn("minecraft:cow");
        // The maximum is raised first because setHealth clamps to the current maximum.
        cow.getAttribute(Attributes.MAX_HEALTH).setBaseValue(10000);
        cow.setHealth(10000);
        return cow;
    }

    static ServerPlayer player(boolean armed) {
        ServerPlayer player = player();
        player.setItemSlot(EquipmentSlot.MAINHAND, armed ? new ItemStack(ModItems.AZAZEL_SPEAR.get()) : ItemStack.EMPTY);
        return player;
    }

    static Projectile spike(Entity owner) {
        Projectile spike = spawn("netherman:azazel_spike");
        spike.setOwner(owner);
        // spawn already added the spike, before it had an owner. Adding it again after setOwner
        // gives join-time handling an owner to read.
        level.addFreshEntity(spike);
        return spike;
    }

    @Test
    void attackersScaleTheirDamage() {
        LivingEntity azazel = spawn("netherman:azazel");
        LivingEntity human = spawn("netherman:azazel_human");
        LivingEntity guardian = spawn("netherman:guardian");
        var magic = BuiltInRegistries.DAMAGE_TYPE.wrapAsHolder(
                BuiltInRegistries.DAMAGE_TYPE.get(ResourceLocation.parse("tensura:magic")));
        // The integer arithmetic is exact: 240, then 90 for the human form, then 40 for the
        // guardian.
        assertEquals(10 * 120 / 5, loss(level.damageSources().mobAttack(azazel), 10));
        assertEquals(10 * 180 / 20, loss(level.damageSources().mobAttack(human), 10));
        // Same attacker, but the tensura:magic damage type is expected to stay unscaled at 10.
        assertEquals(10, loss(new DamageSource(magic, azazel, azazel), 10));
        assertEquals(10 * 4, loss(level.damageSources().mobAttack(guardian), 10));
        // A cow has no damage multiplier attribute (see StartTest), so its hit passes through
        // unchanged.
        assertEquals(10, loss(level.damageSources().mobAttack(target()), 10));
    }

    @Test
    void playerSpikesScaleByTheWeaponAttackAtSpawn() {
        ServerPlayer armed = player(true);
        double attack = armed.getAttributeValue(Attributes.ATTACK_DAMAGE);
        Projectile spike = spike(armed);
        assertEquals(attack, spike.getPersistentData().getDouble("tensuramorecult_weapon_attack"));
        // The weapon is removed before the hit, so the scaling must come from the attack stored on
        // the spike at spawn, not from the hand.
        armed.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        // A tolerance is used because health is a float and attack is a double.
        assertEquals(10 * attack / 20, loss(level.damageSources().mobProjectile(spike, armed), 10), 1e-3);
        ServerPlayer unarmed = player(false);
        assertEquals(10, loss(level.damageSources().mobProjectile(spike(unarmed), unarmed), 10));
        // With a stored attack of 10, the formula above would give 10 * 10 / 20 = 5, but the test
        // expects the hit to stay at 10.
        spike.getPersistentData().putDouble("tensuramorecult_weapon_attack", 10);
        assertEquals(10, loss(level.damageSources().mobProjectile(spike, armed), 10));
    }

    static TensuraMobEffect.Credit debuff(LivingEntity target, LivingEntity attacker, DamageSource source,
                                          Holder<MobEffect> effect,
                                          int amplifier) {
        // A 1-damage hit is enough to apply the debuff. Zero damage is not (see the next test).
        target.hurt(source, 1);
        var instance = target.getEffect(effect);
        assertEquals(amplifier, instance.getAmplifier());
        assertEquals(100, instance.getDuration());
        // An identity check, so the credit must hold the same attacker object, not an equal one.
        assertSame(attacker, TensuraMobEffect.getCredit(instance).source());
        return TensuraMobEffect.getCredit(instance);
    }

    @Test
    void hitsDebuffByAttackerOncePer80Ticks() {
        LivingEntity human = spawn("netherman:azazel_human");
        LivingEntity manipulator = spawn("netherman:manipulator");
        LivingEntity guardian = spawn("netherman:guardian");
        ServerPlayer player = player(true);
        var sources = level.damageSources();
        assertSame(UniqueSkills.PRIDE.get(), debuff(target(), human, sources.mobAttack(human), reference(TensuraMobEffects.CURSE), 1).skill());
        debuff(target(), human, sources.mobAttack(human), reference(TensuraMobEffects.MAGICULE_POISON), 1);
        debuff(target(), manipulator, sources.mobAttack(manipulator), reference(TensuraMobEffects.CONFUSION), 0);
        assertSame(UniqueSkills.GREED.get(), debuff(target(), player, sources.playerAttack(player), reference(TensuraMobEffects.CURSE), 0).skill());
        Cow cow = target();
        debuff(cow, guardian, sources.mobAttack(guardian), reference(TensuraMobEffects.FRAGILITY), 0);
        cow.removeEffect(reference(TensuraMobEffects.FRAGILITY));
        // The effect was removed by hand, so only the 80-tick limit can stop the hit at 79 ticks
        // from applying it again.
        tick(79);
        cow.hurt(sources.mobAttack(guardian), 1);
        assertNull(cow.getEffect(reference(TensuraMobEffects.FRAGILITY)));
        tick(1);
        // The hit at tick 79 started the cow's hurt cooldown again, so it is cleared here so that
        // the next hit lands and can debuff.
        cow.invulnerableTime = 0;
        debuff(cow, guardian, sources.mobAttack(guardian), reference(TensuraMobEffects.FRAGILITY), 0);
    }

    static Holder<MobEffect> reference(
            RegistrySupplier<MobEffect> effect) {
        return TensuraMobEffects.getReference(effect);
    }

    @Test
    void noDebuffForZeroDamageSelfHitsUnarmedPlayersOrWhenDisabled() throws Exception {
        LivingEntity guardian = spawn("netherman:guardian");
        var fragility = reference(TensuraMobEffects.FRAGILITY);
        Cow cow = target();
        cow.hurt(level.damageSources().mobAttack(guardian), 0);
        guardian.hurt(level.damageSources().mobAttack(guardian), 1);
        ServerPlayer unarmed = player(false);
        cow.hurt(level.damageSources().playerAttack(unarmed), 5);
        assertNull(cow.getEffect(reference(TensuraMobEffects.CURSE)));
        config("[mechanics]\ntensuraDebuffs = false\n");
        Cow other = target();
        other.hurt(level.damageSources().mobAttack(guardian), 1);
        assertNull(cow.getEffect(fragility));
        assertNull(guardian.getEffect(fragility));
        assertNull(other.getEffect(fragility));
    }

    @Test
    void ownedDamageIsCreditedToTheOwner() {
        LivingEntity azazel = spawn("netherman:azazel");
        LivingEntity guardian = spawn("netherman:guardian");
        Arrow arrow = spawn("minecraft:arrow");
        arrow.setOwner(azazel);
        // The source has no direct attacker; only the arrow, through its owner, points to Azazel.
        DamageSource original = level.damageSources().mobProjectile(arrow, null);
        Cow cow = target();
        CultCombat.ownedDamage(cow, original, 5, arrow);
        // The owner is resolved through the arrow: 5 * 120 / 5 = 120.
        assertEquals(5 * 120 / 5, 10000 - cow.getHealth());
        // A stored owner UUID takes precedence over the arrow's own owner: the guardian's 4x gives
        // 20.
        arrow.getPersistentData().putUUID("tensuramorecult_owner", guardian.getUUID());
        cow = target();
        CultCombat.ownedDamage(cow, original, 5, arrow);
        assertEquals(5 * 4, 10000 - cow.getHealth());
        guardian.discard();
        cow = target();
        // Once the UUID no longer finds a living entity, the hit is unscaled at 5. It does not
        // fall back to Azazel's 120.
        CultCombat.ownedDamage(cow, original, 5, arrow);
        assertEquals(5, 10000 - cow.getHealth());
    }
}
