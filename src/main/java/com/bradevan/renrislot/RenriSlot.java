/*
 * Connects the mod to the loader. The constructor hands six deferred registers to the mod event
 * bus so that their entries bind during loading. It then subscribes packet registration to that
 * bus and runs the two compat initializers.
 */
package com.bradevan.renrislot;

import com.bradevan.renrislot.compat.FarmersDelightCompat;
import com.bradevan.renrislot.compat.MekanismCompat;
import com.bradevan.renrislot.init.ModBlockEntities;
import com.bradevan.renrislot.init.ModBlocks;
import com.bradevan.renrislot.init.ModCreativeTabs;
import com.bradevan.renrislot.init.ModDataComponents;
import com.bradevan.renrislot.init.ModItems;
import com.bradevan.renrislot.init.ModMenuTypes;
import com.bradevan.renrislot.network.ModPackets;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

/**
 * This id is the same "renrislot" namespace that the registers and payload ids use.
 */
@Mod("renrislot")
public class RenriSlot {

    public RenriSlot(IEventBus modEventBus) {
        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModMenuTypes.MENUS.register(modEventBus);
        ModCreativeTabs.CREATIVE_TABS.register(modEventBus);
        ModDataComponents.DATA_COMPONENTS.register(modEventBus);
        // Packets are not registered here; they are registered later, when the bus posts the event
        // that ModPackets.register listens for.
        modEventBus.addListener(ModPackets::register);
        FarmersDelightCompat.init();
        MekanismCompat.init();
    }
}
