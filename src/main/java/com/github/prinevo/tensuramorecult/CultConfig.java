/*
 * Declares the configuration schema with NeoForge's ModConfigSpec: a static initializer defines
 * every value in nested sections, then builds SPEC from the same builder. Each public field is the
 * handle for one value, and the defaults given here apply only where a config file has no entry
 * for that key. The two wrathofpaimon defaults come from CultBalance.MOBS, so this class needs
 * CultBalance initialized first and those map keys present.
 */
package com.github.prinevo.tensuramorecult;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class CultConfig {
    /**
     * Assigned last in the static block, so it covers exactly the values defined before build(); a
     * new value must be defined above that call.
     */
    public static final ModConfigSpec SPEC;

    /**
     * Multipliers and absolute figures for the two wrathofpaimon entities, all placed in the
     * wrathofpaimon section.
     */
    public static final ModConfigSpec.DoubleValue PAIMON_HEALTH_SCALE;
    public static final ModConfigSpec.DoubleValue PAIMON_DAMAGE_SCALE;
    public static final ModConfigSpec.DoubleValue PAIMON_STATS;
    public static final ModConfigSpec.DoubleValue PAIMON_EP;
    public static final ModConfigSpec.DoubleValue PAIMON_SPIRITUAL_HEALTH;
    public static final ModConfigSpec.DoubleValue MOTH_HEALTH_SCALE;
    public static final ModConfigSpec.DoubleValue MOTH_DAMAGE_SCALE;
    public static final ModConfigSpec.DoubleValue MOTH_STATS;
    public static final ModConfigSpec.DoubleValue MOTH_EP;
    public static final ModConfigSpec.DoubleValue MOTH_SPIRITUAL_HEALTH;
    /**
     * Boss values for azazel and azazel_human; their health defaults are literals here rather than
     * taken from the CultBalance profiles, whose health multipliers are 1.0.
     */
    public static final ModConfigSpec.DoubleValue AZAZEL_HEALTH;
    public static final ModConfigSpec.DoubleValue HUMAN_HEALTH;
    public static final ModConfigSpec.DoubleValue AZAZEL_STATS;
    public static final ModConfigSpec.DoubleValue HUMAN_STATS;
    public static final ModConfigSpec.DoubleValue AZAZEL_DAMAGE;
    public static final ModConfigSpec.DoubleValue HUMAN_DAMAGE;
    public static final ModConfigSpec.DoubleValue AZAZEL_EP;
    public static final ModConfigSpec.DoubleValue HUMAN_EP;
    public static final ModConfigSpec.DoubleValue AZAZEL_SPIRITUAL_HEALTH;
    public static final ModConfigSpec.DoubleValue HUMAN_SPIRITUAL_HEALTH;
    public static final ModConfigSpec.BooleanValue AZAZEL_GREED;
    public static final ModConfigSpec.BooleanValue HUMAN_GREED;
    public static final ModConfigSpec.BooleanValue AZAZEL_PRIDE;
    public static final ModConfigSpec.BooleanValue HUMAN_PRIDE;
    public static final ModConfigSpec.BooleanValue AZAZEL_RESISTANCES;
    public static final ModConfigSpec.BooleanValue HUMAN_RESISTANCES;
    public static final ModConfigSpec.BooleanValue TOGGLE_BOSS_SKILLS;
    /**
     * Skill ids are plain strings, and the resistance ids are held in one comma-separated string.
     */
    public static final ModConfigSpec.ConfigValue<String> GREED_SKILL_ID;
    public static final ModConfigSpec.ConfigValue<String> PRIDE_SKILL_ID;
    public static final ModConfigSpec.ConfigValue<String> BOSS_RESISTANCE_SKILL_IDS;
    public static final ModConfigSpec.DoubleValue MOB_HEALTH_SCALE;
    public static final ModConfigSpec.DoubleValue MOB_DAMAGE_SCALE;
    public static final ModConfigSpec.DoubleValue MOB_EP_SCALE;
    public static final ModConfigSpec.DoubleValue MOB_SPIRITUAL_HEALTH_SCALE;
    public static final ModConfigSpec.BooleanValue DEBUFFS;
    public static final ModConfigSpec.BooleanValue PRAYER;
    public static final ModConfigSpec.BooleanValue MATCH_HIHIIROKANE_ATTACK;
    public static final ModConfigSpec.BooleanValue MATCH_HIHIIROKANE_DURABILITY;
    public static final ModConfigSpec.DoubleValue WEAPON_ATTACK_FLOOR;
    public static final ModConfigSpec.DoubleValue HELMET_ARMOR;
    public static final ModConfigSpec.DoubleValue CHEST_ARMOR;
    public static final ModConfigSpec.DoubleValue LEGS_ARMOR;
    public static final ModConfigSpec.DoubleValue BOOTS_ARMOR;
    public static final ModConfigSpec.DoubleValue ARMOR_TOUGHNESS;
    public static final ModConfigSpec.DoubleValue ARMOR_KNOCKBACK_RESISTANCE;
    public static final ModConfigSpec.DoubleValue ARMOR_AURA;
    public static final ModConfigSpec.DoubleValue ARMOR_MAGICULE;
    public static final ModConfigSpec.DoubleValue ARMOR_SPIRITUAL_HEALTH;
    public static final ModConfigSpec.DoubleValue ARMOR_FLAME_RESISTANCE;
    public static final ModConfigSpec.DoubleValue ARMOR_DARKNESS_RESISTANCE;
    public static final ModConfigSpec.DoubleValue WEAPON_AURA;
    public static final ModConfigSpec.DoubleValue WEAPON_MAGICULE;
    public static final ModConfigSpec.DoubleValue SHIELD_AURA;
    public static final ModConfigSpec.DoubleValue SHIELD_MAGICULE;
    public static final ModConfigSpec.DoubleValue SHIELD_SPIRITUAL_HEALTH;
    public static final ModConfigSpec.DoubleValue SHIELD_MAGIC_RESISTANCE;
    public static final ModConfigSpec.DoubleValue WEAPON_ITEM_EP;
    public static final ModConfigSpec.DoubleValue ARMOR_ITEM_EP;
    public static final ModConfigSpec.DoubleValue SHIELD_ITEM_EP;

    static {
        // Each push below is matched by a pop before the next section starts; skills sits inside
        // bosses, so two pops are needed to leave both.
        var builder = new ModConfigSpec.Builder();
        builder.push("wrathofpaimon");
        // Map.get returns null for a missing key, and the accessor calls below would then throw
        // during class initialization, leaving CultConfig unusable.
        var paimon = CultBalance.MOBS.get("wrathofpaimon:paimon");
        var moth = CultBalance.MOBS.get("wrathofpaimon:moth_familiar");
        PAIMON_HEALTH_SCALE = builder.defineInRange("paimonHealthMultiplier", paimon.healthMultiplier(), 1.0, 100.0);
        PAIMON_DAMAGE_SCALE = builder.defineInRange("paimonDamageMultiplier", paimon.damageMultiplier(), 1.0, 100.0);
        // The stats multipliers are literal defaults, since Profile has no stats field.
        PAIMON_STATS = builder.defineInRange("paimonStatsMultiplier", 3.0, 1.0, 100.0);
        // The ranges cap EP at 100 million and spiritual health at one million.
        PAIMON_EP = builder.defineInRange("paimonEP", paimon.ep(), 0.0, 100_000_000.0);
        PAIMON_SPIRITUAL_HEALTH = builder.defineInRange("paimonSpiritualHealth", paimon.spiritualHealth(), 0.0, 1_000_000.0);
        MOTH_HEALTH_SCALE = builder.defineInRange("mothHealthMultiplier", moth.healthMultiplier(), 1.0, 100.0);
        MOTH_DAMAGE_SCALE = builder.defineInRange("mothDamageMultiplier", moth.damageMultiplier(), 1.0, 100.0);
        MOTH_STATS = builder.defineInRange("mothStatsMultiplier", 2.0, 1.0, 100.0);
        MOTH_EP = builder.defineInRange("mothEP", moth.ep(), 0.0, 100_000_000.0);
        MOTH_SPIRITUAL_HEALTH = builder.defineInRange("mothSpiritualHealth", moth.spiritualHealth(), 0.0, 1_000_000.0);
        builder.pop();

        builder.push("bosses");
        // These literals repeat the azazel and azazel_human EP and spiritual health figures in
        // CultBalance.MOBS but are not read from it, so editing one does not change the other.
        AZAZEL_HEALTH = builder.defineInRange("azazelHealth", 5000.0, 1.0, 1_000_000.0);
        HUMAN_HEALTH = builder.defineInRange("humanHealth", 10000.0, 1.0, 1_000_000.0);
        // Boss multipliers allow values down to 0.1, while the wrathofpaimon multipliers start at
        // 1.0.
        AZAZEL_STATS = builder.defineInRange("azazelStatsMultiplier", 3.0, 0.1, 100.0);
        HUMAN_STATS = builder.defineInRange("humanStatsMultiplier", 5.0, 0.1, 100.0);
        AZAZEL_DAMAGE = builder.defineInRange("azazelDamageMultiplier", 2.0, 0.1, 100.0);
        HUMAN_DAMAGE = builder.defineInRange("humanDamageMultiplier", 3.0, 0.1, 100.0);
        AZAZEL_EP = builder.defineInRange("azazelEP", 1_000_000.0, 0.0, 100_000_000.0);
        HUMAN_EP = builder.defineInRange("humanEP", 2_000_000.0, 0.0, 100_000_000.0);
        AZAZEL_SPIRITUAL_HEALTH = builder.defineInRange("azazelSpiritualHealth", 10800.0, 0.0, 1_000_000.0);
        HUMAN_SPIRITUAL_HEALTH = builder.defineInRange("humanSpiritualHealth", 18000.0, 0.0, 1_000_000.0);
        builder.push("skills");
        AZAZEL_GREED = builder.define("azazelGreed", true);
        HUMAN_GREED = builder.define("humanGreed", true);
        AZAZEL_PRIDE = builder.define("azazelPride", true);
        HUMAN_PRIDE = builder.define("humanPride", true);
        AZAZEL_RESISTANCES = builder.define("azazelResistances", true);
        HUMAN_RESISTANCES = builder.define("humanResistances", true);
        TOGGLE_BOSS_SKILLS = builder.define("toggleBossSkills", true);
        GREED_SKILL_ID = builder.define("greedSkillId", "tensura:greed");
        PRIDE_SKILL_ID = builder.define("prideSkillId", "tensura:pride");
        // All ids sit in one string value, so a user edits them as comma-separated text.
        BOSS_RESISTANCE_SKILL_IDS = builder.define("resistanceSkillIds", "tensura:abnormal_condition_resistance,tensura:cold_resistance,tensura:corrosion_resistance,tensura:darkness_attack_resistance,tensura:earth_attack_resistance,tensura:electricity_resistance,tensura:flame_attack_resistance,tensura:gravity_attack_resistance,tensura:heat_resistance,tensura:holy_attack_resistance,tensura:light_attack_resistance,tensura:magic_resistance,tensura:physical_attack_resistance,tensura:pain_resistance,tensura:paralysis_resistance,tensura:pierce_resistance,tensura:poison_resistance,tensura:spatial_attack_resistance,tensura:spiritual_attack_resistance,tensura:thermal_fluctuation_resistance,tensura:water_attack_resistance,tensura:wind_attack_resistance");
        builder.pop();
        // This second pop closes the enclosing bosses section after skills.
        builder.pop();

        builder.push("mobs");
        // The lower bound here is 0.0, unlike the multipliers above, and every default is 1.0.
        MOB_HEALTH_SCALE = builder.defineInRange("healthScale", 1.0, 0.0, 100.0);
        MOB_DAMAGE_SCALE = builder.defineInRange("damageScale", 1.0, 0.0, 100.0);
        MOB_EP_SCALE = builder.defineInRange("epScale", 1.0, 0.0, 100.0);
        MOB_SPIRITUAL_HEALTH_SCALE = builder.defineInRange("spiritualHealthScale", 1.0, 0.0, 100.0);
        builder.pop();

        builder.push("gear");
        MATCH_HIHIIROKANE_ATTACK = builder.define("matchHihiirokaneAttack", true);
        MATCH_HIHIIROKANE_DURABILITY = builder.define("matchHihiirokaneDurability", true);
        // The attack floor allows up to 10000, a wider range than the other gear values.
        WEAPON_ATTACK_FLOOR = builder.defineInRange("weaponAttackFloor", 80.0, 0.0, 10000.0);
        HELMET_ARMOR = builder.defineInRange("helmetArmor", 8.0, 0.0, 100.0);
        CHEST_ARMOR = builder.defineInRange("chestArmor", 15.0, 0.0, 100.0);
        LEGS_ARMOR = builder.defineInRange("legsArmor", 12.0, 0.0, 100.0);
        BOOTS_ARMOR = builder.defineInRange("bootsArmor", 8.0, 0.0, 100.0);
        ARMOR_TOUGHNESS = builder.defineInRange("armorToughness", 6.0, 0.0, 100.0);
        // Knockback and the per-piece flame, darkness and shield magic resistances are all bounded
        // from 0 to 1.
        ARMOR_KNOCKBACK_RESISTANCE = builder.defineInRange("armorKnockbackResistance", 0.5, 0.0, 1.0);
        // Keys ending in PerPiece name an amount for one armor piece; the weapon and shield values
        // below have no per-piece suffix.
        ARMOR_AURA = builder.defineInRange("armorAuraPerPiece", 750.0, 0.0, 1_000_000.0);
        ARMOR_MAGICULE = builder.defineInRange("armorMagiculePerPiece", 750.0, 0.0, 1_000_000.0);
        ARMOR_SPIRITUAL_HEALTH = builder.defineInRange("armorSpiritualHealthPerPiece", 50.0, 0.0, 1_000_000.0);
        ARMOR_FLAME_RESISTANCE = builder.defineInRange("armorFlameResistancePerPiece", 0.05, 0.0, 1.0);
        ARMOR_DARKNESS_RESISTANCE = builder.defineInRange("armorDarknessResistancePerPiece", 0.05, 0.0, 1.0);
        WEAPON_AURA = builder.defineInRange("weaponAura", 1000.0, 0.0, 1_000_000.0);
        WEAPON_MAGICULE = builder.defineInRange("weaponMagicule", 1000.0, 0.0, 1_000_000.0);
        SHIELD_AURA = builder.defineInRange("shieldAura", 1000.0, 0.0, 1_000_000.0);
        SHIELD_MAGICULE = builder.defineInRange("shieldMagicule", 1000.0, 0.0, 1_000_000.0);
        SHIELD_SPIRITUAL_HEALTH = builder.defineInRange("shieldSpiritualHealth", 75.0, 0.0, 1_000_000.0);
        SHIELD_MAGIC_RESISTANCE = builder.defineInRange("shieldMagicResistance", 0.1, 0.0, 1.0);
        // The three item EP values share a default of 5000 and the same 100 million cap as the mob
        // EP values.
        WEAPON_ITEM_EP = builder.defineInRange("weaponItemEP", 5000.0, 0.0, 100_000_000.0);
        ARMOR_ITEM_EP = builder.defineInRange("armorItemEP", 5000.0, 0.0, 100_000_000.0);
        SHIELD_ITEM_EP = builder.defineInRange("shieldItemEP", 5000.0, 0.0, 100_000_000.0);
        builder.pop();

        builder.push("mechanics");
        // Key strings differ from the field names: DEBUFFS uses tensuraDebuffs and PRAYER uses
        // believerInfiniteRegeneration. Renaming a key leaves entries under the old key in
        // existing config files unused.
        DEBUFFS = builder.define("tensuraDebuffs", true);
        PRAYER = builder.define("believerInfiniteRegeneration", true);
        builder.pop();
        // Runs only after every section has been popped, so the built spec sees the full nesting.
        SPEC = builder.build();
    }

    private CultConfig() {
    }
}
