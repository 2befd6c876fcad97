// Stand-in for Tensura's TensuraSkillInstance.
package io.github.manasmods.tensura.ability;

import io.github.manasmods.manascore.skill.api.*;

public class TensuraSkillInstance extends ManasSkillInstance {
    public TensuraSkillInstance(ManasSkill skill) {
        super(skill);
    }
}
