/*
 * Restores a familiar's saved health after its save data loads, but only when a max-health
 * modifier with this mod's health id is already on the entity. @Pseudo lets the mixin name a
 * target class that is not on the compile path.
 */
package com.github.prinevo.tensuramorecult.mixin;

import com.github.prinevo.tensuramorecult.TensuraMoreCult;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.github.prinevo.wrathofpaimon.paimon.familiar.MothFamiliarEntity", remap = false)
public abstract class MothHealthMixin {
    // Reapplies the saved health once the boosted max health modifier is back in place.
    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void tensuramorecult$restoreHealth(CompoundTag tag, CallbackInfo ci) {
        LivingEntity entity = (LivingEntity) (Object) this;

        AttributeInstance health = entity.getAttribute(Attributes.MAX_HEALTH);

        // Without the modifier, or without a numeric Health tag, the health that was already
        // loaded is left alone.
        if (health == null
                || !health.hasModifier(TensuraMoreCult.id("health"))
                || !tag.contains("Health", Tag.TAG_ANY_NUMERIC)) {
            return;
        }

        // The saved value is capped at max health, so a saved 40 against a max of 30 becomes 30.
        entity.setHealth(Math.min(
                entity.getMaxHealth(),
                tag.getFloat("Health")
        ));
    }
}
