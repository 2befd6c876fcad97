// Stand-in for the Tensura mod: registers what the mods here use of it (the Hinata entity
// type, Hihiirokane gear, skills, a Tensura damage type, the existence datapack registry) and
// gives every living entity type the Tensura attributes.
package io.github.manasmods.tensura;

import dev.architectury.registry.registries.RegistrySupplier;
import io.github.manasmods.manascore.skill.api.*;
import io.github.manasmods.tensura.data.existence.EntityExistenceData;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.registry.data.TensuraCustomData;
import io.github.manasmods.tensura.registry.effect.TensuraMobEffects;
import io.github.manasmods.tensura.registry.skill.*;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.registries.*;

@Mod("tensura")
public final class Tensura {
    private static final String[] RESISTANCES = {"abnormal_condition", "cold", "corrosion", "darkness_attack",
        "earth_attack", "electricity", "flame_attack", "gravity_attack", "heat", "holy_attack", "light_attack",
        "magic", "physical_attack", "pain", "paralysis", "pierce", "poison", "spatial_attack", "spiritual_attack",
        "thermal_fluctuation", "water_attack", "wind_attack"};

    public Tensura(IEventBus bus) {
        DeferredRegister<EntityType<?>> entities = DeferredRegister.create(Registries.ENTITY_TYPE, "tensura");
        entities.register("hinata_sakaguchi", () -> new EntityType<>(Mob::new, LivingEntity.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 400).add(Attributes.ATTACK_DAMAGE, 60).add(Attributes.ARMOR, 20)
                .add(TensuraAttributes.PRESENCE_SENSE, 40).add(TensuraAttributes.SPIRITUAL_HEALTH_REGENERATION, 2)
                .add(TensuraAttributes.AURA_REGENERATION_MULTIPLIER, 1.5)
                .add(TensuraAttributes.MAGICULE_REGENERATION_MULTIPLIER, 1.5)));
        entities.register(bus);
        DeferredRegister<Item> items = DeferredRegister.create(Registries.ITEM, "tensura");
        gear(items, "hihiirokane_helmet", 800, Attributes.ARMOR, 5, EquipmentSlotGroup.HEAD);
        gear(items, "hihiirokane_chestplate", 1100, Attributes.ARMOR, 10, EquipmentSlotGroup.CHEST);
        gear(items, "hihiirokane_leggings", 1000, Attributes.ARMOR, 8, EquipmentSlotGroup.LEGS);
        gear(items, "hihiirokane_boots", 750, Attributes.ARMOR, 5, EquipmentSlotGroup.FEET);
        gear(items, "hihiirokane_sword", 2000, Attributes.ATTACK_DAMAGE, 85, EquipmentSlotGroup.MAINHAND);
        gear(items, "hihiirokane_spear", 2000, Attributes.ATTACK_DAMAGE, 95, EquipmentSlotGroup.MAINHAND);
        gear(items, "hihiirokane_scythe", 2000, Attributes.ATTACK_DAMAGE, 100, EquipmentSlotGroup.MAINHAND);
        items.register(bus);
        for (String resistance : RESISTANCES) {
            skill(resistance + "_resistance");
        }
        // Minecraft has no built-in damage type registry, as damage types come from datapacks;
        // here the magic type is registered in code while the constructor runs.
        BuiltInRegistries.DAMAGE_TYPE.register(ResourceLocation.fromNamespaceAndPath("tensura", "magic"), new DamageType("magic"));
        // The registries that load on first use are filled now, as the real mod registers them.
        java.util.List.of(UniqueSkills.GREED, ExtraSkills.INFINITE_REGENERATION, TensuraMobEffects.CURSE,
                TensuraAttributes.ALL);
        bus.addListener(Tensura::attributes);
        bus.addListener(Tensura::dataPackRegistries);
    }

    public static RegistrySupplier<ManasSkill> skill(String name) {
        ManasSkill skill = new ManasSkill();
        SkillAPI.getSkillRegistry().register(ResourceLocation.fromNamespaceAndPath("tensura", name), skill);
        return () -> skill;
    }

    private static void gear(DeferredRegister<Item> items, String name, int durability, Holder<Attribute> attribute,
                             double amount, EquipmentSlotGroup slot) {
        items.register(name, () -> new Item(new Item.Properties().durability(durability).attributes(
                ItemAttributeModifiers.EMPTY.withModifierAdded(attribute, new AttributeModifier(
                        ResourceLocation.fromNamespaceAndPath("tensura", name), amount,
                        AttributeModifier.Operation.ADD_VALUE), slot))));
    }

    private static void attributes(EntityAttributeModificationEvent event) {
        for (EntityType<? extends LivingEntity> type : event.getTypes()) {
            for (Holder<Attribute> attribute : TensuraAttributes.ALL) {
                if (!event.has(type, attribute)) {
                    event.add(type, attribute);
                }
            }
        }
    }

    private static void dataPackRegistries(DataPackRegistryEvent.NewRegistry event) {
        // NeoForge's NewRegistry.dataPackRegistry reads the entries with a Codec; here a method
        // that turns a JsonObject into an entry takes the codec's place.
        event.dataPackRegistry(TensuraCustomData.ENTITY_EXISTENCE, EntityExistenceData::fromJson);
    }
}
