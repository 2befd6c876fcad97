// Stand-in for Netherman's ModItems: the Azazel gear with its durability and attributes; the
// trophies, which do not wear, carry their stage as custom data.
package com.benji.netherman.init;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.*;
import net.neoforged.neoforge.registries.*;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "netherman");
    public static final DeferredHolder<Item, Item> AZAZEL_SPEAR = gear("azazel_spear", 1000, Attributes.ATTACK_DAMAGE, 12, EquipmentSlotGroup.MAINHAND);
    public static final DeferredHolder<Item, Item> AZAZEL_SCYTHE = gear("azazel_scythe", 1000, Attributes.ATTACK_DAMAGE, 14, EquipmentSlotGroup.MAINHAND);
    public static final DeferredHolder<Item, Item> AZAZEL_SHIELD = gear("azazel_shield", 600, Attributes.ARMOR, 0, EquipmentSlotGroup.OFFHAND);
    public static final DeferredHolder<Item, Item> AZAZEL_HELMET = gear("azazel_helmet", 400, Attributes.ARMOR, 3, EquipmentSlotGroup.HEAD);
    public static final DeferredHolder<Item, Item> AZAZEL_CHESTPLATE = gear("azazel_chestplate", 550, Attributes.ARMOR, 8, EquipmentSlotGroup.CHEST);
    public static final DeferredHolder<Item, Item> AZAZEL_LEGGINGS = gear("azazel_leggings", 500, Attributes.ARMOR, 6, EquipmentSlotGroup.LEGS);
    public static final DeferredHolder<Item, Item> AZAZEL_BOOTS = gear("azazel_boots", 350, Attributes.ARMOR, 3, EquipmentSlotGroup.FEET);
    public static final DeferredHolder<Item, Item> AZAZEL_TROPHY = gear("azazel_trophy", 0, Attributes.ARMOR, 2, EquipmentSlotGroup.HEAD);
    public static final DeferredHolder<Item, Item> AZAZEL_TROPHY_STAGE2 = gear("azazel_trophy_stage2", 0, Attributes.ARMOR, 3, EquipmentSlotGroup.HEAD);
    public static final DeferredHolder<Item, Item> AZAZEL_TROPHY_STAGE3 = gear("azazel_trophy_stage3", 0, Attributes.ARMOR, 4, EquipmentSlotGroup.HEAD);

    /** A durability of 0 makes a trophy; an amount of 0 gives no modifier. */
    private static DeferredHolder<Item, Item> gear(String name, int durability, Holder<Attribute> attribute,
                                                   double amount, EquipmentSlotGroup slot) {
        return ITEMS.register(name, () -> {
            Item.Properties properties = new Item.Properties();
            if (durability > 0) {
                properties.durability(durability);
            } else {
                CompoundTag stage = new CompoundTag();
                stage.putString("stage", name);
                properties.component(DataComponents.CUSTOM_DATA, CustomData.of(stage));
            }
            return new Item(properties.attributes(amount == 0 ? ItemAttributeModifiers.EMPTY
                    : ItemAttributeModifiers.EMPTY.withModifierAdded(attribute, new AttributeModifier(
                    ResourceLocation.fromNamespaceAndPath("netherman", name), amount,
                    AttributeModifier.Operation.ADD_VALUE), slot)));
        });
    }

    private ModItems() {
    }
}
