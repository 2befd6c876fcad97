// Stand-in for Minecraft's EquipmentSlotGroup: the slots an item modifier applies in.
package net.minecraft.world.entity;

public enum EquipmentSlotGroup {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD;

    public boolean test(EquipmentSlot slot) {
        return name().equals(slot.name());
    }

    public static EquipmentSlotGroup bySlot(EquipmentSlot slot) {
        return valueOf(slot.name());
    }
}
