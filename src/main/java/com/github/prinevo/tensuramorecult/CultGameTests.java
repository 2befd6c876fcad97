/*
 * Game tests that spawn entities in an empty structure, wait a few ticks, then check the health,
 * damage, EP and spiritual health values, and the combat, save-and-load and equipment behaviour
 * that CultCombat and CultEquipment give them, against CultConfig values or fixed numbers. Each
 * test schedules its checks with runAfterDelay and passes only when a scheduled block calls
 * succeed inside the timeout. Failures are reported through check and close, which add the
 * caller's stack frame to the message.
 */
package com.github.prinevo.tensuramorecult;

import com.benji.netherman.common.entity.AzazelEntity;
import com.benji.netherman.common.entity.AzazelHumanEntity;
import com.benji.netherman.common.entity.BelieverEntity;
import com.benji.netherman.init.ModEntities;
import com.benji.netherman.init.ModItems;

import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.registry.effect.TensuraMobEffects;
import io.github.manasmods.tensura.registry.item.misc.TensuraDataComponents;
import io.github.manasmods.tensura.registry.skill.ExtraSkills;
import io.github.manasmods.tensura.registry.skill.UniqueSkills;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.util.EnergyHelper;

import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * PrefixGameTestTemplate(false) makes the template name "empty" resolve as written, without the
 * class name in front of it.
 */
@GameTestHolder(TensuraMoreCult.ID)
@PrefixGameTestTemplate(false)
public final class CultGameTests {

    /**
     * Behaves differently depending on whether wrathofpaimon is loaded, so the test passes in both
     * setups.
     */
    @GameTest(template = "empty", timeoutTicks = 40)
    public static void optionalPaimon(GameTestHelper helper) {
        boolean paimonLoaded = ModList.get().isLoaded("wrathofpaimon");
        ResourceLocation paimon = ResourceLocation.parse("wrathofpaimon:paimon");
        ResourceLocation moth = ResourceLocation.parse("wrathofpaimon:moth_familiar");
        // Without the optional mod, the only requirement is that neither ID was registered; the
        // test then succeeds at once.
        if (!paimonLoaded) {
            helper.assertTrue(
                    !BuiltInRegistries.ENTITY_TYPE.containsKey(paimon)
                            && !BuiltInRegistries.ENTITY_TYPE.containsKey(moth),
                    "Optional entities unexpectedly registered");
            helper.succeed();
            return;
        }

        helper.assertTrue(
                BuiltInRegistries.ENTITY_TYPE.containsKey(paimon)
                        && BuiltInRegistries.ENTITY_TYPE.containsKey(moth),
                "Optional entity IDs missing");
        Mob paimonEntity = (Mob) helper.spawn(BuiltInRegistries.ENTITY_TYPE.get(paimon), 3, 2, 3);
        Mob mothEntity = (Mob) helper.spawn(BuiltInRegistries.ENTITY_TYPE.get(moth), 12, 2, 12);
        // Sets tickCount to 2 and fires CultCombat's post-tick handler by hand, so the moth goes
        // through that handler once before its AI is switched off.
        mothEntity.tickCount = 2;
        CultCombat.afterTick(new EntityTickEvent.Post(mothEntity));
        paimonEntity.setNoAi(true);
        mothEntity.setNoAi(true);

        // The five-tick delay lets the spawned mobs pick up their scaled attributes before
        // anything is measured.
        helper.runAfterDelay(5L, () -> {
            // The expected value is passed through sanitizeValue, which clamps it to the
            // MAX_HEALTH range. A large base times the scale is therefore compared with the capped
            // figure, not the raw product.
            close(helper, paimonEntity.getMaxHealth(), Attributes.MAX_HEALTH.value()
                    .sanitizeValue(paimonEntity.getAttributeBaseValue(Attributes.MAX_HEALTH)
                            * CultConfig.PAIMON_HEALTH_SCALE.get()));
            close(helper, mothEntity.getMaxHealth(), Attributes.MAX_HEALTH.value()
                    .sanitizeValue(mothEntity.getAttributeBaseValue(Attributes.MAX_HEALTH)
                            * CultConfig.MOTH_HEALTH_SCALE.get()));
            close(helper, paimonEntity.getAttributeValue(TensuraMoreCult.DAMAGE_MULTIPLIER), CultConfig.PAIMON_DAMAGE_SCALE.get());
            close(helper, mothEntity.getAttributeValue(TensuraMoreCult.DAMAGE_MULTIPLIER), CultConfig.MOTH_DAMAGE_SCALE.get());
            close(helper, EnergyHelper.getBaseMaxEP(paimonEntity), CultConfig.PAIMON_EP.get());
            close(helper, EnergyHelper.getBaseMaxEP(mothEntity), CultConfig.MOTH_EP.get());
            close(helper, paimonEntity.getAttributeValue(TensuraAttributes.MAX_SPIRITUAL_HEALTH), CultConfig.PAIMON_SPIRITUAL_HEALTH.get());
            close(helper, mothEntity.getAttributeValue(TensuraAttributes.MAX_SPIRITUAL_HEALTH), CultConfig.MOTH_SPIRITUAL_HEALTH.get());

            // Raising the base afterwards shows that max health follows base times scale and is
            // not a fixed number. For example, a base of 500 with a scale of 2 gives 1000. No
            // clamping is applied here.
            paimonEntity.getAttribute(Attributes.MAX_HEALTH).setBaseValue(500D);
            close(helper, paimonEntity.getMaxHealth(), 500D * CultConfig.PAIMON_HEALTH_SCALE.get());
            mothEntity.getAttribute(Attributes.MAX_HEALTH).setBaseValue(20D);
            close(helper, mothEntity.getMaxHealth(), 20D * CultConfig.MOTH_HEALTH_SCALE.get());

            // The moth is set to half of its max health, and applyAttributes is then called twice.
            // Current health must stay unchanged, so repeated application may neither heal nor
            // rescale it.
            mothEntity.getAttribute(Attributes.MAX_HEALTH).setBaseValue(50D);
            mothEntity.setHealth((float) (mothEntity.getMaxHealth() / 2D));
            float currentHealth = mothEntity.getHealth();
            CultCombat.applyAttributes(mothEntity);
            CultCombat.applyAttributes(mothEntity);
            close(helper, mothEntity.getHealth(), currentHealth);

            // Save-and-load round trip: a fresh entity loaded from the tag and passed through
            // applyAttributes must keep the same health and max health, not gain the scale a
            // second time.
            CompoundTag tag = new CompoundTag();
            mothEntity.saveWithoutId(tag);
            LivingEntity restored = (LivingEntity) mothEntity.getType().create(helper.getLevel());
            check(helper, restored != null);
            restored.load(tag);
            CultCombat.applyAttributes(restored);
            close(helper, restored.getHealth(), currentHealth);
            close(helper, restored.getMaxHealth(), mothEntity.getMaxHealth());

            // The cow has 1000 health, so none of the hits below kill it, and each loss can be
            // read off as a difference.
            Cow target = helper.spawn(EntityType.COW, 8, 2, 8);
            target.setNoAi(true);
            target.getAttribute(Attributes.MAX_HEALTH).setBaseValue(1000D);
            target.setHealth(1000F);
            target.hurt(helper.getLevel().damageSources().mobAttack(mothEntity), 5F);
            // A 5-point melee hit must arrive multiplied by the moth's scale. For example, a scale
            // of 1.5 gives a loss of 7.5.
            close(helper, 1000F - target.getHealth(), 5D * CultConfig.MOTH_DAMAGE_SCALE.get());

            // invulnerableTime is cleared so that the next hit is not cut down by the cow's
            // invulnerability window after the previous hit.
            target.invulnerableTime = 0;
            // The arrow is never added to the level. It only serves as the direct source, with the
            // moth as owner, so projectile damage must also use the moth's multiplier.
            var projectile = new Arrow(EntityType.ARROW, helper.getLevel());
            projectile.setOwner(mothEntity);
            float beforeProjectile = target.getHealth();
            target.hurt(helper.getLevel().damageSources().mobProjectile(projectile, mothEntity), 3F);
            close(helper, beforeProjectile - target.getHealth(), 3D * CultConfig.MOTH_DAMAGE_SCALE.get());

            target.invulnerableTime = 0;
            float beforePaimon = target.getHealth();
            // Paimon's hit must use Paimon's own damage scale, not the moth's.
            target.hurt(helper.getLevel().damageSources().mobAttack(paimonEntity), 4F);
            close(helper, beforePaimon - target.getHealth(), 4D * CultConfig.PAIMON_DAMAGE_SCALE.get());
            helper.succeed();
        });
    }

    /**
     * Checks the netherman bosses against fixed values, and the believer's effect on Azazel over
     * time. The checks run at ticks 5, 85 and 200, inside a 250-tick timeout, and only the last
     * block calls succeed.
     */
    @GameTest(template = "empty", timeoutTicks = 250)
    public static void compatibility(GameTestHelper helper) {
        AzazelEntity azazel = helper.spawn(ModEntities.AZAZEL.get(), 3, 2, 3);
        AzazelHumanEntity azazelHuman = helper.spawn(ModEntities.AZAZEL_HUMAN.get(), 12, 2, 12);
        BelieverEntity believer = helper.spawn(ModEntities.BELIEVER.get(), 5, 2, 3);
        azazel.setNoAi(true);
        azazelHuman.setNoAi(true);
        believer.setNoAi(true);

        helper.runAfterDelay(5L, () -> {
            close(helper, azazel.getMaxHealth(), 5000D);
            close(helper, azazelHuman.getMaxHealth(), 10000D);
            close(helper, azazel.getAttributeValue(Attributes.ATTACK_DAMAGE), 120D);
            close(helper, azazelHuman.getAttributeValue(Attributes.ATTACK_DAMAGE), 180D);
            close(helper, EnergyHelper.getBaseMaxEP(azazel), 1_000_000D);
            close(helper, EnergyHelper.getBaseMaxEP(azazelHuman), 2_000_000D);
            // The human form must hold Greed and have Pride in its active preset, and neither form
            // may have Ultraspeed Regeneration.
            check(helper, SkillAPI.getSkillsFrom(azazelHuman).getSkill(UniqueSkills.GREED.get()).isPresent());
            check(helper, TensuraStorages.getAbilityFrom(azazelHuman).isAbilityInActivePreset(UniqueSkills.PRIDE.get()));
            check(helper, SkillAPI.getSkillsFrom(azazel).getSkill(ExtraSkills.ULTRASPEED_REGENERATION.get()).isEmpty());
            check(helper, SkillAPI.getSkillsFrom(azazelHuman).getSkill(ExtraSkills.ULTRASPEED_REGENERATION.get()).isEmpty());

            // Half health, then two applyAttributes calls: max health must stay at 5000 and
            // current health at 2500.
            azazel.setHealth(2500F);
            CultCombat.applyAttributes(azazel);
            CultCombat.applyAttributes(azazel);
            close(helper, azazel.getMaxHealth(), 5000D);
            close(helper, azazel.getHealth(), 2500D);
            CompoundTag tag = new CompoundTag();
            azazel.save(tag);
            var restored = ModEntities.AZAZEL.get().create(helper.getLevel());
            check(helper, restored != null);
            restored.load(tag);
            // load takes the saved UUID as well, so the copy is given a new one.
            restored.setUUID(UUID.randomUUID());
            CultCombat.applyAttributes(restored);
            close(helper, restored.getMaxHealth(), 5000D);
            close(helper, restored.getHealth(), 2500D);

            ItemStack spear = new ItemStack(ModItems.AZAZEL_SPEAR.get());
            // The spear starts with a max EP of 0. Both max EP and EP durability are then expected
            // to become positive once an item entity holding it is added to the level.
            spear.set(TensuraDataComponents.MAX_EP.get(), 0D);
            // The spear's EP is expected to be filled in once its item entity joins the level.
            var dropped = new ItemEntity(helper.getLevel(), azazel.getX(), azazel.getY(), azazel.getZ(), spear);
            helper.getLevel().addFreshEntity(dropped);
            check(helper, spear.getOrDefault(TensuraDataComponents.MAX_EP.get(), 0D) > 0D);
            check(helper, spear.getOrDefault(TensuraDataComponents.EP_DURABILITY.get(), 0D) > 0D);

            // A one-element array serves as a mutable total inside the lambda. It adds up only
            // ADD_VALUE attack damage modifiers for the main hand.
            double[] spearDamage = {0D};
            spear.forEachModifier(EquipmentSlot.MAINHAND, (attribute, modifier) -> {
                if (attribute.equals(Attributes.ATTACK_DAMAGE) && modifier.operation() == AttributeModifier.Operation.ADD_VALUE)
                    spearDamage[0] += modifier.amount();
            });
            check(helper, spearDamage[0] >= 90D);
            // initialize must keep an EP value that is already set, here 1,234,567, and not
            // overwrite it.
            spear.set(TensuraDataComponents.EP.get(), 1_234_567D);
            CultEquipment.initialize(helper.getLevel(), spear);
            close(helper, spear.getOrDefault(TensuraDataComponents.EP.get(), 0D), 1_234_567D);

            ItemStack helmet = new ItemStack(ModItems.AZAZEL_HELMET.get());
            // The damage fraction is recorded before initialize. Afterwards the fraction must
            // match within 0.005 even if max durability grows. For example, 200 of 400 should
            // become about 500 of 1000.
            helmet.setDamageValue(helmet.getMaxDamage() / 2);
            double damageFraction = helmet.getDamageValue() / (double) helmet.getMaxDamage();
            var benchmarkItem = BuiltInRegistries.ITEM.get(ResourceLocation.parse("tensura:hihiirokane_helmet"));
            ItemStack benchmark = new ItemStack(benchmarkItem);
            CultEquipment.initialize(helper.getLevel(), helmet);
            check(helper, helmet.getMaxDamage() >= benchmark.getMaxDamage());
            check(helper, Math.abs((double) helmet.getDamageValue() / helmet.getMaxDamage() - damageFraction) < 0.005D);
        });

        // At tick 85, while the believer is alive, Azazel must have Instant Regeneration at
        // amplifier 1. The believer is then removed.
        helper.runAfterDelay(85L, () -> {
            MobEffectInstance effect = azazel.getEffect(TensuraMobEffects.getReference(TensuraMobEffects.INSTANT_REGENERATION));
            check(helper, effect != null && effect.getAmplifier() == 1);
            believer.discard();
        });

        // After the believer is gone, the effect must be absent or back to amplifier 0.
        helper.runAfterDelay(200L, () -> {
            MobEffectInstance effect = azazel.getEffect(TensuraMobEffects.getReference(TensuraMobEffects.INSTANT_REGENERATION));
            check(helper, effect == null || effect.getAmplifier() == 0);
            // With ATTACK_STATE at 9 and BOSS_STATE at 100, setting health to 1 and then 0 must
            // leave each boss alive with positive health.
            azazel.getEntityData().set(AzazelEntity.ATTACK_STATE, 9);
            azazel.setHealth(1F);
            azazel.setHealth(0F);
            check(helper, azazel.isAlive() && azazel.getHealth() > 0F);
            azazelHuman.getEntityData().set(AzazelHumanEntity.BOSS_STATE, 100);
            azazelHuman.setHealth(1F);
            azazelHuman.setHealth(0F);
            check(helper, azazelHuman.isAlive() && azazelHuman.getHealth() > 0F);
            helper.succeed();
        });
    }

    /**
     * skip(1) drops check's own frame, so the message names the test line that made the call.
     */
    private static void check(GameTestHelper helper, boolean condition) {
        helper.assertTrue(condition, "Assertion failed at " + StackWalker.getInstance().walk(frames -> frames.skip(1).findFirst().orElseThrow()));
    }

    /**
     * Uses an absolute tolerance of 0.01: an expected 7.5 against an actual 7.504 passes, but 7.52
     * fails.
     */
    private static void close(GameTestHelper helper, double actual, double expected) {
        helper.assertTrue(Math.abs(actual - expected) < 0.01D, "Expected " + expected + ", got " + actual + " at " + StackWalker.getInstance().walk(frames -> frames.skip(1).findFirst().orElseThrow()));
    }

    private CultGameTests() {
    }
}
