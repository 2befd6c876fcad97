/*
 * Checks the Tensura existence values (EP, aura, magicule, spiritual health) and the skills the
 * mod gives cult mobs, which are set two ticks after they join. It also checks what a rejoin under
 * a changed config refills, caps or leaves alone. toggledFree is the shared check that a skill is
 * learned, toggled on and flagged NoMagiculeCost.
 */
package com.github.prinevo.tensuramorecult;

import static org.junit.jupiter.api.Assertions.*;

import com.benji.netherman.common.entity.AzazelHumanEntity;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.SkillHelper;
import io.github.manasmods.tensura.ability.TensuraSkillInstance;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.registry.skill.ExtraSkills;
import io.github.manasmods.tensura.registry.skill.UniqueSkills;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.util.EnergyHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import org.junit.jupiter.api.Test;

class ExistenceTest extends CultTest {
    static ManasSkill skill(String id) {
        return SkillAPI.getSkillRegistry().get(ResourceLocation.parse(id));
    }

    static boolean toggledFree(LivingEntity entity, ManasSkill skill) {
        var instance = SkillAPI.getSkillsFrom(entity).getSkill(skill);
        // isPresent is checked first, so get is only reached when the skill exists.
        return instance.isPresent() && instance.get().isToggled()
                && instance.get().getOrCreateTag().getBoolean("NoMagiculeCost");
    }

    @Test
    void energyIsSetTwoTicksAfterJoinAndCappedOnRejoin() throws Exception {
        Mob guardian = spawn("netherman:guardian");
        var existence = TensuraStorages.getExistenceFrom(guardian);
        tick(1);
        // After one tick, nothing is set yet. The values appear on the second tick.
        assertEquals(0, EnergyHelper.getBaseMaxEP(guardian));
        tick(1);
        // The guardian's 9000 EP is split evenly: 4500 aura and 4500 magicule.
        assertEquals(9000, EnergyHelper.getBaseMaxEP(guardian));
        assertEquals(4500, existence.getAura());
        assertEquals(4500, existence.getMagicule());
        assertEquals(2600, existence.getSpiritualHealth());
        assertEquals(2600, guardian.getAttributeValue(TensuraAttributes.MAX_SPIRITUAL_HEALTH));
        existence.setAura(1000);
        // Aura is lowered before the rejoin so that a refill would show.
        config("[mobs]\nepScale = 0.5\nspiritualHealthScale = 2.0\n");
        level.addFreshEntity(guardian);
        // After a rejoin, a single tick is enough for the new maximum to apply.
        tick(1);
        // epScale 0.5 halves 9000 to 4500.
        assertEquals(4500, EnergyHelper.getBaseMaxEP(guardian));
        assertEquals(1000, existence.getAura(), "not refilled");
        // Magicule is above the new half maximum of 4500, so it is cut to 2250. The lowered aura
        // of 1000 is below the cap and stays.
        assertEquals(2250, existence.getMagicule(), "capped");
        // spiritualHealthScale 2.0 does not raise the current 2600.
        assertEquals(2600, existence.getSpiritualHealth(), "not refilled");
    }

    @Test
    void bossSkillsFollowTheConfig() throws Exception {
        AzazelHumanEntity human = spawn("netherman:azazel_human");
        tick(2);
        var ability = TensuraStorages.getAbilityFrom(human);
        assertTrue(toggledFree(human, UniqueSkills.GREED.get()));
        assertTrue(ability.isAbilityInActivePreset(UniqueSkills.GREED.get()));
        assertTrue(ability.isAbilityInActivePreset(UniqueSkills.PRIDE.get()));
        assertTrue(toggledFree(human, skill("tensura:wind_attack_resistance")));
        // The resistance is toggled on for free but is not put in the active preset, unlike Greed
        // and Pride.
        assertFalse(ability.isAbilityInActivePreset(skill("tensura:wind_attack_resistance")));
        // The list holds an unknown id and a blank entry. The assertions show that neither stops
        // heat_resistance from being given.
        config("""
                [bosses.skills]
                humanGreed = false
                resistanceSkillIds = "tensura:no_such_resistance, ,tensura:heat_resistance"
                """);
        level.addFreshEntity(human);
        tick(1);
        var skills = SkillAPI.getSkillsFrom(human);
        // Turning humanGreed off on rejoin removes the Greed the human already had, while Pride
        // stays.
        assertTrue(skills.getSkill(UniqueSkills.GREED.get()).isEmpty());
        assertTrue(skills.getSkill(UniqueSkills.PRIDE.get()).isPresent());
        assertTrue(toggledFree(human, skill("tensura:heat_resistance")));
    }

    @Test
    void existenceDataSkillsAreLearnedAndUltraspeedRegenerationNever() {
        Mob guardian = spawn("netherman:guardian");
        Mob welcomer = spawn("netherman:welcomer");
        // Ultraspeed Regeneration is learned before setup runs, and setup is expected to remove
        // it.
        SkillHelper.learnSkill(guardian, new TensuraSkillInstance(ExtraSkills.ULTRASPEED_REGENERATION.get()));
        tick(2);
        assertTrue(toggledFree(guardian, ExtraSkills.INFINITE_REGENERATION.get()));
        assertTrue(SkillAPI.getSkillsFrom(guardian).getSkill(ExtraSkills.ULTRASPEED_REGENERATION.get()).isEmpty());
        // The welcomer gets no Infinite Regeneration, unlike the guardian.
        assertTrue(SkillAPI.getSkillsFrom(welcomer).getSkill(ExtraSkills.INFINITE_REGENERATION.get()).isEmpty());
    }
}
