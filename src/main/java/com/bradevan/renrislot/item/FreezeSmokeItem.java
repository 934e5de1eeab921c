/*
 * A usable item, stacking to 16. On the server it gives Slowness V for ten seconds to each living
 * entity inside the user's bounding box grown by six blocks, then takes one item from the held
 * stack. The user is filtered out.
 */
package com.bradevan.renrislot.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Thrown smoke that slows every other living entity around the user almost to a stop.
 */
public class FreezeSmokeItem extends Item {

	/**
	 * Added on every side of the user's box, so the reach is a box rather than a sphere.
	 */
	private static final double RADIUS = 6.0;
	/**
	 * At 20 ticks per second, 200 ticks is ten seconds.
	 */
	private static final int DURATION_TICKS = 20 * 10;
	/** Slowness V. */
	private static final int AMPLIFIER = 4;

	public FreezeSmokeItem() {
		super(new Properties().stacksTo(16));
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		if (!level.isClientSide()) {
			for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class,
					player.getBoundingBox().inflate(RADIUS), e -> e != player)) {
				// The effect goes to every matching entity, players and mobs alike.
				target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, DURATION_TICKS, AMPLIFIER));
			}
			// The shrink happens only on the server; the client sees the smaller count through
			// inventory sync.
			stack.shrink(1);
		}
		// The client gets SUCCESS and the server CONSUME, with the held stack as the result.
		return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
	}
}
