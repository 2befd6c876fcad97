// Stand-in for Tensura's TensuraDataComponents: the EP components of gear.
package io.github.manasmods.tensura.registry.item.misc;

import dev.architectury.registry.registries.RegistrySupplier;
import net.minecraft.core.component.DataComponentType;

public final class TensuraDataComponents {
    public static final RegistrySupplier<DataComponentType<Double>> MAX_EP = component();
    public static final RegistrySupplier<DataComponentType<Double>> EP = component();
    public static final RegistrySupplier<DataComponentType<Double>> EP_DURABILITY = component();
    public static final RegistrySupplier<DataComponentType<Double>> EP_GAIN = component();

    private static RegistrySupplier<DataComponentType<Double>> component() {
        // The type goes into no registry here, whereas Tensura registers its data components.
        DataComponentType<Double> type = new DataComponentType<>();
        return () -> type;
    }

    private TensuraDataComponents() {
    }
}
