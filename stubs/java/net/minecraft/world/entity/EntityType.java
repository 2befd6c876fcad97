// Stand-in for Minecraft's EntityType: makes entities and, for living ones, holds their default
// attributes. The vanilla types the mods' tests use are registered here.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = register("player", null,
            LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1));
    public static final EntityType<Cow> COW = register("cow", Cow::new,
            LivingEntity.createLivingAttributes().add(Attributes.MAX_HEALTH, 10));
    public static final EntityType<Arrow> ARROW = register("arrow", Arrow::new, null);
    /**
     * With no factory, create gives null for item entities here, while Minecraft's item type makes
     * an ItemEntity.
     */
    public static final EntityType<ItemEntity> ITEM = register("item", null, null);

    private final EntityFactory<T> factory;
    private final AttributeSupplier attributes;

    /** attributes is null for a type whose entities are not living. */
    public EntityType(EntityFactory<T> factory, AttributeSupplier attributes) {
        this.factory = factory;
        this.attributes = attributes;
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityFactory<T> factory,
                                                             AttributeSupplier attributes) {
        EntityType<T> type = new EntityType<>(factory, attributes);
        BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.parse(name), type);
        return type;
    }

    public T create(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    /**
     * Minecraft keeps default attributes by type in DefaultAttributes, not on the EntityType.
     */
    public AttributeSupplier getAttributes() {
        return attributes;
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
