// Stand-in for Tensura's TensuraDataComponents: the EP components of gear.
package io.github.manasmods.tensura.registry.item.misc;

import dev.architectury.registry.registries.RegistrySupplier;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class TensuraDataComponents {
    public static final RegistrySupplier<DataComponentType<Double>> MAX_EP = register("max_ep");
    public static final RegistrySupplier<DataComponentType<Double>> EP = register("ep");
    public static final RegistrySupplier<DataComponentType<Double>> EP_DURABILITY = register("ep_durability");
    public static final RegistrySupplier<DataComponentType<Double>> EP_GAIN = register("ep_gain");

    private static RegistrySupplier<DataComponentType<Double>> register(String name) {
        DataComponentType<Double> type = new DataComponentType<>();
        BuiltInRegistries.DATA_COMPONENT_TYPE.register(ResourceLocation.fromNamespaceAndPath("tensura", name), type);
        return () -> type;
    }

    private TensuraDataComponents() {
    }
}
