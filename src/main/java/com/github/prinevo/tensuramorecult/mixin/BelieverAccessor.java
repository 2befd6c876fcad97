/*
 * Lets other code read the believer entity's private currentAzazel field through a getter that
 * mixin generates at runtime.
 */
package com.github.prinevo.tensuramorecult.mixin;

import com.benji.netherman.common.entity.AzazelEntity;
import com.benji.netherman.common.entity.BelieverEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = BelieverEntity.class, remap = false)
public interface BelieverAccessor {
    @Accessor("currentAzazel")
    AzazelEntity tensuramorecult$getAzazel();
}
