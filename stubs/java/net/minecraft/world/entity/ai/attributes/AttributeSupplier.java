// Stand-in for Minecraft's AttributeSupplier: an entity type's default attributes and bases.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import net.minecraft.core.Holder;

public class AttributeSupplier {
    private final Map<Attribute, Holder<Attribute>> holders = new LinkedHashMap<>();
    private final Map<Attribute, Double> bases = new LinkedHashMap<>();

    public static AttributeSupplier builder() {
        return new AttributeSupplier();
    }

    /** Adds the attribute, or sets its base where it is already there. */
    public AttributeSupplier add(Holder<Attribute> attribute, double base) {
        holders.put(attribute.value(), attribute);
        bases.put(attribute.value(), base);
        return this;
    }

    public AttributeSupplier add(Holder<Attribute> attribute) {
        return add(attribute, attribute.value().getDefaultValue());
    }

    public boolean hasAttribute(Holder<Attribute> attribute) {
        return bases.containsKey(attribute.value());
    }

    public double getBaseValue(Holder<Attribute> attribute) {
        Double base = bases.get(attribute.value());
        if (base == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute.unwrapKey());
        }
        return base;
    }

    public Map<Attribute, AttributeInstance> createInstances() {
        Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();
        holders.forEach((attribute, holder) -> instances.put(attribute, new AttributeInstance(holder, bases.get(attribute))));
        return instances;
    }
}
