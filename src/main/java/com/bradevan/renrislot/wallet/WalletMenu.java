/*
 * Moves coins between the player's loose coins and the wallet held in one hand. It has no item
 * slots; two data slots carry the balance to the client. The server constructor reads the held
 * wallet and pushes its balance, while the client constructor only restores the hand and reads
 * zero until the slots sync. Button ids from WalletScreen reach clickMenuButton on the server,
 * which re-reads the held stack on every click, writes the new balance to it, then pushes it to
 * the data slots.
 */
package com.bradevan.renrislot.wallet;

import com.bradevan.renrislot.casino.CasinoCoins;
import com.bradevan.renrislot.init.ModMenuTypes;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;

public class WalletMenu extends AbstractContainerMenu {

    /**
     * These ids must match the ones WalletScreen sends for its four buttons.
     */
    public static final int BTN_DEPOSIT_64 = 0;
    public static final int BTN_DEPOSIT_ALL = 1;
    public static final int BTN_WITHDRAW_64 = 2;
    public static final int BTN_WITHDRAW_ALL = 3;

    private static final int D_BAL_LO = 0;
    private static final int D_BAL_HI = 1;

    private final InteractionHand hand;
    private final SimpleContainerData data = new SimpleContainerData(2);

    public WalletMenu(int id, Inventory inv, InteractionHand hand) {
        super(ModMenuTypes.WALLET_MENU.get(), id);
        this.hand = hand;
        // Both constructors register the same data slots in the same order so the server and
        // client slot indices line up.
        addDataSlots(data);
        pushBalance(WalletItem.getCoins(inv.player.getItemInHand(hand)));
    }

    public WalletMenu(int id, Inventory inv, RegistryFriendlyByteBuf buf) {
        super(ModMenuTypes.WALLET_MENU.get(), id);
        this.hand = buf.readBoolean() ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
        addDataSlots(data);
    }

    // The balance is synced as two 16-bit halves in separate data slots.
    public int balance() {
        // Masking each half to 16 bits drops any sign extension, so 15 in HI and 16960 in LO
        // rebuild 15 << 16 | 16960 = 1_000_000.
        return (data.get(D_BAL_HI) & 0xFFFF) << 16 | (data.get(D_BAL_LO) & 0xFFFF);
    }

    /**
     * For 1_000_000 (0xF4240), LO becomes 0x4240 and HI becomes 0xF.
     */
    private void pushBalance(int balance) {
        data.set(D_BAL_LO, balance & 0xFFFF);
        data.set(D_BAL_HI, (balance >>> 16) & 0xFFFF);
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // Only the server changes balances; the client returns false and waits for the synced
        // slots.
        if (player.level().isClientSide()) return false;
        ItemStack wallet = player.getItemInHand(hand);
        // If the wallet has left the hand since the menu opened, the click is ignored.
        if (!(wallet.getItem() instanceof WalletItem)) return false;
        int balance = WalletItem.getCoins(wallet);

        switch (id) {
            case BTN_DEPOSIT_64, BTN_DEPOSIT_ALL -> {
                // For "all", Integer.MAX_VALUE makes the smaller of the loose count and the
                // remaining capacity decide the amount.
                int requested = id == BTN_DEPOSIT_ALL ? Integer.MAX_VALUE : 64;
                int loose = CasinoCoins.countLoose(player);
                // With a balance of 999_990 and 64 loose coins, deposit-64 takes min(64, 64, 10) =
                // 10.
                int take = Math.min(Math.min(requested, loose), WalletItem.CAPACITY - balance);
                // No coins is checked before a full wallet, so a player without coins sees
                // no_coins even when the wallet is full.
                if (loose <= 0) {
                    player.displayClientMessage(Component.translatable("message.renrislot.wallet.no_coins"), true);
                    return false;
                }
                if (take <= 0) {
                    player.displayClientMessage(Component.translatable("message.renrislot.wallet.full"), true);
                    return false;
                }
                // Coins are removed before the wallet is credited; if removal reports failure, the
                // balance stays unchanged.
                if (!CasinoCoins.removeLoose(player, take)) return false;
                WalletItem.setCoins(wallet, balance + take);
                pushBalance(balance + take);
                player.playNotifySound(SoundEvents.ITEM_PICKUP, SoundSource.PLAYERS, 0.5F, 1.4F);
                return true;
            }
            case BTN_WITHDRAW_64, BTN_WITHDRAW_ALL -> {
                int requested = id == BTN_WITHDRAW_ALL ? Integer.MAX_VALUE : 64;
                // With a balance of 30, withdraw-64 takes 30.
                int take = Math.min(requested, balance);
                if (take <= 0) {
                    player.displayClientMessage(Component.translatable("message.renrislot.wallet.empty"), true);
                    return false;
                }
                WalletItem.setCoins(wallet, balance - take);
                pushBalance(balance - take);
                CasinoCoins.giveLoose(player, take);
                player.playNotifySound(SoundEvents.ITEM_PICKUP, SoundSource.PLAYERS, 0.5F, 1.0F);
                return true;
            }
            default -> { return false; }
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // The menu has no slots, so shift-clicking moves nothing.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // The menu closes once the item in the stored hand is no longer a wallet.
        return player.getItemInHand(hand).getItem() instanceof WalletItem;
    }
}
