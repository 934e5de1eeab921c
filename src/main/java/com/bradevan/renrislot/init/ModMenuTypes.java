/*
 * Registers five menu types. IMenuTypeExtension.create takes a factory that also receives the
 * extra buffer the server sends when it opens the menu. So each menu class needs a constructor
 * taking a container id, the player inventory and that buffer, and what the opener writes must
 * match what that constructor reads.
 */
package com.bradevan.renrislot.init;

import com.bradevan.renrislot.casino.HighLowMenu;
import com.bradevan.renrislot.casino.RouletteMenu;
import com.bradevan.renrislot.gui.ExchangeMenu;
import com.bradevan.renrislot.gui.SlotMachineMenu;
import com.bradevan.renrislot.wallet.WalletMenu;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMenuTypes {

	public static final DeferredRegister<MenuType<?>> MENUS =
		DeferredRegister.create(Registries.MENU, "renrislot");

	/**
	 * The factory runs on the client to rebuild the menu from the opening data, so a server that
	 * writes fields in a different order would have them misread here.
	 */
	public static final Supplier<MenuType<SlotMachineMenu>> SLOT_MACHINE_MENU =
		MENUS.register("slot_machine_menu", () -> net.neoforged.neoforge.common.extensions.IMenuTypeExtension.create(SlotMachineMenu::new));

	public static final Supplier<MenuType<ExchangeMenu>> EXCHANGE_MENU =
		MENUS.register("exchange_menu", () -> net.neoforged.neoforge.common.extensions.IMenuTypeExtension.create(ExchangeMenu::new));

	public static final Supplier<MenuType<HighLowMenu>> HIGHLOW_MENU =
		MENUS.register("highlow_menu", () -> net.neoforged.neoforge.common.extensions.IMenuTypeExtension.create(HighLowMenu::new));

	public static final Supplier<MenuType<RouletteMenu>> ROULETTE_MENU =
		MENUS.register("roulette_menu", () -> net.neoforged.neoforge.common.extensions.IMenuTypeExtension.create(RouletteMenu::new));

	public static final Supplier<MenuType<WalletMenu>> WALLET_MENU =
		MENUS.register("wallet_menu", () -> net.neoforged.neoforge.common.extensions.IMenuTypeExtension.create(WalletMenu::new));
}
