// Stand-in for Tensura's EntityExistenceData: an entity kind's datapack entry, of which the
// stand-in reads the listed abilities.
package io.github.manasmods.tensura.data.existence;

import com.google.gson.*;
import java.util.*;
import java.util.stream.StreamSupport;
import net.minecraft.resources.ResourceLocation;

public record EntityExistenceData(Optional<List<ResourceLocation>> abilities) {
    public static EntityExistenceData fromJson(JsonObject json) {
        return new EntityExistenceData(Optional.ofNullable(json.getAsJsonArray("abilities"))
                .map(array -> StreamSupport.stream(array.spliterator(), false)
                        .map(JsonElement::getAsString).map(ResourceLocation::parse).toList()));
    }
}
