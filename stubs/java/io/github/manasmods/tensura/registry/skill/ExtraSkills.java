// Stand-in for Tensura's ExtraSkills.
package io.github.manasmods.tensura.registry.skill;

import dev.architectury.registry.registries.RegistrySupplier;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.Tensura;

public final class ExtraSkills {
    public static final RegistrySupplier<ManasSkill> ULTRASPEED_REGENERATION = Tensura.skill("ultraspeed_regeneration");
    public static final RegistrySupplier<ManasSkill> INFINITE_REGENERATION = Tensura.skill("infinite_regeneration");

    private ExtraSkills() {
    }
}
