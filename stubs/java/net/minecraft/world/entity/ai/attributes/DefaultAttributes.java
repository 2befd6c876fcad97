// Stand-in for Minecraft's DefaultAttributes: each living entity type's attribute supplier.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.world.entity.*;

public final class DefaultAttributes {
    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        return type.getAttributes();
    }

    private DefaultAttributes() {
    }
}
