/*
 * On the server, using it gives the user Haste II for three minutes and removes one from the held
 * stack. It stacks to 16.
 */
package com.bradevan.renrislot.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Drinking it gives the user Haste.
 */
public class HasteBottleItem extends Item {

	/**
	 * 20 × 60 × 3 = 3600 ticks, which is three minutes.
	 */
	private static final int DURATION_TICKS = 20 * 60 * 3;
	/** Haste II. */
	private static final int AMPLIFIER = 1;

	public HasteBottleItem() {
		super(new Properties().stacksTo(16));
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		if (!level.isClientSide()) {
			// The user is the only target; nearby players get nothing.
			player.addEffect(new MobEffectInstance(MobEffects.DIG_SPEED, DURATION_TICKS, AMPLIFIER));
			stack.shrink(1);
		}
		// Returns the held stack, already shrunk on the server side.
		return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
	}
}
