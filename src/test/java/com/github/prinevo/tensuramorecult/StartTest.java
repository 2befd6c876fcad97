/*
 * Checks what the mod registers at start and how its server config is read. The damage_multiplier
 * attribute defaults to 1 and is bounded to 0 through 1000. It is added to the default attributes
 * of the mod's cult types, but not to vanilla ones, and attack damage is added at 0 only where a
 * type lacks it. A TOML file with several sections is loaded, and each config value is read back,
 * including corrected and absent keys.
 */
package com.github.prinevo.tensuramorecult;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import org.junit.jupiter.api.Test;

class StartTest extends CultTest {
    @SuppressWarnings("unchecked")
    static AttributeSupplier defaults(String id) {
        // The unchecked cast assumes the id names a living entity type.
        return DefaultAttributes.getSupplier((EntityType<? extends LivingEntity>)
                BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(id)));
    }

    @Test
    void modRegistersDamageMultiplierOnCultTypesOnly() {
        var multiplier = BuiltInRegistries.ATTRIBUTE.get(TensuraMoreCult.id("damage_multiplier"));
        assertSame(TensuraMoreCult.DAMAGE_MULTIPLIER.value(), multiplier);
        assertEquals(1, multiplier.getDefaultValue());
        // Sanitizing clamps to 0 through 1000: -5 becomes 0 and 5000 becomes 1000.
        assertEquals(0, multiplier.sanitizeValue(-5));
        assertEquals(1000, multiplier.sanitizeValue(5000));
        assertEquals(1, defaults("netherman:guardian").getBaseValue(TensuraMoreCult.DAMAGE_MULTIPLIER));
        assertEquals(1, defaults("wrathofpaimon:moth_familiar").getBaseValue(TensuraMoreCult.DAMAGE_MULTIPLIER));
        assertFalse(defaults("minecraft:cow").hasAttribute(TensuraMoreCult.DAMAGE_MULTIPLIER));
        // Attack damage is added at 0 where missing and left alone where present.
        assertEquals(0, defaults("netherman:trader").getBaseValue(Attributes.ATTACK_DAMAGE));
        assertEquals(8, defaults("netherman:guardian").getBaseValue(Attributes.ATTACK_DAMAGE));
    }

    @Test
    void serverConfigIsReadBySection() throws Exception {
        config("""
                [bosses]
                azazelHealth = 6000.0
                [bosses.skills]
                humanGreed = false
                greedSkillId = "tensura:pride"
                [mobs]
                healthScale = 500.0
                [mechanics]
                tensuraDebuffs = false
                """);
        assertEquals(6000, CultConfig.AZAZEL_HEALTH.get());
        assertFalse(CultConfig.HUMAN_GREED.get());
        assertEquals("tensura:pride", CultConfig.GREED_SKILL_ID.get());
        // healthScale 500 is out of range and comes back as 100.
        assertEquals(100, CultConfig.MOB_HEALTH_SCALE.get(), "out of range is corrected");
        assertFalse(CultConfig.DEBUFFS.get());
        assertEquals(10000, CultConfig.HUMAN_HEALTH.get(), "absent key keeps its default");
        assertTrue(CultConfig.AZAZEL_GREED.get());
    }
}
