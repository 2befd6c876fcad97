/*
 * Replaces the equipment-slot write inside the trophy event handlers, so a swapped-in item
 * inherits the outgoing item's component patch and custom data. The old stack is read before the
 * new one is written, so this order of steps matters.
 */
package com.github.prinevo.tensuramorecult.mixin;

import com.benji.netherman.events.AzazelTrophyEvents;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = AzazelTrophyEvents.class, remap = false)
public abstract class MaskComponentsMixin {
    // Carries the previous item's components and custom data over to the replacement item.
    @Redirect(
            method = {
                    "onPlayerDeath",
                    "onPlayerTick"
            },
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/server/level/ServerPlayer;setItemSlot(Lnet/minecraft/world/entity/EquipmentSlot;Lnet/minecraft/world/item/ItemStack;)V"
            )
    )
    private static void tensuramorecult$preserveGear(ServerPlayer player, EquipmentSlot slot, ItemStack replacement) {
        ItemStack previous = player.getItemBySlot(slot);
        // Old custom data is the base, and the replacement's keys are merged on top, so the
        // replacement wins on a shared key.
        CompoundTag data = previous.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        data.merge(replacement.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag());
        replacement.applyComponents(previous.getComponentsPatch());
        // Custom data is set after the patch is applied because the patch may carry the old
        // CUSTOM_DATA, which would otherwise overwrite the merged tag.
        replacement.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
        player.setItemSlot(slot, replacement);
    }
}
