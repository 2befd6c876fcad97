// Stand-in for Wrath of Paimon's moth familiar.
package com.github.prinevo.wrathofpaimon.paimon.familiar;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class MothFamiliarEntity extends Mob {
    public MothFamiliarEntity(EntityType<? extends MothFamiliarEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
    }
}
