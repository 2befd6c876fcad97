// Stand-in for Netherman's AzazelEntity, the boss, with its attack state.
package com.benji.netherman.common.entity;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class AzazelEntity extends Mob {
    public static final EntityDataAccessor<Integer> ATTACK_STATE = new EntityDataAccessor<>();

    public AzazelEntity(EntityType<? extends AzazelEntity> type, Level level) {
        super(type, level);
        getEntityData().set(ATTACK_STATE, 0);
    }

    /** Overridden as in the mod, so the boss class has its own method. */
    @Override
    public void setHealth(float health) {
        super.setHealth(health);
    }
}
