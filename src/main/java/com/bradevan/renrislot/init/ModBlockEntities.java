/*
 * Registers the block entity types of the "renrislot" namespace through a deferred register, so
 * each supplier yields its type only after registration has run. One type is shared by the three
 * slot machine blocks and builds each entity with the tier of the block it sits in. The other
 * serves the exchange block alone.
 */
package com.bradevan.renrislot.init;

import com.bradevan.renrislot.block.SlotMachineBlock;
import com.bradevan.renrislot.blockentity.ExchangeBlockEntity;
import com.bradevan.renrislot.blockentity.SlotMachineBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntities {

	public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
		DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "renrislot");

	public static final Supplier<BlockEntityType<SlotMachineBlockEntity>> SLOT_MACHINE_BE =
		BLOCK_ENTITIES.register("slot_machine_be", () ->
			BlockEntityType.Builder.of(
				(pos, state) -> {
					// Only the lower half of a slot machine gets a block entity: a state lacking
					// HALF, or one on the top half, returns null, so no entity is created there.
					if (!state.hasProperty(SlotMachineBlock.HALF))
						return null;
					if (state.getValue(SlotMachineBlock.HALF) != net.minecraft.world.level.block.state.properties.Half.BOTTOM)
						return null;
					// The tier is chosen by block identity, and any block that is neither the
					// bronze nor the silver one falls through to GOLD.
					if (state.getBlock() == ModBlocks.SLOT_MACHINE_BRONZE.get())
						return new SlotMachineBlockEntity(pos, state, SlotMachineBlock.Tier.BRONZE);
					else if (state.getBlock() == ModBlocks.SLOT_MACHINE_SILVER.get())
						return new SlotMachineBlockEntity(pos, state, SlotMachineBlock.Tier.SILVER);
					else
						return new SlotMachineBlockEntity(pos, state, SlotMachineBlock.Tier.GOLD);
				},
				ModBlocks.SLOT_MACHINE_BRONZE.get(),
				ModBlocks.SLOT_MACHINE_SILVER.get(),
				ModBlocks.SLOT_MACHINE_GOLD.get()
			).build(null)
		);

	public static final Supplier<BlockEntityType<ExchangeBlockEntity>> EXCHANGE_BE =
		BLOCK_ENTITIES.register("exchange_be", () ->
			BlockEntityType.Builder.of(ExchangeBlockEntity::new, ModBlocks.EXCHANGE_BLOCK.get()).build(null)
		);
}
