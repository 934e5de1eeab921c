/*
 * Declares six blocks and gives each one a block item with the same registry name, all made lazily
 * through deferred registers. The three slot machines differ only in tier and map colour, and the
 * exchange block shares their strength and tool rule. The two tables are softer wooden blocks.
 * Because the static initialisers write into ModItems.ITEMS, this class has to be loaded before
 * the item registry event runs, or those item entries cannot be added.
 */
package com.bradevan.renrislot.init;

import com.bradevan.renrislot.block.ExchangeBlock;
import com.bradevan.renrislot.block.SlotMachineBlock;
import com.bradevan.renrislot.casino.HighLowTableBlock;
import com.bradevan.renrislot.casino.RouletteTableBlock;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {

	public static final DeferredRegister.Blocks BLOCKS =
		DeferredRegister.createBlocks("renrislot");

	/**
	 * Strength 3.0 sets both hardness and blast resistance to 3, and noOcclusion keeps
	 * neighbouring faces drawn around the block. With requiresCorrectToolForDrops, breaking it
	 * without a suitable tool drops nothing.
	 */
	public static final DeferredBlock<SlotMachineBlock> SLOT_MACHINE_BRONZE =
		registerBlockWithItem("slot_machine_bronze", () ->
			new SlotMachineBlock(SlotMachineBlock.Tier.BRONZE, net.minecraft.world.level.block.state.BlockBehaviour.Properties.of()
				.mapColor(net.minecraft.world.level.material.MapColor.COLOR_ORANGE)
				.strength(3.0f)
				.noOcclusion()
				.requiresCorrectToolForDrops()));

	public static final DeferredBlock<SlotMachineBlock> SLOT_MACHINE_SILVER =
		registerBlockWithItem("slot_machine_silver", () ->
			new SlotMachineBlock(SlotMachineBlock.Tier.SILVER, net.minecraft.world.level.block.state.BlockBehaviour.Properties.of()
				.mapColor(net.minecraft.world.level.material.MapColor.COLOR_LIGHT_GRAY)
				.strength(3.0f)
				.noOcclusion()
				.requiresCorrectToolForDrops()));

	public static final DeferredBlock<SlotMachineBlock> SLOT_MACHINE_GOLD =
		registerBlockWithItem("slot_machine_gold", () ->
			new SlotMachineBlock(SlotMachineBlock.Tier.GOLD, net.minecraft.world.level.block.state.BlockBehaviour.Properties.of()
				.mapColor(net.minecraft.world.level.material.MapColor.GOLD)
				.strength(3.0f)
				.noOcclusion()
				.requiresCorrectToolForDrops()));

	public static final DeferredBlock<ExchangeBlock> EXCHANGE_BLOCK =
		registerBlockWithItem("exchange_block", () ->
			new ExchangeBlock(BlockBehaviour.Properties.of()
				.mapColor(net.minecraft.world.level.material.MapColor.EMERALD)
				.strength(3.0f)
				.noOcclusion()
				.requiresCorrectToolForDrops()));

	/**
	 * The tables break at 1.2 with wood sounds and have no tool requirement, so they still drop
	 * when broken by hand.
	 */
	public static final DeferredBlock<HighLowTableBlock> HIGHLOW_TABLE =
		registerBlockWithItem("highlow_table", () ->
			new HighLowTableBlock(BlockBehaviour.Properties.of()
				.mapColor(net.minecraft.world.level.material.MapColor.COLOR_RED)
				.strength(1.2f)
				.sound(net.minecraft.world.level.block.SoundType.WOOD)
				.noOcclusion()));

	public static final DeferredBlock<RouletteTableBlock> ROULETTE_TABLE =
		registerBlockWithItem("roulette_table", () ->
			new RouletteTableBlock(BlockBehaviour.Properties.of()
				.mapColor(net.minecraft.world.level.material.MapColor.COLOR_GREEN)
				.strength(1.2f)
				.sound(net.minecraft.world.level.block.SoundType.WOOD)
				.noOcclusion()));

	/**
	 * Registers the block first, then a plain BlockItem under the same name in the shared item
	 * register, and returns the block handle so the caller can keep it as a field.
	 */
	private static <T extends Block> DeferredBlock<T> registerBlockWithItem(
			String name, java.util.function.Supplier<T> block) {
		DeferredBlock<T> b = BLOCKS.register(name, block);
		// b.get() sits inside the supplier, so it runs only when items are registered, after
		// blocks already are; calling it directly here would fail because the block does not exist
		// yet.
		ModItems.ITEMS.register(name, () -> new net.minecraft.world.item.BlockItem(b.get(), new Item.Properties()));
		return b;
	}
}
