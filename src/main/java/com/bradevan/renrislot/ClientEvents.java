/*
 * Registers the client-side screens for the mod's five menu types, and the class is loaded only on
 * the client distribution. The constructor receives the mod event bus and subscribes
 * registerScreens to it. The screen registrations therefore happen when the bus fires
 * RegisterMenuScreensEvent, not when the class is constructed.
 */
package com.bradevan.renrislot;

import com.bradevan.renrislot.casino.client.HighLowScreen;
import com.bradevan.renrislot.casino.client.RouletteScreen;
import com.bradevan.renrislot.gui.ExchangeScreen;
import com.bradevan.renrislot.gui.SlotMachineScreen;
import com.bradevan.renrislot.init.ModMenuTypes;
import com.bradevan.renrislot.wallet.WalletScreen;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@Mod(value = "renrislot", dist = Dist.CLIENT)
public class ClientEvents {

    public ClientEvents(IEventBus modEventBus) {
        // A method reference to this instance is used, so the listener runs on the object the mod
        // loader constructed.
        modEventBus.addListener(this::registerScreens);
    }

    /**
     * Each screen is registered under its own menu's type, so its factory is handed that menu.
     */
    private void registerScreens(RegisterMenuScreensEvent event) {
        event.register(ModMenuTypes.SLOT_MACHINE_MENU.get(),
                (menu, inventory, title) -> new SlotMachineScreen(menu, inventory, title));
        event.register(ModMenuTypes.EXCHANGE_MENU.get(),
                (menu, inventory, title) -> new ExchangeScreen(menu, inventory, title));
        event.register(ModMenuTypes.HIGHLOW_MENU.get(),
                (menu, inventory, title) -> new HighLowScreen(menu, inventory, title));
        event.register(ModMenuTypes.ROULETTE_MENU.get(),
                (menu, inventory, title) -> new RouletteScreen(menu, inventory, title));
        event.register(ModMenuTypes.WALLET_MENU.get(),
                (menu, inventory, title) -> new WalletScreen(menu, inventory, title));
    }
}
