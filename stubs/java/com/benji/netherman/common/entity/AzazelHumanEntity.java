// Stand-in for Netherman's AzazelHumanEntity, the boss's human form, with its boss state.
package com.benji.netherman.common.entity;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class AzazelHumanEntity extends Mob {
    public static final EntityDataAccessor<Integer> BOSS_STATE = new EntityDataAccessor<>();

    public AzazelHumanEntity(EntityType<? extends AzazelHumanEntity> type, Level level) {
        super(type, level);
        getEntityData().set(BOSS_STATE, 0);
    }

    /** Overridden as in the mod, so the boss class has its own method. */
    @Override
    public void setHealth(float health) {
        super.setHealth(health);
    }
}
