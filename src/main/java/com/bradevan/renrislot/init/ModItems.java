/*
 * Holds the item register for the namespace and the five standalone items. Each item is made
 * through its no-argument constructor, so its properties live in its own class. Block items join
 * this same register from ModBlocks.
 */
package com.bradevan.renrislot.init;

import com.bradevan.renrislot.item.CoinItem;
import com.bradevan.renrislot.item.FreezeSmokeItem;
import com.bradevan.renrislot.item.HasteBottleItem;
import com.bradevan.renrislot.item.NourishmentPotionItem;
import com.bradevan.renrislot.wallet.WalletItem;

import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {

	public static final DeferredRegister.Items ITEMS =
		DeferredRegister.createItems("renrislot");

	/**
	 * Each field is only a handle, and get() works only once item registration has run.
	 */
	public static final DeferredItem<CoinItem> COIN =
		ITEMS.register("coin", CoinItem::new);

	public static final DeferredItem<WalletItem> WALLET =
		ITEMS.register("wallet", WalletItem::new);

	public static final DeferredItem<NourishmentPotionItem> NOURISHMENT_POTION =
		ITEMS.register("nourishment_potion", NourishmentPotionItem::new);

	public static final DeferredItem<FreezeSmokeItem> FREEZE_SMOKE =
		ITEMS.register("freeze_smoke", FreezeSmokeItem::new);

	public static final DeferredItem<HasteBottleItem> HASTE_BOTTLE =
		ITEMS.register("haste_bottle", HasteBottleItem::new);
}
