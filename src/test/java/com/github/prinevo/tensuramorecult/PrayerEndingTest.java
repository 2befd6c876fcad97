/*
 * Checks two Azazel mechanics. First, a believer within reach regenerates Azazel with credited
 * Instant Regeneration; distance, Azazel's attack state 6 or a config switch prevent it. Second,
 * during the ending phase (Azazel attack state 10, human form boss state 111) the bosses cannot
 * lose health, gain health or die, and Azazel's regeneration is stripped. prayFor gives every
 * prayer case the same 80-tick window, with a hook to change the setup after the first tick.
 */
package com.github.prinevo.tensuramorecult;

import static org.junit.jupiter.api.Assertions.*;

import com.benji.netherman.common.entity.AzazelEntity;
import com.benji.netherman.common.entity.AzazelHumanEntity;
import com.benji.netherman.common.entity.BelieverEntity;
import io.github.manasmods.tensura.effect.template.TensuraMobEffect;
import io.github.manasmods.tensura.registry.effect.TensuraMobEffects;
import io.github.manasmods.tensura.registry.skill.ExtraSkills;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import org.junit.jupiter.api.Test;

class PrayerEndingTest extends CultTest {
    /**
     * Resolved once for the class and shared by every test in it.
     */
    static final Holder<MobEffect> REGENERATION =
            TensuraMobEffects.getReference(TensuraMobEffects.INSTANT_REGENERATION);

    /** Azazel's regeneration after 80 ticks beside a believer; the setup runs after one tick. */
    static MobEffectInstance prayFor(AzazelEntity azazel, BelieverEntity believer, Runnable setup) {
        believer.setPos(3, 0, 0);
        // Setup runs after this first tick, so anything it changes applies for the remaining 79
        // ticks of the 80.
        tick(1);
        setup.run();
        tick(79);
        return azazel.getEffect(REGENERATION);
    }

    @Test
    void prayingBelieverRegeneratesItsAzazel() {
        AzazelEntity azazel = spawn("netherman:azazel");
        BelieverEntity believer = spawn("netherman:believer");
        MobEffectInstance effect = prayFor(azazel, believer, () -> { });
        assertEquals(1, effect.getAmplifier());
        // Expected: amplifier 1 and 100 ticks, credited to the believer as Infinite Regeneration.
        assertEquals(100, effect.getDuration());
        assertEquals(new TensuraMobEffect.Credit(believer, ExtraSkills.INFINITE_REGENERATION.get()),
                TensuraMobEffect.getCredit(effect));
    }

    @Test
    void noPrayerWhenDisabledFarOrEnding() throws Exception {
        AzazelEntity azazel = spawn("netherman:azazel");
        BelieverEntity believer = spawn("netherman:believer");
        // Moving the believer to x 43 stops the prayer.
        assertNull(prayFor(azazel, believer, () -> believer.setPos(43, 0, 0)));
        assertNull(prayFor(azazel, believer, () -> azazel.getEntityData().set(AzazelEntity.ATTACK_STATE, 6)));
        // The state is reset so that only the config switch can stop the last prayer.
        azazel.getEntityData().set(AzazelEntity.ATTACK_STATE, 0);
        config("[mechanics]\nbelieverInfiniteRegeneration = false\n");
        assertNull(prayFor(azazel, believer, () -> { }));
    }

    @Test
    void endingPhaseKeepsBossesAlive() {
        AzazelEntity azazel = spawn("netherman:azazel");
        AzazelHumanEntity human = spawn("netherman:azazel_human");
        azazel.getEntityData().set(AzazelEntity.ATTACK_STATE, 10);
        human.getEntityData().set(AzazelHumanEntity.BOSS_STATE, 111);
        for (LivingEntity boss : new LivingEntity[] {azazel, human}) {
            boss.setHealth(10);
            // setHealth(0) after setHealth(10) is ignored, so health stays 10.
            boss.setHealth(0);
            assertEquals(10, boss.getHealth());
            // hurt returns false, so even 1000 damage is refused.
            assertFalse(boss.hurt(boss.damageSources().mobAttack(boss), 1000));
            // Healing is blocked too; health stays 10, not 15.
            boss.heal(5);
            assertEquals(10, boss.getHealth());
            boss.addEffect(new MobEffectInstance(REGENERATION, 100, 1));
            // A posted death event is expected to come back canceled.
            assertTrue(NeoForge.EVENT_BUS.post(new LivingDeathEvent(boss, null)).isCanceled());
        }
        // The regeneration added above is removed from Azazel after one tick.
        tick(1);
        assertNull(azazel.getEffect(REGENERATION));
        assertTrue(azazel.isAlive() && human.isAlive());
        // Outside the ending states (11 and 102 here), healing, lethal damage and death all work
        // again.
        azazel.getEntityData().set(AzazelEntity.ATTACK_STATE, 11);
        human.getEntityData().set(AzazelHumanEntity.BOSS_STATE, 102);
        azazel.heal(5);
        assertEquals(15, azazel.getHealth());
        azazel.hurt(azazel.damageSources().mobAttack(human), 1000);
        human.setHealth(0);
        assertFalse(azazel.isAlive() || human.isAlive());
    }
}
