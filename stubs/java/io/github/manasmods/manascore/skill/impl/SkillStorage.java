// Stand-in for ManasCore's SkillStorage: the skills one entity has learned.
package io.github.manasmods.manascore.skill.impl;

import io.github.manasmods.manascore.skill.api.*;
import java.util.*;

public class SkillStorage {
    private final Map<ManasSkill, ManasSkillInstance> skills = new LinkedHashMap<>();

    public Optional<ManasSkillInstance> getSkill(ManasSkill skill) {
        return Optional.ofNullable(skills.get(skill));
    }

    public boolean learnSkill(ManasSkillInstance instance) {
        return skills.putIfAbsent(instance.getSkill(), instance) == null;
    }

    public void forgetSkill(ManasSkill skill) {
        skills.remove(skill);
    }
}
