// Stand-in for Tensura's TensuraCustomData: the key of the entity existence datapack registry.
package io.github.manasmods.tensura.registry.data;

import io.github.manasmods.tensura.data.existence.EntityExistenceData;
import net.minecraft.core.Registry;
import net.minecraft.resources.*;

public final class TensuraCustomData {
    public static final ResourceKey<Registry<EntityExistenceData>> ENTITY_EXISTENCE =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("tensura", "entity_existence"));

    private TensuraCustomData() {
    }
}
