// Stand-in for Tensura's IAbility: an entity's ability presets, one of them active.
package io.github.manasmods.tensura.storage.ability;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import java.util.List;

public interface IAbility {
    /** The slots of the active preset. */
    List<AbilitySlot> getAbilitySlots();

    void setAbilitySlot(int slot, ManasSkill skill, int mode);

    boolean isAbilityInActivePreset(ManasSkill skill);

    void markDirty();
}
