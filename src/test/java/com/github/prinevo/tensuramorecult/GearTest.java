/*
 * Checks what the mod does to cult gear. It reads the per-slot attribute modifiers, including the
 * floors and the hihiirokane matching controlled by config. It checks that each trigger (inventory
 * ticking, equipping, dropping into the world) sets up Tensura EP components and rescales
 * durability. It checks how existing EP values are kept or migrated, and that trophy stage swaps
 * carry over components and custom data.
 */
package com.github.prinevo.tensuramorecult;

import static io.github.manasmods.tensura.registry.item.misc.TensuraDataComponents.*;
import static net.minecraft.world.entity.EquipmentSlot.*;
import static org.junit.jupiter.api.Assertions.*;

import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import org.junit.jupiter.api.Test;

class GearTest extends CultTest {
    static ItemStack stack(String id) {
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(id)));
    }

    static double total(ItemStack stack, EquipmentSlot slot, Holder<Attribute> attribute) {
        // A one-element array lets the lambda add to the sum, since it cannot assign a local
        // variable.
        double[] sum = {0};
        // Modifiers on other attributes add 0, so the result is the sum for one attribute in one
        // slot.
        stack.forEachModifier(slot, (modified, modifier) -> sum[0] += modified.equals(attribute) ? modifier.amount() : 0);
        return sum[0];
    }

    @Test
    void gearGetsAttributeFloorsAndBonuses() throws Exception {
        ItemStack spear = stack("netherman:azazel_spear");
        ItemStack helmet = stack("netherman:azazel_helmet");
        ItemStack shield = stack("netherman:azazel_shield");
        ItemStack sword = stack("tensura:hihiirokane_sword");
        assertEquals(95, total(spear, MAINHAND, Attributes.ATTACK_DAMAGE));
        assertEquals(1000, total(spear, MAINHAND, TensuraAttributes.MAX_MAGICULE));
        assertEquals(8, total(helmet, HEAD, Attributes.ARMOR));
        assertEquals(0.5, total(helmet, HEAD, Attributes.KNOCKBACK_RESISTANCE));
        assertEquals(750, total(helmet, HEAD, TensuraAttributes.MAX_AURA));
        // The helmet's armor is bound to the head slot; read for the chest slot, it gives 0.
        assertEquals(0, total(helmet, CHEST, Attributes.ARMOR));
        assertEquals(75, total(shield, OFFHAND, TensuraAttributes.MAX_SPIRITUAL_HEALTH));
        assertEquals(0.1, total(shield, OFFHAND, TensuraAttributes.MAGIC_RESISTANCE));
        assertEquals(85, total(sword, MAINHAND, Attributes.ATTACK_DAMAGE));
        // The Tensura sword gets no aura bonus, while the cult helmet above gets 750.
        assertEquals(0, total(sword, MAINHAND, TensuraAttributes.MAX_AURA));
        // Because config writes a fresh file, the next call drops these two keys again, so
        // matchHihiirokaneAttack returns to its default there.
        config("[gear]\nmatchHihiirokaneAttack = false\nweaponAttackFloor = 10.0\n");
        assertEquals(14, total(stack("netherman:azazel_scythe"), MAINHAND, Attributes.ATTACK_DAMAGE));
        config("[gear]\nweaponAttackFloor = 200.0\n");
        // A floor of 200 lifts the spear from 95 to 200.
        assertEquals(200, total(spear, MAINHAND, Attributes.ATTACK_DAMAGE));
    }

    static void assertSetUp(ItemStack stack, int maxDamage, int damage) {
        assertEquals(maxDamage, stack.getMaxDamage());
        assertEquals(damage, stack.getDamageValue());
        assertEquals(5000, stack.get(MAX_EP.get()));
        assertEquals(5000, stack.get(EP.get()));
        assertEquals(5000, stack.get(EP_DURABILITY.get()));
        assertEquals(0, stack.get(EP_GAIN.get()));
    }

    @Test
    void gearIsSetUpByEachTrigger() {
        ServerPlayer player = player();
        ItemStack helmet = stack("netherman:azazel_helmet");
        helmet.setDamageValue(100);
        player.getInventory().setItem(5, helmet);
        // Items in the inventory are not set up before the 40th tick.
        tick(39);
        assertFalse(helmet.has(MAX_EP.get()));
        tick(1);
        // The damage value doubles here: 100 becomes 200 with a maximum of 800. The chestplate
        // below goes from 1 to 2.
        assertSetUp(helmet, 800, 200);
        ItemStack chestplate = stack("netherman:azazel_chestplate");
        chestplate.setDamageValue(1);
        player.setItemSlot(CHEST, chestplate);
        // Equipping sets the item up at once, with no tick.
        assertSetUp(chestplate, 1100, 2);
        ItemStack boots = stack("netherman:azazel_boots");
        level.addFreshEntity(new ItemEntity(level, 0, 0, 0, boots));
        // Adding the item to the world as a dropped item also sets it up.
        assertSetUp(boots, 750, 0);
    }

    @Test
    void presentEpIsKeptAndTheLegacyMaximumMigrated() {
        ItemStack spear = stack("netherman:azazel_spear");
        spear.set(EP.get(), 1234.0);
        CultEquipment.initialize(level, spear);
        assertEquals(5000, spear.get(MAX_EP.get()));
        // An existing EP of 1234 is kept rather than filled to 5000.
        assertEquals(1234, spear.get(EP.get()));
        spear.set(MAX_EP.get(), 10000.0);
        spear.set(EP_DURABILITY.get(), 9000.0);
        CultEquipment.initialize(level, spear);
        // A spear with a maximum of 10000 is brought back to 5000, and its durability of 9000 to
        // 5000.
        assertEquals(5000, spear.get(MAX_EP.get()));
        assertEquals(5000, spear.get(EP_DURABILITY.get()));
        ItemStack helmet = stack("netherman:azazel_helmet");
        helmet.set(MAX_EP.get(), 10000.0);
        CultEquipment.initialize(level, helmet);
        // The same 10000 on the helmet is left as it is.
        assertEquals(10000, helmet.get(MAX_EP.get()));
    }

    @Test
    void trophySwapsKeepComponentsAndCustomData() {
        ServerPlayer player = player();
        ItemStack trophy = stack("netherman:azazel_trophy");
        CompoundTag data = trophy.get(DataComponents.CUSTOM_DATA).copyTag();
        // Custom data is added on top of the trophy's own data, so the test can check that both
        // survive the swap.
        data.putString("owner", "Steve");
        trophy.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
        trophy.set(EP.get(), 42.0);
        player.setItemSlot(HEAD, trophy);
        tick(1);
        // The wearer is hit with 1000 damage. The assertions expect the head item to be swapped
        // for the stage 3 trophy by then.
        player.hurt(player.damageSources().playerAttack(player), 1000);
        ItemStack worn = player.getItemBySlot(HEAD);
        data = worn.get(DataComponents.CUSTOM_DATA).copyTag();
        assertEquals("netherman:azazel_trophy_stage3", BuiltInRegistries.ITEM.getKey(worn.getItem()).toString());
        assertEquals("azazel_trophy_stage3", data.getString("stage"));
        assertEquals("Steve", data.getString("owner"));
        assertEquals(42, worn.get(EP.get()));
    }
}
