/*
 * Checks the stats the mod gives cult and Paimon mobs when they join a level: health, attack and
 * armor scaled from their bases, plus a damage multiplier. It checks that mob-level config scales
 * change ordinary mobs but not Azazel's multiplier. The share of health a mob has left must
 * survive reapplying the attributes and saving and loading the entity. reload round-trips an
 * entity through NBT into a new, unadded instance of the same type.
 */
package com.github.prinevo.tensuramorecult;

import static org.junit.jupiter.api.Assertions.*;

import com.benji.netherman.common.entity.AzazelEntity;
import com.benji.netherman.common.entity.AzazelHumanEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.Test;

class StatsTest extends CultTest {
    static <E extends LivingEntity> E reload(E entity) {
        CompoundTag tag = new CompoundTag();
        entity.save(tag);
        @SuppressWarnings("unchecked")
        E copy = (E) entity.getType().create(level);
        copy.load(tag);
        return copy;
    }

    @Test
    void cultMobsAreScaledOnJoin() {
        AzazelEntity azazel = spawn("netherman:azazel");
        AzazelHumanEntity human = spawn("netherman:azazel_human");
        Mob guardian = spawn("netherman:guardian");
        // Health is filled to the new 5000 maximum at join.
        assertEquals(5000, azazel.getMaxHealth());
        assertEquals(5000, azazel.getHealth());
        // Expected attack is 60 * 2 = 120, and armor below is 20 * 3 = 60. A tolerance is used
        // because attribute values are doubles.
        assertEquals(60 * 2, azazel.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-9);
        assertEquals(20 * 3, azazel.getAttributeValue(Attributes.ARMOR), 1e-9);
        assertEquals(10000, human.getMaxHealth());
        assertEquals(60 * 3, human.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-9);
        assertEquals(80 * 5, guardian.getMaxHealth());
        assertEquals(4, guardian.getAttributeValue(TensuraMoreCult.DAMAGE_MULTIPLIER));
    }

    @Test
    void mobScalesApplyToMobsAndNotToBossDamage() throws Exception {
        config("[mobs]\nhealthScale = 2.0\ndamageScale = 0.5\n");
        Mob guardian = spawn("netherman:guardian");
        AzazelEntity azazel = spawn("netherman:azazel");
        // healthScale 2.0 doubles the guardian's 400 health to 800, and damageScale 0.5 halves its
        // multiplier from 4 to 2.
        assertEquals(80 * 5 * 2, guardian.getMaxHealth());
        assertEquals(2, guardian.getAttributeValue(TensuraMoreCult.DAMAGE_MULTIPLIER));
        // Azazel's multiplier stays at 1 under the same damageScale.
        assertEquals(1, azazel.getAttributeValue(TensuraMoreCult.DAMAGE_MULTIPLIER));
    }

    @Test
    void healthFractionSurvivesReapplyAndReload() {
        AzazelEntity azazel = spawn("netherman:azazel");
        // This is half of 5000, the fraction that must be kept.
        azazel.setHealth(2500);
        CultCombat.applyAttributes(azazel);
        // Applying twice must not compound the scaling or move the health.
        CultCombat.applyAttributes(azazel);
        AzazelEntity copy = reload(azazel);
        // Adding the copy runs the join scaling again, which must keep 2500 of 5000 rather than
        // refill it.
        level.addFreshEntity(copy);
        assertEquals(5000, copy.getMaxHealth());
        assertEquals(2500, copy.getHealth());
        Mob guardian = spawn("netherman:guardian");
        guardian.setHealth(100);
        CultCombat.applyAttributes(guardian);
        // The guardian keeps 100 of its 400.
        assertEquals(100, guardian.getHealth());
    }

    @Test
    void paimonAndMothScaleTheirBase() {
        Mob paimon = spawn("wrathofpaimon:paimon");
        Mob moth = spawn("wrathofpaimon:moth_familiar");
        assertEquals(400 * 20, paimon.getMaxHealth());
        assertEquals(400 * 20, paimon.getHealth());
        // Paimon's health is 20 times its base of 400, and its multiplier is 12. The moth's health
        // is 4 times 30, with a multiplier of 6.
        assertEquals(12, paimon.getAttributeValue(TensuraMoreCult.DAMAGE_MULTIPLIER));
        assertEquals(30 * 4, moth.getMaxHealth());
        assertEquals(6, moth.getAttributeValue(TensuraMoreCult.DAMAGE_MULTIPLIER));
        paimon.getAttribute(Attributes.MAX_HEALTH).setBaseValue(500);
        // Raising the base afterwards raises the maximum to 500 * 20, so the scaling follows the
        // base rather than fixing one value.
        assertEquals(500 * 20, paimon.getMaxHealth());
    }

    @Test
    void mothHealthIsRestoredOnLoadUpToItsMax() {
        Mob moth = spawn("wrathofpaimon:moth_familiar");
        moth.setHealth(90);
        // A moth at 90 of its 120 keeps 90 through a save and load.
        assertEquals(90, reload(moth).getHealth());
        moth.setHealth(120);
        CompoundTag tag = new CompoundTag();
        moth.save(tag);
        // The saved health is raised to 500, above the moth's 120 maximum.
        tag.putFloat("Health", 500);
        Mob copy = (Mob) moth.getType().create(level);
        copy.load(tag);
        // On load, the health is capped at the 120 maximum.
        assertEquals(120, copy.getHealth());
    }
}
