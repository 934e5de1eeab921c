/*
 * Registers a single creative tab for the namespace that shows all six blocks and five items of
 * the mod in a fixed order, with the coin as its icon.
 */
package com.bradevan.renrislot.init;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTabs {

	public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
		DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "renrislot");

	public static final Supplier<CreativeModeTab> RENRISLOT_TAB =
		CREATIVE_TABS.register("renrislot_tab", () ->
			CreativeModeTab.builder()
				.title(Component.literal("Bradevan's Slot"))
				.icon(() -> new ItemStack(ModItems.COIN.get()))
				.displayItems((params, output) -> {
					// The order of these accept calls is the order in which the entries appear in
					// the tab.
					output.accept(ModBlocks.SLOT_MACHINE_BRONZE.get());
					output.accept(ModBlocks.SLOT_MACHINE_SILVER.get());
					output.accept(ModBlocks.SLOT_MACHINE_GOLD.get());
					output.accept(ModBlocks.EXCHANGE_BLOCK.get());
					output.accept(ModBlocks.HIGHLOW_TABLE.get());
					output.accept(ModBlocks.ROULETTE_TABLE.get());
					output.accept(ModItems.COIN.get());
					output.accept(ModItems.WALLET.get());
					output.accept(ModItems.NOURISHMENT_POTION.get());
					output.accept(ModItems.FREEZE_SMOKE.get());
					output.accept(ModItems.HASTE_BOTTLE.get());
				})
				.build()
		);
}
