// Stand-in for Tensura's AbilitySlot: a skill placed in a preset.
package io.github.manasmods.tensura.storage.ability;

import io.github.manasmods.manascore.skill.api.ManasSkill;

public record AbilitySlot(ManasSkill getSkill) {
}
