// Stand-in for Minecraft's DataComponents: the item components the mods use.
package net.minecraft.core.component;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.component.*;

public final class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = register("custom_data");
    public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage");
    public static final DataComponentType<Integer> DAMAGE = register("damage");
    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = register("attribute_modifiers");

    private static <T> DataComponentType<T> register(String name) {
        DataComponentType<T> type = new DataComponentType<>();
        BuiltInRegistries.DATA_COMPONENT_TYPE.register(ResourceLocation.parse(name), type);
        return type;
    }

    private DataComponents() {
    }
}
