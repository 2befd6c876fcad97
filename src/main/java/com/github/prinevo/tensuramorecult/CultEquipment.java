/*
 * Adjusts a fixed set of gear items from the "netherman" namespace, which map to equipment slots
 * through GEAR. The attribute event handler gives each item extra modifiers: attack, armor,
 * toughness and knockback are raised to configured floors, and Tensura stat bonuses are added for
 * the item's slot. initialize() raises durability to match a Tensura hihiirokane item and fills in
 * the EP data components. Three event handlers run initialize(): on every inventory slot every 40
 * ticks, on a newly equipped stack, and on item entities joining a level. Config values are read
 * on each call.
 */
package com.github.prinevo.tensuramorecult;

import io.github.manasmods.tensura.handler.GearHandler;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.registry.item.misc.TensuraDataComponents;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class CultEquipment {
    // Azazel items by registry path, mapped to the slot whose bonuses they receive.
    public static final Map<String, EquipmentSlot> GEAR = Map.ofEntries(
            Map.entry("azazel_helmet", EquipmentSlot.HEAD),
            Map.entry("azazel_chestplate", EquipmentSlot.CHEST),
            Map.entry("azazel_leggings", EquipmentSlot.LEGS),
            Map.entry("azazel_boots", EquipmentSlot.FEET),
            Map.entry("azazel_spear", EquipmentSlot.MAINHAND),
            Map.entry("azazel_scythe", EquipmentSlot.MAINHAND),
            Map.entry("azazel_shield", EquipmentSlot.OFFHAND),
            Map.entry("azazel_trophy", EquipmentSlot.HEAD),
            Map.entry("azazel_trophy_stage2", EquipmentSlot.HEAD),
            Map.entry("azazel_trophy_stage3", EquipmentSlot.HEAD));

    /**
     * Returns the registry path only for the "netherman" namespace, otherwise an empty string. No
     * GEAR key is empty, so GEAR.get on the result gives null for any foreign item.
     */
    public static String name(ItemStack stack) {
        ResourceLocation key = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return key.getNamespace().equals("netherman") ? key.getPath() : "";
    }

    /**
     * True only for the spear and scythe. Unknown items give null from GEAR.get, which is not
     * MAINHAND.
     */
    public static boolean weapon(ItemStack stack) {
        return GEAR.get(name(stack)) == EquipmentSlot.MAINHAND;
    }

    /**
     * Lowest priority makes this listener run after the others have added their modifiers, so
     * floor() can measure their totals.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void attributes(ItemAttributeModifierEvent event) {
        String name = name(event.getItemStack());
        EquipmentSlot slot = GEAR.get(name);
        if (slot == null) {
            return;
        }

        if (slot == EquipmentSlot.MAINHAND) {
            double attackFloor = CultConfig.WEAPON_ATTACK_FLOOR.get();
            if (CultConfig.MATCH_HIHIIROKANE_ATTACK.get()) {
                // The spear is compared with the hihiirokane spear, and every other mainhand entry
                // (the scythe) with the hihiirokane scythe.
                String benchmark = name.equals("azazel_spear")
                        ? "hihiirokane_spear"
                        : "hihiirokane_scythe";
                var item = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("tensura", benchmark));
                ItemStack reference = new ItemStack(item);
                // A one-element array, because the lambda cannot assign to a local variable.
                double[] attackValue = {0.0};
                // Only ADD_VALUE attack-damage modifiers on the benchmark's default stack are
                // summed; multiplier modifiers are ignored.
                reference.forEachModifier(EquipmentSlot.MAINHAND, (attribute, modifier) -> {
                    if (attribute.equals(Attributes.ATTACK_DAMAGE)
                            && modifier.operation() == AttributeModifier.Operation.ADD_VALUE) {
                        attackValue[0] += modifier.amount();
                    }
                });
                // The higher value wins. For example, a configured floor of 12 and a benchmark sum
                // of 15 give a floor of 15.
                attackFloor = Math.max(attackFloor, attackValue[0]);
            }
            floor(event, Attributes.ATTACK_DAMAGE, attackFloor, slot, "attack");
            add(event, TensuraAttributes.MAX_AURA, CultConfig.WEAPON_AURA.get(), slot, "aura");
            add(event, TensuraAttributes.MAX_MAGICULE, CultConfig.WEAPON_MAGICULE.get(), slot, "magicule");
            return;
        }

        // The shield only receives flat bonuses, with no floors.
        if (slot == EquipmentSlot.OFFHAND) {
            add(event, TensuraAttributes.MAX_AURA, CultConfig.SHIELD_AURA.get(), slot, "aura");
            add(event, TensuraAttributes.MAX_MAGICULE, CultConfig.SHIELD_MAGICULE.get(), slot, "magicule");
            add(event, TensuraAttributes.MAX_SPIRITUAL_HEALTH, CultConfig.SHIELD_SPIRITUAL_HEALTH.get(), slot, "spiritual_health");
            add(event, TensuraAttributes.MAGIC_RESISTANCE, CultConfig.SHIELD_MAGIC_RESISTANCE.get(), slot, "magic_resistance");
            return;
        }

        // The default branch is not reached for GEAR items, because the mainhand and offhand cases
        // have already returned.
        double armor = switch (slot) {
            case HEAD -> CultConfig.HELMET_ARMOR.get();
            case CHEST -> CultConfig.CHEST_ARMOR.get();
            case LEGS -> CultConfig.LEGS_ARMOR.get();
            case FEET -> CultConfig.BOOTS_ARMOR.get();
            default -> 0.0;
        };
        floor(event, Attributes.ARMOR, armor, slot, "armor");
        floor(event, Attributes.ARMOR_TOUGHNESS, CultConfig.ARMOR_TOUGHNESS.get(), slot, "toughness");
        floor(event, Attributes.KNOCKBACK_RESISTANCE, CultConfig.ARMOR_KNOCKBACK_RESISTANCE.get(), slot, "knockback");
        add(event, TensuraAttributes.MAX_AURA, CultConfig.ARMOR_AURA.get(), slot, "aura");
        add(event, TensuraAttributes.MAX_MAGICULE, CultConfig.ARMOR_MAGICULE.get(), slot, "magicule");
        add(event, TensuraAttributes.MAX_SPIRITUAL_HEALTH, CultConfig.ARMOR_SPIRITUAL_HEALTH.get(), slot, "spiritual_health");
        add(event, TensuraAttributes.FLAME_RESISTANCE, CultConfig.ARMOR_FLAME_RESISTANCE.get(), slot, "flame_resistance");
        add(event, TensuraAttributes.DARKNESS_RESISTANCE, CultConfig.ARMOR_DARKNESS_RESISTANCE.get(), slot, "darkness_resistance");
    }

    /**
     * Sums the flat (ADD_VALUE) amounts already on the event for this attribute that apply to the
     * slot, then tops up the shortfall. For example, existing modifiers of 8 and a floor of 10 add
     * a modifier of 2. At or above the floor, nothing is added.
     */
    private static void floor(ItemAttributeModifierEvent event,
                              Holder<Attribute> attribute,
                              double floor, EquipmentSlot slot, String id) {
        double total = event.getModifiers().stream()
                .filter(entry -> entry.attribute().equals(attribute)
                        && entry.slot().test(slot)
                        && entry.modifier().operation() == AttributeModifier.Operation.ADD_VALUE)
                .mapToDouble(entry -> entry.modifier().amount())
                .sum();
        if (total < floor) {
            add(event, attribute, floor - total, slot, id);
        }
    }

    /**
     * A zero amount is skipped, so a config value of 0 disables that bonus. The id combines the
     * label with the slot name, for example "gear_armor_head", so each bonus in one event has its
     * own id.
     */
    private static void add(ItemAttributeModifierEvent event,
                            Holder<Attribute> attribute,
                            double amount, EquipmentSlot slot, String id) {
        if (amount == 0.0) {
            return;
        }
        event.addModifier(
                attribute,
                new AttributeModifier(TensuraMoreCult.id("gear_" + id + "_" + slot.getName()),
                        amount, AttributeModifier.Operation.ADD_VALUE),
                EquipmentSlotGroup.bySlot(slot));
    }

    /**
     * EP target per slot: one config value for the weapon, one for the shield, and a shared value
     * for all armor pieces.
     */
    private static double expectedEP(EquipmentSlot slot) {
        if (slot == EquipmentSlot.MAINHAND) {
            return CultConfig.WEAPON_ITEM_EP.get();
        }
        if (slot == EquipmentSlot.OFFHAND) {
            return CultConfig.SHIELD_ITEM_EP.get();
        }
        return CultConfig.ARMOR_ITEM_EP.get();
    }

    /**
     * Fixed EP values that initialize() treats as replaceable: 10000 for the mainhand and 15000
     * for every other slot.
     */
    private static double legacyEP(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? 10000.0 : 15000.0;
    }

    /**
     * Runs on the server only and ignores empty stacks and non-GEAR items. Repeated calls settle,
     * because each step writes only when a value is missing, too low or equal to the legacy value.
     */
    public static void initialize(Level level, ItemStack stack) {
        if (level.isClientSide() || stack.isEmpty()) {
            return;
        }
        String name = name(stack);
        EquipmentSlot slot = GEAR.get(name);
        if (slot == null) {
            return;
        }

        if (CultConfig.MATCH_HIHIIROKANE_DURABILITY.get() && stack.isDamageableItem()) {
            String benchmark = switch (slot) {
                case HEAD -> "hihiirokane_helmet";
                case CHEST -> "hihiirokane_chestplate";
                case LEGS -> "hihiirokane_leggings";
                case FEET -> "hihiirokane_boots";
                // The shield and both weapons fall to the default and are compared with the
                // hihiirokane sword.
                default -> "hihiirokane_sword";
            };
            var item = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("tensura", benchmark));
            int benchmarkMax = new ItemStack(item).getMaxDamage();
            int currentMax = stack.getMaxDamage();
            if (benchmarkMax > currentMax) {
                // Keeps the same damage fraction, rounded up. For example, 100 damage of 500
                // against a benchmark of 2000 becomes 400. The guard avoids dividing by a zero
                // maximum.
                int scaledDamage = currentMax <= 0
                        ? 0
                        : (int) Math.ceil(stack.getDamageValue() * (double) benchmarkMax / currentMax);
                // The new maximum is set first because setDamageValue clamps to the stack's
                // current maximum.
                stack.set(DataComponents.MAX_DAMAGE, benchmarkMax);
                stack.setDamageValue(scaledDamage);
            }
        }

        // Tensura's gear setup runs only when MAX_EP is missing or not positive. The value is then
        // read again, because that setup may have written it.
        if (stack.getOrDefault(TensuraDataComponents.MAX_EP.get(), 0.0) <= 0.0) {
            GearHandler.initiateGearExistence(level, stack);
        }
        double maxEP = stack.getOrDefault(TensuraDataComponents.MAX_EP.get(), 0.0);
        double desiredEP = expectedEP(slot);
        // Uses a tolerance instead of exact double equality.
        boolean oldDefault = Math.abs(maxEP - legacyEP(slot)) < 0.001;
        // Replaces MAX_EP when it is unset or at the legacy value. EP and EP_DURABILITY are
        // written only when missing. With a legacy value, existing durability above the new target
        // is capped: 12000 with a target of 8000 becomes 8000. Stored EP is not capped.
        if (maxEP <= 0.0 || oldDefault) {
            stack.set(TensuraDataComponents.MAX_EP.get(), desiredEP);
            if (!stack.has(TensuraDataComponents.EP.get())) {
                stack.set(TensuraDataComponents.EP.get(), desiredEP);
            }
            if (!stack.has(TensuraDataComponents.EP_DURABILITY.get())) {
                stack.set(TensuraDataComponents.EP_DURABILITY.get(), desiredEP);
            } else if (oldDefault) {
                double durability = stack.getOrDefault(TensuraDataComponents.EP_DURABILITY.get(), desiredEP);
                if (durability > desiredEP) {
                    stack.set(TensuraDataComponents.EP_DURABILITY.get(), desiredEP);
                }
            }
        }
        // Ensures EP_GAIN exists, starting at zero.
        if (!stack.has(TensuraDataComponents.EP_GAIN.get())) {
            stack.set(TensuraDataComponents.EP_GAIN.get(), 0.0);
        }
    }

    @SubscribeEvent
    public static void inventory(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // Runs on the server side and only on ticks where tickCount is a multiple of 40, which
        // limits the cost of the full inventory scan.
        if (player.level().isClientSide() || player.tickCount % 40 != 0) {
            return;
        }
        // The vanilla inventory size includes the armor and offhand slots, so worn gear is covered
        // too.
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            initialize(player.level(), player.getInventory().getItem(slot));
        }
    }

    @SubscribeEvent
    public static void equipment(LivingEquipmentChangeEvent event) {
        // Handles the newly equipped stack. An empty stack returns at once inside initialize().
        initialize(event.getEntity().level(), event.getTo());
    }

    @SubscribeEvent
    public static void dropped(EntityJoinLevelEvent event) {
        // Fires for any item entity added to a level, so dropped items and item entities loaded
        // with chunks are both handled.
        if (event.getEntity() instanceof ItemEntity itemEntity) {
            initialize(event.getLevel(), itemEntity.getItem());
        }
    }

    /**
     * A private constructor, because the class only holds static members and listeners.
     */
    private CultEquipment() {
    }
}
