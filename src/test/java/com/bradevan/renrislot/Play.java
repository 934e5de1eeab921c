package com.bradevan.renrislot;

import com.bradevan.renrislot.init.ModItems;
import com.bradevan.renrislot.wallet.WalletItem;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

import standin.Game;

/**
 * Test helpers: the mod started in the stand-in game as the host loads it, and inventory shortcuts.
 */
final class Play {
    private Play() {}

    static Game start(String... otherModIds) {
        return Game.start(Set.of(otherModIds), RenriSlot.class, ClientEvents.class);
    }

    /** Places the block with the player's main hand and hands the hand back empty. */
    static BlockPos place(Game game, ServerPlayer player, ItemLike block, BlockPos pos) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(block));
        game.place(player, pos);
        return pos;
    }

    static void give(Player player, ItemLike item, int count) {
        player.getInventory().add(new ItemStack(item, count));
    }

    /** A wallet holding the coins, put in the offhand, where the coin purse reads it. */
    static ItemStack wallet(Player player, int coins) {
        ItemStack wallet = new ItemStack(ModItems.WALLET.get());
        WalletItem.setCoins(wallet, coins);
        player.setItemInHand(InteractionHand.OFF_HAND, wallet);
        return wallet;
    }

    static int count(Player player, Item item) {
        int n = 0;
        for (ItemStack stack : player.getInventory().items) if (stack.is(item)) n += stack.getCount();
        for (ItemStack stack : player.getInventory().offhand) if (stack.is(item)) n += stack.getCount();
        return n;
    }
}
