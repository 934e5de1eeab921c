package com.bradevan.renrislot.casino;

import com.bradevan.renrislot.init.ModItems;
import com.bradevan.renrislot.wallet.WalletItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * The casino's coin purse: loose coin items in the inventory's main list and offhand, plus the balances of the
 * wallets the player carries there.
 */
public final class CasinoCoins {
    private CasinoCoins() {}

    public static Item coinItem() {
        return ModItems.COIN.get();
    }

    private static List<ItemStack> carried(Player player) {
        List<ItemStack> stacks = new ArrayList<>(player.getInventory().items);
        stacks.addAll(player.getInventory().offhand);
        return stacks;
    }

    private static List<ItemStack> wallets(Player player) {
        return carried(player).stream().filter(s -> s.getItem() instanceof WalletItem).toList();
    }

    public static int countLoose(Player player) {
        return carried(player).stream().filter(s -> s.is(coinItem())).mapToInt(ItemStack::getCount).sum();
    }

    public static int count(Player player) {
        return countLoose(player) + wallets(player).stream().mapToInt(WalletItem::getCoins).sum();
    }

    /** Coin stacks into the inventory; what does not fit is dropped beside the player. */
    public static void giveLoose(Player player, int amount) {
        while (amount > 0) {
            ItemStack stack = new ItemStack(coinItem(), Math.min(amount, coinItem().getDefaultMaxStackSize()));
            amount -= stack.getCount();
            player.getInventory().add(stack);
            if (!stack.isEmpty()) player.drop(stack, false);
        }
    }

    /** Fills the carried wallets up to their capacity first, and gives the rest as loose coins. */
    public static void give(Player player, int amount) {
        for (ItemStack wallet : wallets(player)) {
            int put = Math.min(amount, WalletItem.CAPACITY - WalletItem.getCoins(wallet));
            WalletItem.setCoins(wallet, WalletItem.getCoins(wallet) + put);
            amount -= put;
        }
        giveLoose(player, amount);
    }

    public static boolean removeLoose(Player player, int amount) {
        if (countLoose(player) < amount) return false;
        takeLoose(player, amount);
        return true;
    }

    /** Takes loose coins first, then wallet balances. */
    public static boolean remove(Player player, int amount) {
        if (count(player) < amount) return false;
        int rest = takeLoose(player, amount);
        for (ItemStack wallet : wallets(player)) {
            int take = Math.min(rest, WalletItem.getCoins(wallet));
            WalletItem.setCoins(wallet, WalletItem.getCoins(wallet) - take);
            rest -= take;
        }
        return true;
    }

    /** Takes what loose coins it can, up to the amount, and returns the part of the amount still owed. */
    private static int takeLoose(Player player, int amount) {
        for (ItemStack stack : carried(player)) {
            if (amount <= 0) break;
            if (stack.is(coinItem())) {
                int take = Math.min(amount, stack.getCount());
                stack.shrink(take);
                amount -= take;
            }
        }
        return amount;
    }
}
