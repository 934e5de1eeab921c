/*
 * On the server it asks the Farmer's Delight compat to apply Nourishment for five minutes, and it
 * takes one potion only if that call reports success.
 */
package com.bradevan.renrislot.item;

import com.bradevan.renrislot.compat.FarmersDelightCompat;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Gives Farmer's Delight's Nourishment. Without that mod nothing happens and the potion is kept.
 */
public class NourishmentPotionItem extends Item {

	/**
	 * 20 × 60 × 5 = 6000 ticks, which is five minutes.
	 */
	private static final int DURATION_TICKS = 20 * 60 * 5;

	public NourishmentPotionItem() {
		super(new Properties().stacksTo(16));
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		// The && runs the compat call only on the server. A false result leaves the stack as it
		// is.
		if (!level.isClientSide() && FarmersDelightCompat.applyNourishmentEffect(player, DURATION_TICKS)) {
			stack.shrink(1);
		}
		return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
	}
}
