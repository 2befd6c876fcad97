// Stand-in for Minecraft's Tag: the NBT type ids the mods name.
package net.minecraft.nbt;

public interface Tag {
    int TAG_ANY_NUMERIC = 99;
}
