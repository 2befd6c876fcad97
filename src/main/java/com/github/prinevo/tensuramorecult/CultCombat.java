/*
 * Rebalances cult mobs and their projectiles, and keeps some of them alive while they are in the
 * states ending() checks. Entities whose name() is a key of CultBalance.MOBS get attribute
 * modifiers when they join the level and are queued in PENDING. afterTick then sets their
 * existence energy and skills once they reach tick 2. The heal, death, tick and incoming-damage
 * handlers read ending() to block healing, dying and all incoming damage while it holds. The two
 * damage handlers scale hits by attacker kind and apply debuffs, with NEXT_DEBUFF enforcing a
 * per-target cooldown.
 */
package com.github.prinevo.tensuramorecult;

import com.benji.netherman.common.entity.AzazelEntity;
import com.benji.netherman.common.entity.AzazelHumanEntity;
import com.benji.netherman.common.entity.BelieverEntity;
import com.github.prinevo.tensuramorecult.mixin.BelieverAccessor;

import dev.architectury.registry.registries.RegistrySupplier;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.impl.SkillStorage;
import io.github.manasmods.tensura.ability.SkillHelper;
import io.github.manasmods.tensura.ability.TensuraSkillInstance;
import io.github.manasmods.tensura.data.existence.EntityExistenceData;
import io.github.manasmods.tensura.effect.template.TensuraMobEffect;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.registry.data.TensuraCustomData;
import io.github.manasmods.tensura.registry.effect.TensuraMobEffects;
import io.github.manasmods.tensura.registry.skill.ExtraSkills;
import io.github.manasmods.tensura.registry.skill.UniqueSkills;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ability.AbilitySlot;
import io.github.manasmods.tensura.storage.ability.IAbility;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.util.EnergyHelper;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public final class CultCombat {
    /**
     * Living cult mobs that have their attributes but not yet their existence data and skills.
     * Weak keys let unloaded entities drop out without explicit removal, and afterTick removes
     * each entry the first time it handles it.
     */
    private static final Set<LivingEntity> PENDING =
            Collections.newSetFromMap(new WeakHashMap<>());
    /**
     * Per target, the game time before which damage() applies no further debuff. Weak keys keep
     * dead or unloaded targets from piling up.
     */
    private static final Map<LivingEntity, Long> NEXT_DEBUFF = new WeakHashMap<>();

    private CultCombat() {
    }

    /**
     * Returns the bare path for netherman types (for example "azazel"), the full id for
     * wrathofpaimon types (for example "wrathofpaimon:paimon"), and an empty string for every
     * other namespace. CultBalance.MOBS lookups therefore mix both key forms, and a path like
     * "azazel_spike" from another namespace can never match.
     */
    public static String name(Entity entity) {
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
        return id.getNamespace().equals("netherman") ? id.getPath()
                : id.getNamespace().equals("wrathofpaimon") ? id.toString() : "";
    }

    public static boolean boss(Entity entity) {
        return entity instanceof AzazelEntity || entity instanceof AzazelHumanEntity;
    }

    /**
     * Azazel counts when ATTACK_STATE is 6 through 10 inclusive, and the human form only for
     * BOSS_STATE 100, 101, 110 or 111. Every other entity returns false, so all ending() checks
     * elsewhere are no-ops for non-bosses.
     */
    public static boolean ending(Entity entity) {
        if (entity instanceof AzazelEntity azazel) {
            int state = azazel.getEntityData().get(AzazelEntity.ATTACK_STATE);
            return state >= 6 && state <= 10;
        }
        if (entity instanceof AzazelHumanEntity human) {
            int state = human.getEntityData().get(AzazelHumanEntity.BOSS_STATE);
            return state == 100 || state == 101 || state == 110 || state == 111;
        }
        return false;
    }

    /**
     * Registers DAMAGE_MULTIPLIER on every netherman type and on any type whose full id is a MOBS
     * key. It also adds ATTACK_DAMAGE with base 0 where absent. stat() and multiply() return early
     * when an attribute instance is missing, so this registration is what gives them something to
     * modify.
     */
    public static void attributes(EntityAttributeModificationEvent event) {
        for (EntityType<? extends LivingEntity> type : event.getTypes()) {
            ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(type);
            if (!id.getNamespace().equals("netherman")
                    && !CultBalance.MOBS.containsKey(id.toString())) {
                continue;
            }
            event.add(type, TensuraMoreCult.DAMAGE_MULTIPLIER);
            if (!event.has(type, Attributes.ATTACK_DAMAGE)) {
                event.add(type, Attributes.ATTACK_DAMAGE, 0);
            }
        }
    }

    /**
     * Runs at LOWEST priority, after other listeners, and only on the server. Existence setup is
     * deferred to afterTick, while attributes are applied right away.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void join(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) {
            return;
        }
        if (event.getEntity() instanceof LivingEntity living
                && CultBalance.MOBS.containsKey(name(living))) {
            applyAttributes(living);
            PENDING.add(living);
        }
        // Player-fired cult projectiles copy the shooter's attack damage into persistent data
        // while a CultEquipment weapon is in the main hand. incoming() and damage() later read
        // that value to recognise and scale weapon hits.
        if (event.getEntity() instanceof Projectile projectile
                && cultProjectile(projectile)
                && projectile.getOwner() instanceof Player player
                && CultEquipment.weapon(player.getMainHandItem())) {
            projectile.getPersistentData().putDouble(
                    "tensuramorecult_weapon_attack", player.getAttributeValue(Attributes.ATTACK_DAMAGE));
        }
    }

    /**
     * Reads the default base value of an attribute from the supplier registered for
     * tensura:hinata_sakaguchi. Boss armor, attack and regeneration stats are multiples of these
     * values.
     */
    private static double hinata(Holder<Attribute> attribute) {
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(
                ResourceLocation.parse("tensura:hinata_sakaguchi"));
        return DefaultAttributes.getSupplier((EntityType<? extends LivingEntity>) type)
                .getBaseValue(attribute);
    }

    /**
     * Makes the attribute reach an absolute target by adding a flat modifier of desired minus
     * base. For base 20 and desired 500 the modifier is +480. The old modifier with the same id is
     * removed first, so repeated joins replace rather than stack. Other modifiers on the attribute
     * still apply on top.
     */
    private static void stat(
            LivingEntity entity, Holder<Attribute> attribute, double desired, String key) {
        var instance = entity.getAttribute(attribute);
        if (instance == null) {
            return;
        }
        ResourceLocation id = TensuraMoreCult.id(key);
        instance.removeModifier(id);
        instance.addPermanentModifier(new AttributeModifier(
                id, desired - instance.getBaseValue(), AttributeModifier.Operation.ADD_VALUE));
    }

    /**
     * Bosses take absolute health from config. Other mobs use base health × profile health
     * multiplier × MOB_HEALTH_SCALE, so base 40 with multipliers 2 and 1.5 gives 120. Boss damage
     * scale skips MOB_DAMAGE_SCALE. Wrathofpaimon entries take the relative path in
     * applyPaimonAttributes instead.
     */
    public static void applyAttributes(LivingEntity entity) {
        var profile = CultBalance.MOBS.get(name(entity));
        if (profile == null) {
            return;
        }
        if (name(entity).startsWith("wrathofpaimon:")) {
            applyPaimonAttributes(entity);
            return;
        }
        // Max health and current health are captured before the health modifier changes the
        // maximum, so current health can be carried over to the new maximum through
        // CultBalance.rescaleHealth.
        float oldMaximum = entity.getMaxHealth();
        float health = entity.getHealth();
        boolean human = entity instanceof AzazelHumanEntity;
        double maximum = boss(entity)
                ? (human ? CultConfig.HUMAN_HEALTH : CultConfig.AZAZEL_HEALTH).get()
                : entity.getAttributeBaseValue(Attributes.MAX_HEALTH)
                        * profile.healthMultiplier() * CultConfig.MOB_HEALTH_SCALE.get();
        double damageScale = boss(entity) ? profile.damageMultiplier()
                : profile.damageMultiplier() * CultConfig.MOB_DAMAGE_SCALE.get();
        stat(entity, Attributes.MAX_HEALTH, maximum, "health");
        stat(entity, TensuraMoreCult.DAMAGE_MULTIPLIER, damageScale, "damage_scale");
        // Only the two Azazel forms get stats derived from the hinata_sakaguchi defaults. Attack
        // uses the damage config factor, and the other five attributes share the stats factor.
        if (boss(entity)) {
            double stats = human ? CultConfig.HUMAN_STATS.get() : CultConfig.AZAZEL_STATS.get();
            double damage = human ? CultConfig.HUMAN_DAMAGE.get() : CultConfig.AZAZEL_DAMAGE.get();
            stat(entity, Attributes.ATTACK_DAMAGE, hinata(Attributes.ATTACK_DAMAGE) * damage, "attack");
            stat(entity, Attributes.ARMOR, hinata(Attributes.ARMOR) * stats, "armor");
            stat(entity, TensuraAttributes.PRESENCE_SENSE,
                    hinata(TensuraAttributes.PRESENCE_SENSE) * stats, "presence");
            stat(entity, TensuraAttributes.SPIRITUAL_HEALTH_REGENERATION,
                    hinata(TensuraAttributes.SPIRITUAL_HEALTH_REGENERATION) * stats, "spiritual_regeneration");
            stat(entity, TensuraAttributes.AURA_REGENERATION_MULTIPLIER,
                    hinata(TensuraAttributes.AURA_REGENERATION_MULTIPLIER) * stats, "aura_regeneration");
            stat(entity, TensuraAttributes.MAGICULE_REGENERATION_MULTIPLIER,
                    hinata(TensuraAttributes.MAGICULE_REGENERATION_MULTIPLIER) * stats,
                    "magicule_regeneration");
        }
        // Health is left untouched during ending() states and for entities already at zero health.
        if (!ending(entity) && health > 0) {
            entity.setHealth(CultBalance.rescaleHealth(health, oldMaximum, entity.getMaxHealth()));
        }
    }

    /**
     * ADD_MULTIPLIED_BASE with scale − 1 adds base × (scale − 1), so with no other modifiers the
     * result is base × scale. For example, scale 3 on base 10 adds 20 for 30, and scale 1 adds
     * nothing. The fixed id keeps repeated calls from stacking.
     */
    private static void multiply(
            LivingEntity entity, Holder<Attribute> attribute, double scale,
            String key) {
        var instance = entity.getAttribute(attribute);
        if (instance == null) {
            return;
        }
        ResourceLocation id = TensuraMoreCult.id(key);
        instance.removeModifier(id);
        instance.addPermanentModifier(new AttributeModifier(
                id, scale - 1, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
    }

    /**
     * Scales wrathofpaimon entities relative to their own base values. Paimon itself uses the
     * PAIMON settings and every other wrathofpaimon entry uses the MOTH settings. The modifier
     * keys are the same ones stat() uses, so each entity carries one modifier per key whichever
     * path applied it.
     */
    private static void applyPaimonAttributes(LivingEntity entity) {
        boolean paimon = name(entity).equals("wrathofpaimon:paimon");
        float oldMaximum = entity.getMaxHealth();
        float health = entity.getHealth();
        double stats = paimon ? CultConfig.PAIMON_STATS.get() : CultConfig.MOTH_STATS.get();
        multiply(entity, Attributes.MAX_HEALTH,
                paimon ? CultConfig.PAIMON_HEALTH_SCALE.get() : CultConfig.MOTH_HEALTH_SCALE.get(),
                "health");
        // The damage multiplier is still set as an absolute value via stat(), unlike the relative
        // health and stat scaling around it.
        stat(entity, TensuraMoreCult.DAMAGE_MULTIPLIER,
                paimon ? CultConfig.PAIMON_DAMAGE_SCALE.get() : CultConfig.MOTH_DAMAGE_SCALE.get(),
                "damage_scale");
        multiply(entity, Attributes.ARMOR, stats, "armor");
        multiply(entity, TensuraAttributes.PRESENCE_SENSE, stats, "presence");
        multiply(entity, TensuraAttributes.SPIRITUAL_HEALTH_REGENERATION, stats,
                "spiritual_regeneration");
        multiply(entity, TensuraAttributes.AURA_REGENERATION_MULTIPLIER, stats,
                "aura_regeneration");
        multiply(entity, TensuraAttributes.MAGICULE_REGENERATION_MULTIPLIER, stats,
                "magicule_regeneration");
        // Unlike applyAttributes, no ending() check is made here; only dead entities are skipped.
        if (health > 0) {
            entity.setHealth(CultBalance.rescaleHealth(health, oldMaximum, entity.getMaxHealth()));
        }
    }

    /**
     * Sets base max EP and max spiritual health, then clamps aura and magicule to half the new EP
     * each and spiritual health to its new maximum. Values are first computed from the boss config
     * or the profile scales, and wrathofpaimon entries then overwrite both.
     */
    private static void initializeExistence(LivingEntity entity) {
        var profile = CultBalance.MOBS.get(name(entity));
        if (profile == null) {
            return;
        }
        boolean human = entity instanceof AzazelHumanEntity;
        double desiredEP = boss(entity)
                ? (human ? CultConfig.HUMAN_EP : CultConfig.AZAZEL_EP).get()
                : profile.ep() * CultConfig.MOB_EP_SCALE.get();
        double desiredSpiritualHealth = boss(entity)
                ? (human ? CultConfig.HUMAN_SPIRITUAL_HEALTH
                        : CultConfig.AZAZEL_SPIRITUAL_HEALTH).get()
                : profile.spiritualHealth() * CultConfig.MOB_SPIRITUAL_HEALTH_SCALE.get();
        boolean paimon = name(entity).equals("wrathofpaimon:paimon");
        boolean optional = name(entity).startsWith("wrathofpaimon:");
        if (optional) {
            desiredEP = paimon ? CultConfig.PAIMON_EP.get() : CultConfig.MOTH_EP.get();
            desiredSpiritualHealth = paimon ? CultConfig.PAIMON_SPIRITUAL_HEALTH.get()
                    : CultConfig.MOTH_SPIRITUAL_HEALTH.get();
        }
        IExistence existence = TensuraStorages.getExistenceFrom(entity);
        // Old EP is read before setBaseMaxEP overwrites it. An old value of zero is treated as a
        // fresh entity.
        double oldEP = EnergyHelper.getBaseMaxEP(entity);
        double oldAura = existence.getAura();
        double oldMagicule = existence.getMagicule();
        double oldSpiritual = existence.getSpiritualHealth();
        double halfEP = desiredEP / 2;
        EnergyHelper.setBaseMaxEP(entity, desiredEP);
        var shp = entity.getAttribute(TensuraAttributes.MAX_SPIRITUAL_HEALTH);
        if (shp != null) {
            shp.setBaseValue(desiredSpiritualHealth);
        }
        // With desired EP 10000 the cap is 5000. Old aura 7000 drops to 5000, old aura 3000 stays
        // 3000, and an entity with zero old EP is filled to 5000.
        existence.setAura(oldEP > 0 ? Math.min(oldAura, halfEP) : halfEP);
        existence.setMagicule(oldEP > 0 ? Math.min(oldMagicule, halfEP) : halfEP);
        existence.setSpiritualHealth(
                oldEP > 0 ? Math.min(oldSpiritual, desiredSpiritualHealth) : desiredSpiritualHealth);
        existence.markDirty();
        // Wrathofpaimon entities stop after energy setup and receive no skill changes.
        if (optional) {
            return;
        }
        // ULTRASPEED_REGENERATION is removed if known and is also skipped below, so the existence
        // data cannot add it back.
        SkillStorage storage = SkillAPI.getSkillsFrom(entity);
        if (storage.getSkill(ExtraSkills.ULTRASPEED_REGENERATION.get()).isPresent()) {
            storage.forgetSkill(ExtraSkills.ULTRASPEED_REGENERATION.get());
        }
        // Data is looked up under TensuraMoreCult.id(name), and registryOrThrow throws if the
        // registry is absent. Each resolvable ability is learned with the NoMagiculeCost tag if
        // missing, and ids not in the skill registry are skipped.
        Registry<EntityExistenceData> registry = entity.registryAccess()
                .registryOrThrow(TensuraCustomData.ENTITY_EXISTENCE);
        EntityExistenceData data = registry.get(TensuraMoreCult.id(name(entity)));
        if (data != null) {
            data.abilities().ifPresent(ids -> ids.forEach(id -> {
                var skill = SkillAPI.getSkillRegistry().get(id);
                if (skill == null || skill.equals(ExtraSkills.ULTRASPEED_REGENERATION.get())) {
                    return;
                }
                if (storage.getSkill(skill).isEmpty()) {
                    TensuraSkillInstance instance = new TensuraSkillInstance(skill);
                    instance.getOrCreateTag().putBoolean("NoMagiculeCost", true);
                    SkillHelper.learnSkill(entity, instance);
                }
                // Learned or already-known abilities are switched on only when togglable,
                // currently off, and the entity is not in an ending() state.
                storage.getSkill(skill).ifPresent(instance -> {
                    if (!ending(entity) && instance.canBeToggled(entity)
                            && !instance.isToggled()) {
                        instance.setToggled(true);
                        instance.onToggleOn(entity);
                        instance.markDirty();
                    }
                });
            }));
        }
        if (boss(entity)) {
            configureBossSkills(entity);
        }
    }

    /**
     * Greed and Pride come from configured ids, with the UniqueSkills entries as fallback, and are
     * placed in an ability slot. Resistance ids are comma-separated and trimmed, so "a:b, ,c:d"
     * yields two calls. They have no fallback, so an unresolvable id is skipped.
     */
    private static void configureBossSkills(LivingEntity entity) {
        boolean human = entity instanceof AzazelHumanEntity;
        configureBossSkill(entity, human ? CultConfig.HUMAN_GREED.get() : CultConfig.AZAZEL_GREED.get(),
                CultConfig.GREED_SKILL_ID.get(), UniqueSkills.GREED.get(), true);
        configureBossSkill(entity, human ? CultConfig.HUMAN_PRIDE.get() : CultConfig.AZAZEL_PRIDE.get(),
                CultConfig.PRIDE_SKILL_ID.get(), UniqueSkills.PRIDE.get(), true);
        boolean resistances = human ? CultConfig.HUMAN_RESISTANCES.get()
                : CultConfig.AZAZEL_RESISTANCES.get();
        for (String configuredId : CultConfig.BOSS_RESISTANCE_SKILL_IDS.get().split(",")) {
            String id = configuredId.trim();
            if (!id.isEmpty()) {
                configureBossSkill(entity, resistances, id, null, false);
            }
        }
    }

    /**
     * A disabled skill is forgotten if present. An enabled one is learned with NoMagiculeCost when
     * missing and may be toggled on under TOGGLE_BOSS_SKILLS.
     */
    private static void configureBossSkill(
            LivingEntity entity, boolean enabled, String configuredId,
            ManasSkill fallback, boolean activeSlot) {
        ManasSkill skill = resolveSkill(configuredId, fallback);
        if (skill == null) {
            return;
        }
        SkillStorage storage = SkillAPI.getSkillsFrom(entity);
        if (!enabled) {
            if (storage.getSkill(skill).isPresent()) {
                storage.forgetSkill(skill);
            }
            return;
        }
        if (storage.getSkill(skill).isEmpty()) {
            TensuraSkillInstance instance = new TensuraSkillInstance(skill);
            instance.getOrCreateTag().putBoolean("NoMagiculeCost", true);
            SkillHelper.learnSkill(entity, instance);
        }
        storage.getSkill(skill).ifPresent(instance -> {
            if (CultConfig.TOGGLE_BOSS_SKILLS.get() && !ending(entity)
                    && instance.canBeToggled(entity) && !instance.isToggled()) {
                instance.setToggled(true);
                instance.onToggleOn(entity);
                instance.markDirty();
            }
        });
        // Presence is checked again so slotting only happens when the skill is actually in storage
        // after learning.
        if (activeSlot && storage.getSkill(skill).isPresent()) {
            slot(entity, skill);
        }
    }

    /**
     * A malformed id (tryParse gives null) or an unregistered one returns the fallback, which may
     * itself be null.
     */
    private static ManasSkill resolveSkill(
            String configuredId, ManasSkill fallback) {
        ResourceLocation id = ResourceLocation.tryParse(configuredId.trim());
        if (id == null) {
            return fallback;
        }
        var skill = SkillAPI.getSkillRegistry().get(id);
        return skill == null ? fallback : skill;
    }

    /**
     * Does nothing if the skill is already in the active preset. Otherwise it takes the first slot
     * with no skill, and if every slot is filled the skill stays unslotted.
     */
    private static void slot(
            LivingEntity entity, ManasSkill skill) {
        IAbility ability = TensuraStorages.getAbilityFrom(entity);
        if (ability.isAbilityInActivePreset(skill)) {
            return;
        }
        List<AbilitySlot> slots = ability.getAbilitySlots();
        for (int i = 0; i < slots.size(); i++) {
            if (slots.get(i).getSkill() == null) {
                ability.setAbilitySlot(i, skill, 0);
                ability.markDirty();
                return;
            }
        }
    }

    /**
     * Runs before the entity's own tick during ending() states. It strips instant regeneration,
     * such as the one praying believers give in afterTick, and lifts non-positive health to 1.
     */
    @SubscribeEvent
    public static void beforeTick(EntityTickEvent.Pre event) {
        if (event.getEntity() instanceof LivingEntity entity
                && !entity.level().isClientSide() && ending(entity)) {
            entity.removeEffect(TensuraMobEffects.getReference(TensuraMobEffects.INSTANT_REGENERATION));
            if (entity.getHealth() <= 0) {
                entity.setHealth(1.0F);
            }
        }
    }

    /**
     * PENDING.remove returns true only once per entry, so existence setup runs a single time after
     * each join, from the second tick on.
     */
    @SubscribeEvent
    public static void afterTick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof LivingEntity entity) || entity.level().isClientSide()) {
            return;
        }
        if (entity.tickCount >= 2 && PENDING.remove(entity)) {
            initializeExistence(entity);
        }
        // Every 80 ticks, a living, praying believer gives its Azazel 100 ticks of instant
        // regeneration at amplifier 1, attributed to INFINITE_REGENERATION. This only happens when
        // PRAYER is on and Azazel is alive, not in an ending() state, and closer than a squared
        // distance of 1600, that is 40 blocks.
        if (entity instanceof BelieverEntity believer && entity.tickCount % 80 == 0
                && CultConfig.PRAYER.get()
                && entity.isAlive()
                && believer.getEntityData().get(BelieverEntity.IS_PRAYING)) {
            AzazelEntity azazel =
                    ((BelieverAccessor) believer).tensuramorecult$getAzazel();
            if (azazel == null || !azazel.isAlive() || ending(azazel)
                    || believer.distanceToSqr(azazel) >= 1600) {
                return;
            }
            TensuraMobEffect.addEffect(
                    azazel,
                    new MobEffectInstance(
                            TensuraMobEffects.getReference(TensuraMobEffects.INSTANT_REGENERATION),
                            100, 1, false, false, true),
                    believer,
                    ExtraSkills.INFINITE_REGENERATION.get());
        }
    }

    /**
     * All healing is cancelled while ending() holds.
     */
    @SubscribeEvent
    public static void heal(LivingHealEvent event) {
        if (ending(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    /**
     * At HIGHEST priority, death is cancelled during ending() states and health is restored to 1,
     * so the entity stays in the level.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void death(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        if (!entity.level().isClientSide() && ending(entity)) {
            event.setCanceled(true);
            if (entity.getHealth() <= 0) {
                entity.setHealth(1.0F);
            }
        }
    }

    /**
     * Matches netherman paths only, because name() returns full ids or an empty string for other
     * namespaces.
     */
    public static boolean cultProjectile(Entity entity) {
        return switch (name(entity)) {
            case "azazel_spike", "azazel_spike_projectile", "azazel_splash" -> true;
            default -> false;
        };
    }

    /**
     * Branch order matters: boss attackers, then other cult mobs, then players with tagged cult
     * projectiles.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void incoming(LivingIncomingDamageEvent event) {
        LivingEntity target = event.getEntity();
        if (target.level().isClientSide()) {
            return;
        }
        // Cancellation comes before the attacker check, so damage with no living attacker is
        // blocked too.
        if (ending(target)) {
            event.setCanceled(true);
            return;
        }
        if (!(event.getSource().getEntity() instanceof LivingEntity attacker)) {
            return;
        }
        DamageSource source = event.getSource();
        if (boss(attacker)) {
            // Boss hits are rewritten by CultBalance.scriptedDamage only for damage types in the
            // minecraft namespace. Other boss damage types pass unchanged.
            boolean vanilla = source.typeHolder().unwrapKey()
                    .map(key -> key.location().getNamespace().equals("minecraft"))
                    .orElse(false);
            if (vanilla) {
                event.setAmount(CultBalance.scriptedDamage(event.getAmount(),
                        attacker.getAttributeValue(Attributes.ATTACK_DAMAGE),
                        attacker instanceof AzazelHumanEntity));
            }
        } else if (CultBalance.MOBS.containsKey(name(attacker))) {
            event.setAmount((float) (event.getAmount()
                    * attacker.getAttributeValue(TensuraMoreCult.DAMAGE_MULTIPLIER)));
        } else if (attacker instanceof Player
                && source.getDirectEntity() instanceof Projectile projectile
                && cultProjectile(projectile)) {
            // Untagged projectiles read 0 and are skipped. Otherwise the factor is max(1, attack /
            // 20), so attack 50 gives ×2.5 and attack 12 gives ×1.
            double attack = projectile.getPersistentData()
                    .getDouble("tensuramorecult_weapon_attack");
            if (attack > 0) {
                event.setAmount((float) (event.getAmount()
                        * Math.max(1, attack / 20.0)));
            }
        }
    }

    /**
     * Runs after damage is applied, only on the server, for positive damage from a living,
     * non-allied attacker other than the target, and only while DEBUFFS is enabled.
     */
    @SubscribeEvent
    public static void damage(LivingDamageEvent.Post event) {
        LivingEntity target = event.getEntity();
        if (target.level().isClientSide() || event.getNewDamage() <= 0
                || !CultConfig.DEBUFFS.get()
                || !(event.getSource().getEntity() instanceof LivingEntity attacker)
                || attacker == target
                || attacker.isAlliedTo(target)) {
            return;
        }
        String type = name(attacker);
        Entity direct = event.getSource().getDirectEntity();
        // && binds tighter than ||. A player hit counts as a weapon hit when it is either a direct
        // melee hit with a CultEquipment weapon in hand, or comes from a cult projectile tagged
        // with a positive attack value.
        boolean weapon = attacker instanceof Player
                && (direct == attacker && CultEquipment.weapon(attacker.getMainHandItem())
                || direct != null && cultProjectile(direct)
                && direct.getPersistentData().getDouble("tensuramorecult_weapon_attack") > 0);
        if (!weapon && !Set.of("azazel", "azazel_human", "guardian", "bell_guardian",
                "statue_bossunit", "welcomer", "manipulator").contains(type)) {
            return;
        }
        // The cooldown is per target and shared by every attacker. A debuff at time 1000 blocks
        // further debuffs until 1080, and the cooldown is stored before the effect is chosen.
        long now = target.level().getGameTime();
        if (NEXT_DEBUFF.getOrDefault(target, 0L) > now) {
            return;
        }
        NEXT_DEBUFF.put(target, now + 80L);
        // The human form applies Curse and Magicule Poison at amplifier 1, and Azazel applies
        // Fragility at 1 and Fear at 0. Manipulator applies Confusion, weapon hits and welcomer
        // apply Curse, and the remaining listed mobs apply Fragility.
        if (type.equals("azazel_human")) {
            debuff(target, attacker, TensuraMobEffects.CURSE, 1);
            debuff(target, attacker, TensuraMobEffects.MAGICULE_POISON, 1);
        } else if (type.equals("azazel")) {
            debuff(target, attacker, TensuraMobEffects.FRAGILITY, 1);
            debuff(target, attacker, TensuraMobEffects.FEAR, 0);
        } else if (type.equals("manipulator")) {
            debuff(target, attacker, TensuraMobEffects.CONFUSION, 0);
        } else if (weapon || type.equals("welcomer")) {
            debuff(target, attacker, TensuraMobEffects.CURSE, 0);
        } else {
            debuff(target, attacker, TensuraMobEffects.FRAGILITY, 0);
        }
    }

    /**
     * Adds a 100-tick effect at the given amplifier. Sources that are AzazelHumanEntity credit the
     * Pride skill, and every other source, players included, credits Greed.
     */
    private static void debuff(
            LivingEntity target, LivingEntity source,
            RegistrySupplier<MobEffect> effect,
            int amplifier) {
        var sourceSkill = source instanceof AzazelHumanEntity
                ? resolveSkill(CultConfig.PRIDE_SKILL_ID.get(), UniqueSkills.PRIDE.get())
                : resolveSkill(CultConfig.GREED_SKILL_ID.get(), UniqueSkills.GREED.get());
        TensuraMobEffect.addEffect(target,
                new MobEffectInstance(TensuraMobEffects.getReference(effect), 100, amplifier),
                source, sourceSkill);
    }

    /**
     * Hurts the target with a damage source attributed to the direct entity's owner: the projectile
     * owner, or the entity stored under the owner UUID tag when one is present.
     */
    public static boolean ownedDamage(
            LivingEntity target, DamageSource original, float amount, Entity direct) {
        // A non-projectile direct entity counts as its own owner.
        Entity owner = direct instanceof Projectile projectile ? projectile.getOwner() : direct;
        // The tag is honored only on a ServerLevel. If the tagged entity is not loaded, owner
        // becomes null and the original source is used.
        if (direct.getPersistentData().hasUUID("tensuramorecult_owner")
                && direct.level() instanceof ServerLevel serverLevel) {
            owner = serverLevel.getEntity(direct.getPersistentData().getUUID("tensuramorecult_owner"));
        }
        // A new source keeps the original damage type but names the direct entity and the resolved
        // owner.
        return target.hurt(
                owner == null ? original : new DamageSource(original.typeHolder(), direct, owner),
                amount);
    }
}
