// Stand-in for Tensura's TensuraMobEffect: applies an effect and records the entity and skill
// it is credited to.
package io.github.manasmods.tensura.effect.template;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import java.util.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;

public class TensuraMobEffect extends MobEffect {
    private static final Map<MobEffectInstance, Credit> CREDITS = new WeakHashMap<>();

    public record Credit(Entity source, ManasSkill skill) {
    }

    public static boolean addEffect(LivingEntity target, MobEffectInstance effect, Entity source, ManasSkill skill) {
        CREDITS.put(effect, new Credit(source, skill));
        return target.addEffect(effect);
    }

    public static Credit getCredit(MobEffectInstance effect) {
        return CREDITS.get(effect);
    }
}
