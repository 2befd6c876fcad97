/*
 * Intercepts health writes on both Azazel entity types and drops any value at or below zero while
 * CultCombat reports the entity's ending as in progress.
 */
package com.github.prinevo.tensuramorecult.mixin;

import com.benji.netherman.common.entity.AzazelEntity;
import com.benji.netherman.common.entity.AzazelHumanEntity;
import com.github.prinevo.tensuramorecult.CultCombat;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = {AzazelEntity.class, AzazelHumanEntity.class}, remap = false)
public abstract class CutsceneDeathMixin {
    // Keeps the entity alive while its ending cutscene is playing.
    @Inject(method = "setHealth", at = @At("HEAD"), cancellable = true)
    private void tensuramorecult$protectCutsceneHealth(float health, CallbackInfo ci) {
        // The double cast passes the mixin instance on as the target entity, and positive health
        // values or zero outside the ending still go through.
        if (health <= 0.0F && CultCombat.ending((Entity) (Object) this)) {
            ci.cancel();
        }
    }
}
