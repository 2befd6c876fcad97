// Stand-in for Minecraft's RegistryAccess: a level's view of the registries.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    /**
     * Takes every registry from the global BuiltInRegistries table; Minecraft's registry access
     * also holds the registries loaded from datapacks for that server.
     */
    public <T> Registry<T> registryOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        if (!BuiltInRegistries.exists(key)) {
            throw new IllegalStateException("Missing registry: " + key.location());
        }
        @SuppressWarnings("unchecked")
        Registry<T> registry = (Registry<T>) BuiltInRegistries.registry((ResourceKey) key);
        return registry;
    }
}
