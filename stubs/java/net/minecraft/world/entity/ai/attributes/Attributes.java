// Stand-in for Minecraft's Attributes: the vanilla attributes the mods use. Max health and
// armor reach as far as the modded host raises them.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = register("generic.max_health", 20, 1, 1_000_000);
    public static final Holder<Attribute> ATTACK_DAMAGE = register("generic.attack_damage", 2, 0, 1_000_000);
    public static final Holder<Attribute> ARMOR = register("generic.armor", 0, 0, 1024);
    public static final Holder<Attribute> ARMOR_TOUGHNESS = register("generic.armor_toughness", 0, 0, 1024);
    public static final Holder<Attribute> KNOCKBACK_RESISTANCE = register("generic.knockback_resistance", 0, 0, 1);

    private static Holder<Attribute> register(String name, double defaultValue, double min, double max) {
        return BuiltInRegistries.ATTRIBUTE.register(ResourceLocation.parse(name),
                new RangedAttribute("attribute.name." + name, defaultValue, min, max).setSyncable(true));
    }

    private Attributes() {
    }
}
