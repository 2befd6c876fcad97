// Stand-in for Tensura's GearHandler. Tensura sets up the EP of its own gear here; the stand-in
// has no such gear data, so a stack is left as it is.
package io.github.manasmods.tensura.handler;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class GearHandler {
    public static void initiateGearExistence(Level level, ItemStack stack) {
    }

    private GearHandler() {
    }
}
