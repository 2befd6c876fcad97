// Stand-in for Netherman's BelieverEntity: binds to the nearest Azazel within 32 blocks and
// prays while it has one.
package com.benji.netherman.common.entity;

import java.util.Comparator;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class BelieverEntity extends Mob {
    public static final EntityDataAccessor<Boolean> IS_PRAYING = new EntityDataAccessor<>();
    private AzazelEntity currentAzazel;

    public BelieverEntity(EntityType<? extends BelieverEntity> type, Level level) {
        super(type, level);
        getEntityData().set(IS_PRAYING, false);
    }

    @Override
    public void tick() {
        super.tick();
        if ((currentAzazel == null || !currentAzazel.isAlive()) && level() instanceof ServerLevel server) {
            currentAzazel = server.getEntities().stream()
                    .filter(entity -> entity instanceof AzazelEntity && entity.isAlive() && distanceToSqr(entity) < 32 * 32)
                    .map(AzazelEntity.class::cast).min(Comparator.comparingDouble(this::distanceToSqr)).orElse(null);
        }
        getEntityData().set(IS_PRAYING, currentAzazel != null && currentAzazel.isAlive());
    }
}
