// Stand-in for Tensura's IExistence: an entity's aura, magicule and spiritual health.
package io.github.manasmods.tensura.storage.ep;

public interface IExistence {
    double getAura();

    void setAura(double aura);

    double getMagicule();

    void setMagicule(double magicule);

    double getSpiritualHealth();

    void setSpiritualHealth(double spiritualHealth);

    void markDirty();
}
