// Stand-in for Tensura's TensuraAttributes: the Tensura attributes the mods use.
package io.github.manasmods.tensura.registry.attribute;

import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.*;

public final class TensuraAttributes {
    public static final Holder<Attribute> MAX_AURA = register("max_aura", 0, 1e9);
    public static final Holder<Attribute> MAX_MAGICULE = register("max_magicule", 0, 1e9);
    public static final Holder<Attribute> MAX_SPIRITUAL_HEALTH = register("max_spiritual_health", 100, 1e9);
    public static final Holder<Attribute> PRESENCE_SENSE = register("presence_sense", 0, 1e6);
    public static final Holder<Attribute> SPIRITUAL_HEALTH_REGENERATION = register("spiritual_health_regeneration", 1, 1e6);
    public static final Holder<Attribute> AURA_REGENERATION_MULTIPLIER = register("aura_regeneration_multiplier", 1, 1e6);
    public static final Holder<Attribute> MAGICULE_REGENERATION_MULTIPLIER = register("magicule_regeneration_multiplier", 1, 1e6);
    public static final Holder<Attribute> MAGIC_RESISTANCE = register("magic_resistance", 0, 1);
    public static final Holder<Attribute> FLAME_RESISTANCE = register("flame_resistance", 0, 1);
    public static final Holder<Attribute> DARKNESS_RESISTANCE = register("darkness_resistance", 0, 1);
    /** The attributes Tensura gives every living entity. */
    public static final List<Holder<Attribute>> ALL = List.of(MAX_AURA, MAX_MAGICULE, MAX_SPIRITUAL_HEALTH,
            PRESENCE_SENSE, SPIRITUAL_HEALTH_REGENERATION, AURA_REGENERATION_MULTIPLIER,
            MAGICULE_REGENERATION_MULTIPLIER, MAGIC_RESISTANCE, FLAME_RESISTANCE, DARKNESS_RESISTANCE);

    private static Holder<Attribute> register(String name, double defaultValue, double max) {
        return BuiltInRegistries.ATTRIBUTE.register(ResourceLocation.fromNamespaceAndPath("tensura", name),
                new RangedAttribute("tensura.attribute." + name, defaultValue, 0, max));
    }

    private TensuraAttributes() {
    }
}
