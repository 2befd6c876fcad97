// Stand-in for Tensura's UniqueSkills.
package io.github.manasmods.tensura.registry.skill;

import dev.architectury.registry.registries.RegistrySupplier;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.Tensura;

public final class UniqueSkills {
    public static final RegistrySupplier<ManasSkill> GREED = Tensura.skill("greed");
    public static final RegistrySupplier<ManasSkill> PRIDE = Tensura.skill("pride");

    private UniqueSkills() {
    }
}
