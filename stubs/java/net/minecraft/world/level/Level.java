// Stand-in for Minecraft's Level: side, game time, registries and damage sources.
package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;

public abstract class Level {
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final DamageSources damageSources = new DamageSources(registryAccess);
    protected long gameTime;

    public abstract boolean isClientSide();

    public abstract boolean addFreshEntity(Entity entity);

    public long getGameTime() {
        return gameTime;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public DamageSources damageSources() {
        return damageSources;
    }
}
