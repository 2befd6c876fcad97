// Stand-in for Minecraft's ServerLevel: holds entities, announces each one that joins, and
// ticks them with NeoForge's tick events.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class ServerLevel extends Level {
    private final List<Entity> entities = new ArrayList<>();

    @Override
    public boolean isClientSide() {
        return false;
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved() || NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) {
            return false;
        }
        // Adding the same entity again still returns true, and a different entity with a UUID
        // already in use is added; Minecraft refuses an entity whose UUID the level already has.
        if (!entities.contains(entity)) {
            entities.add(entity);
        }
        return true;
    }

    public Entity getEntity(UUID uuid) {
        return entities.stream().filter(entity -> entity.getUUID().equals(uuid) && !entity.isRemoved())
                .findFirst().orElse(null);
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved() && !NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity)).isCanceled()) {
                entity.tick();
                NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
            }
        }
        entities.removeIf(Entity::isRemoved);
    }
}
