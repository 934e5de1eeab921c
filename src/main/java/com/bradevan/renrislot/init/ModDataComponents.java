/*
 * Holds the data-component register for the "renrislot" namespace, with its one component: a
 * wallet's coin balance. The register has to be attached to the mod event bus before
 * WALLET_COINS.get() can resolve.
 */
package com.bradevan.renrislot.init;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModDataComponents {

	/**
	 * RenriSlot's constructor attaches this register to the mod bus.
	 */
	public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS =
		DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "renrislot");

	/**
	 * A wallet's coin balance: saved with the stack and sent to clients with it.
	 */
	public static final Supplier<DataComponentType<Integer>> WALLET_COINS =
		DATA_COMPONENTS.register("wallet_coins", () ->
			DataComponentType.<Integer>builder()
				.persistent(Codec.INT)
				.networkSynchronized(ByteBufCodecs.VAR_INT)
				.build()
		);
}
