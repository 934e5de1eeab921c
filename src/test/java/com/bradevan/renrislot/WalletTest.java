/*
 * Checks the wallet item and the coin helpers that treat carried wallets and loose coin items as
 * one balance. The wallet starts empty in the main hand; its screen is opened by using it, and its
 * balance is read off the drawn text as the line after "Balance". Other tests call CasinoCoins
 * directly to check counting, the order coins are taken in and how a gift overflows into the
 * inventory and onto the ground.
 */
package com.bradevan.renrislot;

import com.bradevan.renrislot.casino.CasinoCoins;
import com.bradevan.renrislot.init.ModItems;
import com.bradevan.renrislot.wallet.WalletItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Game;

import static org.junit.jupiter.api.Assertions.*;

class WalletTest {
    private Game game;
    private ServerPlayer player;
    /**
     * Later asserts read this same stack, so they expect the menu to change the held wallet in
     * place.
     */
    private ItemStack wallet;

    @BeforeEach
    void start() {
        game = Play.start();
        player = game.join("Alex");
        wallet = new ItemStack(ModItems.WALLET.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, wallet);
    }

    private void open() {
        game.useItem(player, InteractionHand.MAIN_HAND);
        game.tick(1);
    }

    private void click(String label) {
        game.click(label);
        game.tick(1);
    }

    /** The screen draws the label "Balance", then the balance. */
    private String shownBalance() {
        List<String> screen = game.screen();
        return screen.get(screen.indexOf("Balance") + 1);
    }

    @Test
    void depositAndWithdrawThroughTheScreen() {
        Play.give(player, ModItems.COIN.get(), 100);
        open();
        assertEquals("0", shownBalance());
        // Of 100 loose coins, 64 go in and 36 stay loose; "Deposit all" then moves the other 36.
        click("Deposit 64");
        assertEquals("64", shownBalance());
        assertEquals(36, CasinoCoins.countLoose(player));
        click("Deposit all");
        assertEquals("100", shownBalance());
        click("Withdraw 64");
        assertEquals("36", shownBalance());
        click("Withdraw all");
        assertEquals("0", shownBalance());
        assertEquals(100, CasinoCoins.countLoose(player));
        assertEquals(0, WalletItem.getCoins(wallet));

        List<Component> tooltip = new ArrayList<>();
        WalletItem.setCoins(wallet, 1234);
        // Null context and flag are passed, so the tooltip must not need them.
        ModItems.WALLET.get().appendHoverText(wallet, null, tooltip, null);
        assertEquals("Balance: 1234 coins", tooltip.get(0).getString());
    }

    @Test
    void aBalanceAboveSixteenBitsReachesTheScreen() {
        WalletItem.setCoins(wallet, 70_000);
        open();
        click("Withdraw 64");
        assertEquals("69936", shownBalance());
    }

    @Test
    void refusedMovesSayWhyAndChangeNothing() {
        open();
        // The buttons are disabled here, as the server would refuse: the menu answers the same way.
        var menu = player.containerMenu;
        // As the three messages show, ids 0 and 1 are deposits and 2 a withdrawal; each refusal
        // returns false.
        assertFalse(menu.clickMenuButton(player, 0));
        assertFalse(menu.clickMenuButton(player, 2));
        Play.give(player, ModItems.COIN.get(), 10);
        // The balance is changed after the screen opened, so the menu must read the wallet at
        // click time.
        WalletItem.setCoins(wallet, WalletItem.CAPACITY);
        assertFalse(menu.clickMenuButton(player, 1));
        assertEquals(List.of("You have no coins to deposit.", "Your wallet is empty.", "Your wallet is full."),
                game.messages(player));
        assertEquals(10, CasinoCoins.countLoose(player));
        assertEquals(WalletItem.CAPACITY, WalletItem.getCoins(wallet));
    }

    @Test
    void depositIntoANearlyFullWalletTakesOnlyWhatFits() {
        Play.give(player, ModItems.COIN.get(), 100);
        // Only 30 of the 100 fit, so 70 stay loose.
        WalletItem.setCoins(wallet, WalletItem.CAPACITY - 30);
        open();
        click("Deposit all");
        assertEquals(WalletItem.CAPACITY, WalletItem.getCoins(wallet));
        assertEquals(70, CasinoCoins.countLoose(player));
    }

    @Test
    void countIncludesCarriedWalletsAndTheOffhand() {
        Play.give(player, ModItems.COIN.get(), 5);
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ModItems.COIN.get(), 7));
        WalletItem.setCoins(wallet, 300);
        // 5 in the inventory plus 7 in the offhand make 12 loose; the wallet adds 300 for 312.
        assertEquals(12, CasinoCoins.countLoose(player));
        assertEquals(312, CasinoCoins.count(player));
    }

    @Test
    void removeRefusesWhenShortAndTakesLooseCoinsFirst() {
        Play.give(player, ModItems.COIN.get(), 50);
        WalletItem.setCoins(wallet, 100);
        // 50 loose plus 100 stored is 150, so 151 is refused, and nothing moves on a refusal.
        assertFalse(CasinoCoins.remove(player, 151));
        assertFalse(CasinoCoins.removeLoose(player, 51));
        assertEquals(50, CasinoCoins.countLoose(player));
        assertEquals(100, WalletItem.getCoins(wallet));

        // Loose coins go first: all 50, then 30 from the wallet, leaving 70.
        assertTrue(CasinoCoins.remove(player, 80));
        assertEquals(0, CasinoCoins.countLoose(player));
        assertEquals(70, WalletItem.getCoins(wallet));
    }

    @Test
    void giveFillsWalletsThenLooseCoinsThenDropsTheRest() {
        WalletItem.setCoins(wallet, WalletItem.CAPACITY - 10);
        // Slot 0 holds the wallet and slots 1 to 34 are full, so slot 35 is the only free one.
        for (int slot = 1; slot < 35; slot++) player.getInventory().items.set(slot, new ItemStack(Items.DIAMOND_BLOCK, 64));
        // 79 coins: 10 fill the wallet, 64 fill slot 35, and the last 5 are dropped as one item
        // near the player.
        CasinoCoins.give(player, 10 + 64 + 5);
        assertEquals(WalletItem.CAPACITY, WalletItem.getCoins(wallet));
        assertEquals(64, CasinoCoins.countLoose(player));
        List<ItemEntity> dropped = game.level().getEntitiesOfClass(ItemEntity.class,
                player.getBoundingBox().inflate(2), e -> true);
        assertEquals(1, dropped.size());
        assertTrue(dropped.get(0).getItem().is(ModItems.COIN.get()));
        assertEquals(5, dropped.get(0).getItem().getCount());
    }
}
