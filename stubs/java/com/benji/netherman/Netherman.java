// Stand-in for the Netherman mod: registers its entities, items and trophy events.
package com.benji.netherman;

import com.benji.netherman.events.AzazelTrophyEvents;
import com.benji.netherman.init.*;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

@Mod("netherman")
public final class Netherman {
    public Netherman(IEventBus bus) {
        ModEntities.ENTITY_TYPES.register(bus);
        ModItems.ITEMS.register(bus);
        NeoForge.EVENT_BUS.register(AzazelTrophyEvents.class);
    }
}
