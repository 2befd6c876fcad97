// Stand-in for Tensura's EnergyHelper: each entity's base maximum EP.
package io.github.manasmods.tensura.util;

import java.util.*;
import net.minecraft.world.entity.LivingEntity;

public final class EnergyHelper {
    private static final Map<LivingEntity, Double> BASE_MAX_EP = new WeakHashMap<>();

    public static double getBaseMaxEP(LivingEntity entity) {
        return BASE_MAX_EP.getOrDefault(entity, 0.0);
    }

    public static void setBaseMaxEP(LivingEntity entity, double value) {
        BASE_MAX_EP.put(entity, value);
    }

    private EnergyHelper() {
    }
}
