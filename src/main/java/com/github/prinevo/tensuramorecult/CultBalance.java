/*
 * Keeps fixed balance figures per mob, keyed by entity id string, plus two pure float helpers for
 * rescaling health and scaling scripted damage. CultConfig reads the two wrathofpaimon entries of
 * MOBS as config defaults, so those keys must stay in the map.
 */
package com.github.prinevo.tensuramorecult;

import java.util.Map;

public final class CultBalance {
    /**
     * The ep and spiritualHealth values are ints, widened to double where CultConfig uses them as
     * defaults.
     */
    public record Profile(double healthMultiplier, double damageMultiplier, int ep, int spiritualHealth) {}

    public static final Map<String, Profile> MOBS = Map.ofEntries(
            Map.entry("wrathofpaimon:paimon", new Profile(20.0, 12.0, 1500000, 12000)),
            Map.entry("wrathofpaimon:moth_familiar", new Profile(4.0, 6.0, 20000, 800)),
            Map.entry("azazel", new Profile(1.0, 1.0, 1000000, 10800)),
            Map.entry("azazel_human", new Profile(1.0, 1.0, 2000000, 18000)),
            Map.entry("guardian", new Profile(5.0, 4.0, 9000, 2600)),
            Map.entry("bell_guardian", new Profile(5.0, 5.0, 9500, 3600)),
            Map.entry("manipulator", new Profile(4.0, 4.0, 8000, 2400)),
            Map.entry("welcomer", new Profile(4.0, 4.0, 7500, 2200)),
            Map.entry("statue_bossunit", new Profile(4.0, 4.0, 7000, 1400)),
            Map.entry("statue_entity", new Profile(3.0, 3.0, 4500, 650)),
            Map.entry("gilded_golem", new Profile(4.0, 3.0, 6000, 1000)),
            Map.entry("believer", new Profile(3.0, 2.0, 2500, 300)),
            Map.entry("believer_villager", new Profile(2.0, 2.0, 1800, 240)),
            Map.entry("trader", new Profile(2.0, 2.0, 1500, 200)),
            Map.entry("doctor", new Profile(2.0, 2.0, 1800, 240)),
            Map.entry("blacksmith", new Profile(2.0, 2.0, 2000, 300)),
            Map.entry("villager_prisoner", new Profile(2.0, 2.0, 700, 120)),
            Map.entry("piglin_prisoner", new Profile(2.0, 2.0, 900, 160)),
            Map.entry("ghastly", new Profile(2.0, 2.0, 1200, 180))
    );

    private CultBalance() {
    }

    public static float rescaleHealth(float health, float oldMaximum, float newMaximum) {
        // Health or an old maximum of zero or below returns health unchanged, which also avoids
        // dividing by zero.
        if (health <= 0.0f || oldMaximum <= 0.0f) {
            return health;
        }
        // Keeps the same fraction of the maximum: 10 of 20 with a new maximum of 100 gives 50, and
        // the min caps any result above newMaximum.
        return Math.min(newMaximum, health / oldMaximum * newMaximum);
    }

    public static float scriptedDamage(float amount, double attack, boolean human) {
        // The human case divides by 20 and the other case by 5: amount 10 with attack 4 gives 2.0
        // for human and 8.0 otherwise.
        return (float) (amount * attack / (human ? 20.0 : 5.0));
    }
}
