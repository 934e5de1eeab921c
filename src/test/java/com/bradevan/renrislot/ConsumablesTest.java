/*
 * Tests the three consumables and the exchange's compat entries in games started with or without
 * the optional mods. Players are set at chosen distances, so the smoke's reach and its exclusion
 * of the user can be checked. The count left in hand after a use shows whether one item was
 * consumed.
 */
package com.bradevan.renrislot;

import com.bradevan.renrislot.blockentity.ExchangeBlockEntity;
import com.bradevan.renrislot.init.ModBlocks;
import com.bradevan.renrislot.init.ModItems;
import com.bradevan.renrislot.wallet.WalletItem;

import mekanism.common.registries.MekanismItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

import standin.Game;

import vectorwing.farmersdelight.common.registry.ModEffects;

import static org.junit.jupiter.api.Assertions.*;

class ConsumablesTest {

    /**
     * Puts the stack in the main hand, uses it once and returns whatever that hand then holds. The
     * caller can check the remaining count.
     */
    private static ItemStack use(Game game, ServerPlayer player, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        game.useItem(player, InteractionHand.MAIN_HAND);
        return player.getItemInHand(InteractionHand.MAIN_HAND);
    }

    @Test
    void eachConsumableWorksOnTheRightEntityAndIsUsedUp() {
        Game game = Play.start("farmersdelight");
        ServerPlayer alex = game.join("Alex");
        ServerPlayer near = game.join("Bo");
        ServerPlayer far = game.join("Cy");
        // Bo is placed close enough for the smoke's six-block reach. Cy, at x 40.5, is far outside
        // it.
        near.setPos(3.5, 64, 0.5);
        far.setPos(40.5, 64, 0.5);

        // A stack of two drops to one. Haste reaches only the user, so Bo has none.
        assertEquals(1, use(game, alex, new ItemStack(ModItems.HASTE_BOTTLE.get(), 2)).getCount());
        assertNotNull(alex.getEffect(MobEffects.DIG_SPEED));
        assertNull(near.getEffect(MobEffects.DIG_SPEED));

        // The single smoke is used up. An amplifier of at least 2 accepts the item's Slowness V,
        // whose amplifier is 4.
        assertEquals(0, use(game, alex, new ItemStack(ModItems.FREEZE_SMOKE.get())).getCount());
        assertTrue(near.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier() >= 2);
        // The smoke leaves out its user, and the far player is out of range.
        assertNull(alex.getEffect(MobEffects.MOVEMENT_SLOWDOWN));
        assertNull(far.getEffect(MobEffects.MOVEMENT_SLOWDOWN));

        // With Farmer's Delight loaded, the potion is consumed and Nourishment is applied.
        assertEquals(1, use(game, alex, new ItemStack(ModItems.NOURISHMENT_POTION.get(), 2)).getCount());
        assertNotNull(alex.getEffect(Holder.direct(ModEffects.NOURISHMENT.get())));
    }

    @Test
    void withoutFarmersDelightThePotionDoesNothing() {
        // No optional mods are loaded, so the compat call fails and both potions stay in hand.
        Game game = Play.start();
        ServerPlayer alex = game.join("Alex");
        assertEquals(2, use(game, alex, new ItemStack(ModItems.NOURISHMENT_POTION.get(), 2)).getCount());
        assertNull(alex.getEffect(Holder.direct(ModEffects.NOURISHMENT.get())));
    }

    /**
     * Places an exchange block at a fixed spot and returns its block entity.
     */
    private static ExchangeBlockEntity exchange(Game game, ServerPlayer player) {
        BlockPos pos = Play.place(game, player, ModBlocks.EXCHANGE_BLOCK.get(), new BlockPos(2, 64, 0));
        return (ExchangeBlockEntity) game.level().getBlockEntity(pos);
    }

    @Test
    void compatEntriesAppearWithTheirModsAndCanBeBought() {
        Game game = Play.start("farmersdelight", "mekanism");
        ServerPlayer alex = game.join("Alex");
        ExchangeBlockEntity exchange = exchange(game, alex);
        // 27 entries with both mods loaded. ExchangeTest sees 25 without them, so each mod adds
        // one entry.
        assertEquals(27, exchange.getEntries().size());
        // 720 coins exactly covers both compat purchases, since the wallet ends at zero.
        ItemStack wallet = Play.wallet(alex, 720);
        assertTrue(exchange.exchangeItem(alex, "nourishment_potion"));
        assertTrue(exchange.exchangeItem(alex, "refined_obsidian"));
        assertEquals(0, WalletItem.getCoins(wallet));
        assertEquals(1, Play.count(alex, ModItems.NOURISHMENT_POTION.get()));
        // The refined_obsidian entry gives ten ingots.
        assertEquals(10, Play.count(alex, MekanismItems.REFINED_OBSIDIAN_INGOT.get()));

        // A separate game without the mods must list neither compat id.
        Game plain = Play.start();
        ExchangeBlockEntity without = exchange(plain, plain.join("Bo"));
        assertTrue(without.getEntries().stream().noneMatch(
                e -> e.id().equals("nourishment_potion") || e.id().equals("refined_obsidian")));
    }
}
