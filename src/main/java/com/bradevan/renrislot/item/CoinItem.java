/*
 * A plain item with no behaviour of its own that stacks to 64.
 */
package com.bradevan.renrislot.item;

import net.minecraft.world.item.Item;

/**
 * 代币 — 赌场中的货币，可在兑换方块处兑换绿宝石。
 */
public class CoinItem extends Item {

	public CoinItem() {
		super(new Properties().stacksTo(64));
	}
}
