// Stand-in for Netherman's Azazel spike projectiles.
package com.benji.netherman.common.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/**
 * Only a constructor: unlike the mod's spike, this one has no flight, hit or damage logic, so
 * tests build the damage sources themselves.
 */
public class AzazelSpikeEntity extends Projectile {
    public AzazelSpikeEntity(EntityType<? extends AzazelSpikeEntity> type, Level level) {
        super(type, level);
    }
}
