/*
 * Plays the high-low and roulette tables, through their screens and through menu button ids sent
 * directly to the server menu. Both tables are placed before each test, and the player's coins
 * come from a wallet in the offhand, so CasinoCoins.count measures every stake and payout. dealt()
 * writes the high-low menu's private synced data by reflection to force a known card and pot,
 * which also skips the betting step, so no coins change hands for those rounds. The odds, caps and
 * the leave-mid-round refunds are checked against worked numbers.
 */
package com.bradevan.renrislot;

import com.bradevan.renrislot.casino.CasinoCoins;
import com.bradevan.renrislot.casino.HighLowMenu;
import com.bradevan.renrislot.casino.RouletteMenu;
import com.bradevan.renrislot.init.ModBlocks;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.SimpleContainerData;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Game;

import static com.bradevan.renrislot.casino.RouletteMenu.*;
import static org.junit.jupiter.api.Assertions.*;

class TablesTest {
    private static final BlockPos HIGHLOW = new BlockPos(2, 64, 0);
    /**
     * Four blocks apart on x from the high-low table, so each table is used on its own.
     */
    private static final BlockPos ROULETTE = new BlockPos(-2, 64, 0);
    private Game game;
    private ServerPlayer player;

    @BeforeEach
    void start() {
        game = Play.start();
        player = game.join("Alex");
        Play.place(game, player, ModBlocks.HIGHLOW_TABLE.get(), HIGHLOW);
        Play.place(game, player, ModBlocks.ROULETTE_TABLE.get(), ROULETTE);
    }

    /**
     * One tick after every click, so the assertions that follow read the state a tick later.
     */
    private void click(String label) {
        game.click(label);
        game.tick(1);
    }

    /** The server menu's synced data, set directly to deal a chosen card and pot. */
    private static SimpleContainerData data(HighLowMenu menu) throws ReflectiveOperationException {
        // Reaches the private field by its name "data"; renaming that field breaks these tests.
        var field = HighLowMenu.class.getDeclaredField("data");
        field.setAccessible(true);
        return (SimpleContainerData) field.get(menu);
    }

    /**
     * Puts the menu straight into play with the given card and pot and a streak of 0, without
     * spending any coins.
     */
    private HighLowMenu dealt(int card, int pot) throws ReflectiveOperationException {
        HighLowMenu menu = (HighLowMenu) player.containerMenu;
        data(menu).set(HighLowMenu.D_PHASE, HighLowMenu.PHASE_PLAYING);
        data(menu).set(HighLowMenu.D_CURRENT, card);
        data(menu).set(HighLowMenu.D_POT, pot);
        data(menu).set(HighLowMenu.D_STREAK, 0);
        return menu;
    }

    @Test
    void highLowRoundThroughTheScreen() {
        Play.wallet(player, 100);
        game.use(player, HIGHLOW);
        game.tick(1);
        // Bet 10 takes 10 of the 100; cashing out the pot of 10 brings the count back to 100.
        click("Bet 10");
        assertEquals(90, CasinoCoins.count(player));
        assertTrue(game.screen().containsAll(List.of("Higher or lower?", "Pot: 10", "Cash out 10")));
        click("Cash out 10");
        assertEquals(100, CasinoCoins.count(player));
        assertTrue(game.screen().contains("Cashed out 10 coins"));

        click("Bet 100");
        HighLowMenu menu = (HighLowMenu) player.containerMenu;
        int card = menu.current();
        // The label shows the odds to 2 places: Low on a card above 7 pays 23 / (2 * (card - 1)),
        // e.g. 9 gives 23/16 = 1.4375, "Low x1.44"; High on 7 or lower pays 23 / (2 * (13 -
        // card)), e.g. 7 gives 23/12, "High x1.92".
        click(card > 7 ? "Low x" + String.format(java.util.Locale.ROOT, "%.2f", 23.0 / (2 * (card - 1)))
                : "High x" + String.format(java.util.Locale.ROOT, "%.2f", 23.0 / (2 * (13 - card))));
        // A revealed card equal to the current one counts as a loss here.
        boolean won = card > 7 ? menu.revealed() < card : menu.revealed() > card;
        assertEquals(won ? "Higher or lower?" : "Wrong guess - the pot is lost", game.screen().get(game.screen().size() - 1));
    }

    @Test
    void highLowPotGrowsByTheOddsCapsAndIsLostOnAWrongGuess() throws ReflectiveOperationException {
        Play.wallet(player, 0);
        game.use(player, HIGHLOW);
        // With 0 coins the first bet button is refused, returns false and sends one message.
        assertFalse(player.containerMenu.clickMenuButton(player, HighLowMenu.BTN_BET_BASE));
        assertEquals(List.of("Not enough coins."), game.messages(player));
        boolean sawWin = false, sawLoss = false;
        // The revealed card is random, so the round is dealt again until both a win and a loss
        // have been seen.
        while (!sawWin || !sawLoss) {
            HighLowMenu menu = dealt(7, 100);
            assertTrue(menu.clickMenuButton(player, HighLowMenu.BTN_HIGH));
            if (menu.revealed() > 7) {
                sawWin = true;
                // Integer maths: 100 * 23 / 12 = 2300 / 12 = 191; the revealed card becomes the
                // new current card and the streak goes to 1.
                assertEquals(100 * 23 / 12, menu.pot());
                assertEquals(menu.revealed(), menu.current());
                assertEquals(1, menu.streak());
            } else {
                sawLoss = true;
                assertEquals(0, menu.pot());
                assertEquals(HighLowMenu.OUTCOME_LOSE, menu.outcome());
                assertEquals(HighLowMenu.PHASE_BETTING, menu.phase());
            }
        }
        // Losses pay nothing and wins stay in the pot uncashed, so the wallet stays empty.
        assertEquals(0, CasinoCoins.count(player));

        HighLowMenu menu;
        do {
            // On a 2, High pays 23/22, so a win would make the pot 29000 * 23 / 22 = 30318 in
            // integer maths; losses are dealt again until the cap outcome appears.
            menu = dealt(2, 29_000);
            menu.clickMenuButton(player, HighLowMenu.BTN_HIGH);
        } while (menu.outcome() != HighLowMenu.OUTCOME_CAP);
        // The wallet held nothing before, so its whole count is the capped payout.
        assertEquals(HighLowMenu.POT_CAP, CasinoCoins.count(player));
        assertEquals(HighLowMenu.POT_CAP, menu.lastWin());
        assertEquals(HighLowMenu.PHASE_BETTING, menu.phase());

        // On a 13 no higher card exists, so High shows "-", and Low pays 23 / 24 = 0.958, shown as
        // 0.96.
        dealt(13, 10);
        game.tick(1);
        assertTrue(game.screen().containsAll(List.of("High x-", "Low x0.96")));
    }

    @Test
    void rouletteRoundThroughTheScreen() {
        Play.wallet(player, 1000);
        game.use(player, ROULETTE);
        game.tick(1);
        // Picks 100 as the chip amount; Red and 17 then stake 100 each, 200 in all, leaving 800.
        click("100");
        click("Red");
        click("17");
        assertEquals(800, CasinoCoins.count(player));
        assertTrue(game.screen().contains("Total bet: 200"));
        click("Spin");
        game.tick(50);
        RouletteMenu menu = (RouletteMenu) player.containerMenu;
        int result = menu.result();
        // Stakes were already taken, so a hit on 17 pays back 100 * 36 = 3600 and Red pays 100 * 2
        // = 200.
        int payout = (result == 17 ? 3600 : 0) + (wins(BET_RED, result) ? 200 : 0);
        assertEquals(800 + payout, CasinoCoins.count(player));
        assertTrue(game.screen().contains(payout > 0 ? result + " wins - paid " + payout : result + " - no win"));
        click("New round");
        assertTrue(game.screen().contains("Place your chips"));
        assertEquals(0, menu.totalBet());
    }

    @Test
    void outsideBetsWinOnTheirNumbersAndZeroLosesThemAll() {
        // Every outside bet loses on 0.
        for (int type = 0; type < OUTSIDE_TYPES; type++) assertFalse(wins(type, 0));
        // Each list gives types 0 to 8; the rows fit the order red, black, odd, even, 1-18, 19-36
        // and the three dozens, e.g. 13 is black, odd, in 1-18 and in the 2nd dozen.
        assertEquals(List.of(true, false, true, false, true, false, true, false, false), outcomes(1));
        assertEquals(List.of(false, true, true, false, true, false, false, true, false), outcomes(13));
        assertEquals(List.of(true, false, true, false, false, true, false, true, false), outcomes(19));
        assertEquals(List.of(false, true, false, true, false, true, false, true, false), outcomes(24));
        assertEquals(List.of(true, false, false, true, false, true, false, false, true), outcomes(36));
        // The six even-money bets pay 2 times the stake, the three dozens 3 times.
        assertEquals(List.of(2, 2, 2, 2, 2, 2, 3, 3, 3),
                java.util.stream.IntStream.range(0, OUTSIDE_TYPES).map(RouletteMenu::multiplier).boxed().toList());
    }

    private static List<Boolean> outcomes(int result) {
        return java.util.stream.IntStream.range(0, OUTSIDE_TYPES).mapToObj(t -> wins(t, result)).toList();
    }

    @Test
    void straightUpPays36TimesAndEachSpotIsCapped() {
        Play.wallet(player, 5000);
        game.use(player, ROULETTE);
        RouletteMenu menu = (RouletteMenu) player.containerMenu;
        // Spinning with nothing bet is refused.
        assertFalse(menu.clickMenuButton(player, BTN_SPIN));
        // Each of the 37 numbers takes the default chip of 10, 370 in all; exactly one wins 10 *
        // 36 = 360, so the player ends 10 down.
        for (int n = 0; n <= 36; n++) assertTrue(menu.clickMenuButton(player, BTN_NUMBER_BASE + n));
        assertEquals(5000 - 370, CasinoCoins.count(player));
        assertTrue(menu.clickMenuButton(player, BTN_SPIN));
        assertEquals(360, menu.lastPayout());
        assertEquals(5000 - 10, CasinoCoins.count(player));

        assertTrue(menu.clickMenuButton(player, BTN_NEW_ROUND));
        // Amount button 2 stakes 100 a click, so ten clicks reach PER_SPOT_CAP and the eleventh is
        // refused.
        assertTrue(menu.clickMenuButton(player, BTN_AMOUNT_BASE + 2));
        for (int i = 0; i < 10; i++) assertTrue(menu.clickMenuButton(player, BET_DOZEN2));
        // Outside bets use their type as the button id, while their spot index is
        // SPOT_OUTSIDE_BASE plus the type.
        assertFalse(menu.clickMenuButton(player, BET_DOZEN2));
        assertEquals(PER_SPOT_CAP, menu.spot(SPOT_OUTSIDE_BASE + BET_DOZEN2));
        // Clearing refunds the 1000 on the board, leaving 4990.
        assertTrue(menu.clickMenuButton(player, BTN_CLEAR));
        assertEquals(4990, CasinoCoins.count(player));
        assertEquals(List.of("Place a bet before spinning.", "That spot is full (1000 at most)."), game.messages(player));
    }

    @Test
    void leavingMidRoundPaysThePotAndRefundsTheStakes() {
        Play.wallet(player, 500);
        game.use(player, HIGHLOW);
        click("Bet 100");
        game.closeScreen();
        assertEquals(500, CasinoCoins.count(player));
        assertNull(player.containerMenu);
        game.use(player, HIGHLOW);
        click("Bet 50");
        game.breakBlock(player, HIGHLOW);
        game.tick(1);
        assertNull(player.containerMenu);
        assertEquals(500, CasinoCoins.count(player));

        game.use(player, ROULETTE);
        game.tick(1);
        click("Black");
        // Black and 2nd 12 take the default 10 each, leaving 480.
        click("2nd 12");
        assertEquals(480, CasinoCoins.count(player));
        // Moves the player 42 blocks from the roulette table; one tick later the menu is closed
        // and both stakes are refunded.
        player.setPos(40, 64, 0);
        game.tick(1);
        assertNull(player.containerMenu);
        assertEquals(500, CasinoCoins.count(player));
    }
}
