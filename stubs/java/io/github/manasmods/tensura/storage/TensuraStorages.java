// Stand-in for Tensura's TensuraStorages: each entity's existence and ability storage.
package io.github.manasmods.tensura.storage;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.storage.ability.*;
import io.github.manasmods.tensura.storage.ep.IExistence;
import java.util.*;
import net.minecraft.world.entity.LivingEntity;

public final class TensuraStorages {
    /**
     * Existence and abilities are kept only in memory and never saved, whereas Tensura keeps them
     * across reloads.
     */
    private static final Map<LivingEntity, Existence> EXISTENCE = new WeakHashMap<>();
    private static final Map<LivingEntity, Ability> ABILITY = new WeakHashMap<>();

    public static IExistence getExistenceFrom(LivingEntity entity) {
        return EXISTENCE.computeIfAbsent(entity, key -> new Existence());
    }

    public static IAbility getAbilityFrom(LivingEntity entity) {
        return ABILITY.computeIfAbsent(entity, key -> new Ability());
    }

    private static final class Existence implements IExistence {
        private double aura;
        private double magicule;
        private double spiritualHealth;

        public double getAura() {
            return aura;
        }

        public void setAura(double aura) {
            this.aura = aura;
        }

        public double getMagicule() {
            return magicule;
        }

        public void setMagicule(double magicule) {
            this.magicule = magicule;
        }

        public double getSpiritualHealth() {
            return spiritualHealth;
        }

        public void setSpiritualHealth(double spiritualHealth) {
            this.spiritualHealth = spiritualHealth;
        }

        public void markDirty() {
        }
    }

    /** Three presets of nine slots. */
    private static final class Ability implements IAbility {
        private final List<List<AbilitySlot>> presets = new ArrayList<>();
        private int activePreset;

        Ability() {
            for (int i = 0; i < 3; i++) {
                presets.add(new ArrayList<>(Collections.nCopies(9, new AbilitySlot(null))));
            }
        }

        public List<AbilitySlot> getAbilitySlots() {
            return Collections.unmodifiableList(presets.get(activePreset));
        }

        public void setAbilitySlot(int slot, ManasSkill skill, int mode) {
            presets.get(activePreset).set(slot, new AbilitySlot(skill));
        }

        public boolean isAbilityInActivePreset(ManasSkill skill) {
            return presets.get(activePreset).stream().anyMatch(slot -> slot.getSkill() == skill);
        }

        public void markDirty() {
        }
    }

    private TensuraStorages() {
    }
}
