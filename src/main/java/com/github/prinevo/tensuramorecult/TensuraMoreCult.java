/*
 * Mod entry point. It registers a synced damage-multiplier attribute, adds CultCombat's attribute
 * listener on the mod bus, registers CultCombat and CultEquipment for game events, and attaches
 * the server config.
 */
package com.github.prinevo.tensuramorecult;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(TensuraMoreCult.ID)
public final class TensuraMoreCult {
    public static final String ID = "tensuramorecult";

    private static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(
            Registries.ATTRIBUTE,
            ID);
    /**
     * Defaults to 1, so unaffected mobs deal normal damage. It is clamped to the range 0 to 1000
     * and synced to clients.
     */
    public static final DeferredHolder<Attribute, Attribute> DAMAGE_MULTIPLIER = ATTRIBUTES.register(
            "damage_multiplier",
            () -> new RangedAttribute("attribute.name.tensuramorecult.damage_multiplier", 1D, 0D, 1000D)
                    .setSyncable(true));

    public TensuraMoreCult(IEventBus bus, ModContainer container) {
        // The register must be attached to the mod bus, or DAMAGE_MULTIPLIER never resolves.
        ATTRIBUTES.register(bus);
        bus.addListener(CultCombat::attributes);
        NeoForge.EVENT_BUS.register(CultCombat.class);
        NeoForge.EVENT_BUS.register(CultEquipment.class);
        container.registerConfig(ModConfig.Type.SERVER, CultConfig.SPEC);
    }

    /**
     * Builds a location in this mod's namespace, for example "tensuramorecult:damage_multiplier".
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(ID, path);
    }
}
