// Stand-in for Netherman's AzazelTrophyEvents: a worn trophy grows a stage while worn, and
// again when its wearer dies; each swap goes through ServerPlayer.setItemSlot.
package com.benji.netherman.events;

import com.benji.netherman.init.ModItems;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class AzazelTrophyEvents {
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (event.getEntity() instanceof ServerPlayer player
                && player.getItemBySlot(EquipmentSlot.HEAD).getItem() == ModItems.AZAZEL_TROPHY.get()) {
            player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.AZAZEL_TROPHY_STAGE2.get()));
        }
    }

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player
                && player.getItemBySlot(EquipmentSlot.HEAD).getItem() == ModItems.AZAZEL_TROPHY_STAGE2.get()) {
            player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.AZAZEL_TROPHY_STAGE3.get()));
        }
    }

    private AzazelTrophyEvents() {
    }
}
