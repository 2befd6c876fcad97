// Stand-in for Minecraft's DataComponentPatch: the components a stack sets beyond its item's.
package net.minecraft.core.component;

import java.util.Map;

public record DataComponentPatch(Map<DataComponentType<?>, Object> changes) {
}
