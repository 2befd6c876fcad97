// Stand-in for NeoForge's DataPackRegistryEvent: mods name the registries whose entries the
// server reads from datapack JSON files. The stand-in takes a JSON reader where NeoForge takes a
// codec.
package net.neoforged.neoforge.registries;

import com.google.gson.JsonObject;
import java.util.*;
import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;

public abstract class DataPackRegistryEvent extends Event {
    public static class NewRegistry extends DataPackRegistryEvent {
        private final Map<ResourceKey<?>, Function<JsonObject, ?>> registries = new LinkedHashMap<>();

        public <T> void dataPackRegistry(ResourceKey<Registry<T>> key, Function<JsonObject, T> reader) {
            registries.put(key, reader);
        }

        public Map<ResourceKey<?>, Function<JsonObject, ?>> getRegistries() {
            return registries;
        }
    }
}
