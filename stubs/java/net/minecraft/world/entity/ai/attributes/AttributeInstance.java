// Stand-in for Minecraft's AttributeInstance: a base value and modifiers keyed by id, combined
// as the game does and clamped by the attribute.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public AttributeInstance(Holder<Attribute> attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public Holder<Attribute> getAttribute() {
        return attribute;
    }

    public double getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }

    public void addPermanentModifier(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    /** Replaces a modifier of the same id. */
    public void addOrReplaceModifier(AttributeModifier modifier) {
        // The game keeps such modifiers transient and leaves them out of save(); here they share
        // one map with permanent ones, so save() writes them and load() restores them as
        // permanent.
        modifiers.put(modifier.id(), modifier);
    }

    public void removeModifier(ResourceLocation id) {
        modifiers.remove(id);
    }

    public boolean hasModifier(ResourceLocation id) {
        return modifiers.containsKey(id);
    }

    public double getValue() {
        double added = baseValue;
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.operation() == AttributeModifier.Operation.ADD_VALUE) {
                added += modifier.amount();
            }
        }
        double value = added;
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE) {
                value += added * modifier.amount();
            }
        }
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) {
                value *= 1 + modifier.amount();
            }
        }
        return attribute.value().sanitizeValue(value);
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putDouble("base", baseValue);
        CompoundTag saved = new CompoundTag();
        for (AttributeModifier modifier : modifiers.values()) {
            CompoundTag entry = new CompoundTag();
            entry.putDouble("amount", modifier.amount());
            entry.putInt("operation", modifier.operation().ordinal());
            saved.put(modifier.id().toString(), entry);
        }
        tag.put("modifiers", saved);
        return tag;
    }

    public void load(CompoundTag tag) {
        baseValue = tag.getDouble("base");
        modifiers.clear();
        CompoundTag saved = tag.getCompound("modifiers");
        for (String id : saved.getAllKeys()) {
            CompoundTag entry = saved.getCompound(id);
            addPermanentModifier(new AttributeModifier(ResourceLocation.parse(id), entry.getDouble("amount"),
                    AttributeModifier.Operation.values()[entry.getInt("operation")]));
        }
    }
}
