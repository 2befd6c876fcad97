// Stand-in for NeoForge's DeferredRegister: entries registered once the host runs the registers
// that were attached to a mod bus.
package net.neoforged.neoforge.registries;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private static final List<DeferredRegister<?>> ATTACHED = new ArrayList<>();
    private final ResourceKey<? extends Registry<T>> registry;
    private final String namespace;
    private final Map<ResourceLocation, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ResourceKey<? extends Registry<T>> registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registry, String namespace) {
        return new DeferredRegister<>(registry, namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, name);
        entries.put(id, supplier);
        return new DeferredHolder<>(ResourceKey.create(registry, id));
    }

    /**
     * The bus is ignored in this stub: the register joins a static list that registerAttached
     * drains. NeoForge instead listens on the given bus for the registry event.
     */
    public void register(IEventBus bus) {
        ATTACHED.add(this);
    }

    /** Called by the host once every mod is constructed. */
    public static void registerAttached() {
        for (DeferredRegister<?> register : ATTACHED) {
            register.registerEntries();
        }
        ATTACHED.clear();
    }

    private void registerEntries() {
        Registry<T> target = BuiltInRegistries.registry(registry);
        entries.forEach((id, supplier) -> target.register(id, supplier.get()));
    }
}
