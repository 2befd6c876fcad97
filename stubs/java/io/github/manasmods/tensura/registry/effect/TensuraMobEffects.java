// Stand-in for Tensura's TensuraMobEffects: the effects the mods name, and their holders.
package io.github.manasmods.tensura.registry.effect;

import dev.architectury.registry.registries.RegistrySupplier;
import io.github.manasmods.tensura.effect.template.TensuraMobEffect;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;

public final class TensuraMobEffects {
    public static final RegistrySupplier<MobEffect> INSTANT_REGENERATION = register("instant_regeneration");
    public static final RegistrySupplier<MobEffect> CURSE = register("curse");
    public static final RegistrySupplier<MobEffect> MAGICULE_POISON = register("magicule_poison");
    public static final RegistrySupplier<MobEffect> FRAGILITY = register("fragility");
    public static final RegistrySupplier<MobEffect> FEAR = register("fear");
    public static final RegistrySupplier<MobEffect> CONFUSION = register("confusion");

    private static RegistrySupplier<MobEffect> register(String name) {
        MobEffect effect = new TensuraMobEffect();
        BuiltInRegistries.MOB_EFFECT.register(ResourceLocation.fromNamespaceAndPath("tensura", name), effect);
        return () -> effect;
    }

    public static Holder<MobEffect> getReference(RegistrySupplier<MobEffect> effect) {
        return BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect.get());
    }

    private TensuraMobEffects() {
    }
}
