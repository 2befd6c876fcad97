// Stand-in for Minecraft's DataComponents: the item components the mods use.
package net.minecraft.core.component;

import net.minecraft.world.item.component.*;

public final class DataComponents {
    /**
     * Unlike Minecraft's component types, these are not registered and carry no codec.
     */
    public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>();
    public static final DataComponentType<Integer> MAX_DAMAGE = new DataComponentType<>();
    public static final DataComponentType<Integer> DAMAGE = new DataComponentType<>();
    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = new DataComponentType<>();

    private DataComponents() {
    }
}
