/*
 * Exercises the slot machine block from placement to payout: spinning through its screen, the
 * payout rule for each tier, the refusal when emeralds are short, the lock that keeps a second
 * player out, the two-block placement and breaking, and a session that survives a save and load.
 * Each test starts a fresh Game with the player Alex, puts a machine at POS, and reads the block
 * entity back through machine(). Bets are paid in emeralds from the inventory, and wins come back
 * as coin items.
 */
package com.bradevan.renrislot;

import com.bradevan.renrislot.block.SlotMachineBlock;
import com.bradevan.renrislot.blockentity.SlotMachineBlockEntity;
import com.bradevan.renrislot.casino.CasinoCoins;
import com.bradevan.renrislot.gui.SlotMachineScreen;
import com.bradevan.renrislot.init.ModBlockEntities;
import com.bradevan.renrislot.init.ModBlocks;
import com.bradevan.renrislot.init.ModItems;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Half;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Game;

import static org.junit.jupiter.api.Assertions.*;

class SlotMachineTest {
    /**
     * Bottom half of every machine placed at this spot; POS.above() is the top half, which holds
     * no block entity, so machine() always reads the bottom.
     */
    private static final BlockPos POS = new BlockPos(2, 64, 0);
    private Game game;
    private ServerPlayer alex;

    /**
     * Runs before each test, so placed blocks, inventories and chat messages never carry over
     * between tests.
     */
    @BeforeEach
    void start() {
        game = Play.start();
        alex = game.join("Alex");
    }

    private SlotMachineBlockEntity machine() {
        return (SlotMachineBlockEntity) game.level().getBlockEntity(POS);
    }

    @Test
    void spinThroughTheScreenTakesTheBetAndShowsTheResult() {
        Play.place(game, alex, ModBlocks.SLOT_MACHINE_BRONZE.get(), POS);
        Play.give(alex, Items.EMERALD, 3);
        // Using the top half opens the same machine's screen as the bottom half would.
        game.use(alex, POS.above());
        assertInstanceOf(SlotMachineScreen.class, Minecraft.getInstance().screen);
        assertTrue(game.screen().contains("Bronze Slots - 1 emerald"));
        game.click("Spin");
        // The result text is only checked after 90 ticks; the spin is expected to be settled and
        // shown by then.
        game.tick(90);
        // 3 emeralds given minus the bronze bet of 1 leaves 2.
        assertEquals(2, Play.count(alex, Items.EMERALD));
        int payout = machine().getLastPayout();
        // No wallet is held, so the whole payout must arrive as loose coin items.
        assertEquals(payout, Play.count(alex, ModItems.COIN.get()));
        // A nonzero payout needs three of a kind, so a first reel of SEVEN here means three sevens
        // and the jackpot text.
        String expected = payout == 0 ? "No win this time"
                : machine().getReelResult()[0] == SlotMachineBlockEntity.Symbol.SEVEN
                ? "JACKPOT! " + payout + " coins!" : "You win " + payout + " coins!";
        assertTrue(game.screen().contains(expected), game.screen().toString());
    }

    @Test
    void everyTierPaysBetTimesMultiplierOnlyForThreeOfAKind() {
        // Map.of gives no fixed order, so the tiers may be placed in any order; x += 2 puts each
        // machine at its own x (2, 4, 6).
        var tiers = Map.of(ModBlocks.SLOT_MACHINE_BRONZE, 1, ModBlocks.SLOT_MACHINE_SILVER, 5, ModBlocks.SLOT_MACHINE_GOLD, 10);
        int x = 0;
        for (var tier : tiers.entrySet()) {
            BlockPos pos = Play.place(game, alex, tier.getKey().get(), new BlockPos(x += 2, 64, 5));
            SlotMachineBlockEntity be = (SlotMachineBlockEntity) game.level().getBlockEntity(pos);
            int bet = tier.getValue();
            // 300 spins per tier sample the random reels widely enough to hit both wins and
            // losses.
            for (int i = 0; i < 300; i++) {
                // Exactly the bet is given, so the emerald count of 0 after the spin shows the
                // whole bet was taken.
                Play.give(alex, Items.EMERALD, bet);
                int payout = be.spin(alex);
                SlotMachineBlockEntity.Symbol[] reels = be.getReelResult();
                boolean three = reels[0] == reels[1] && reels[1] == reels[2];
                // For example, silver with a bet of 5 and three symbols of multiplier m pays 5 *
                // m; any mismatch pays 0.
                assertEquals(three ? bet * reels[0].multiplier : 0, payout);
                assertEquals(0, Play.count(alex, Items.EMERALD));
                // Taking the payout back resets the coins to 0 for the next spin; it must succeed
                // even when the payout is 0.
                assertTrue(CasinoCoins.removeLoose(alex, payout));
                assertEquals(0, Play.count(alex, ModItems.COIN.get()));
            }
        }
    }

    @Test
    void tooFewEmeraldsChangesNothing() {
        Play.place(game, alex, ModBlocks.SLOT_MACHINE_GOLD.get(), POS);
        // One short of the gold bet of 10.
        Play.give(alex, Items.EMERALD, 9);
        game.use(alex, POS);
        game.click("Spin");
        game.tick(1);
        assertTrue(game.screen().contains("You need 10 emeralds to spin."));
        assertEquals(-1, machine().spin(alex));
        // Only one chat message is recorded, even though both the screen click and the direct spin
        // were refused.
        assertEquals(List.of("You need 10 emeralds to spin."), game.messages(alex));
        assertEquals(9, Play.count(alex, Items.EMERALD));
    }

    @Test
    void anotherPlayerIsRefusedUntilTheSessionTimesOut() {
        ServerPlayer bo = game.join("Bo");
        Play.place(game, alex, ModBlocks.SLOT_MACHINE_SILVER.get(), POS);
        game.use(alex, POS);
        game.closeScreen();
        game.use(bo, POS.above());
        assertNull(bo.containerMenu);
        assertEquals(List.of("Someone else is playing this machine."), game.messages(bo));
        game.tick(300);
        game.use(bo, POS);
        assertNotNull(bo.containerMenu);
        assertEquals(bo.getUUID(), machine().getCurrentUser());
    }

    @Test
    void placingAndBreakingKeepTheHalvesTogether() {
        Play.place(game, alex, ModBlocks.SLOT_MACHINE_BRONZE.get(), POS);
        assertEquals(Half.BOTTOM, game.level().getBlockState(POS).getValue(SlotMachineBlock.HALF));
        assertEquals(Half.TOP, game.level().getBlockState(POS.above()).getValue(SlotMachineBlock.HALF));
        assertNull(game.level().getBlockEntity(POS.above()));

        // The exchange block sits where this machine's top half would go, so the placement must
        // leave the bottom as air too.
        BlockPos blocked = new BlockPos(6, 64, 0);
        Play.place(game, alex, ModBlocks.EXCHANGE_BLOCK.get(), blocked.above());
        Play.place(game, alex, ModBlocks.SLOT_MACHINE_BRONZE.get(), blocked);
        assertTrue(game.level().getBlockState(blocked).is(Blocks.AIR));

        // Breaking either half must remove the other.
        game.breakBlock(alex, POS.above());
        assertTrue(game.level().getBlockState(POS).is(Blocks.AIR));
        Play.place(game, alex, ModBlocks.SLOT_MACHINE_BRONZE.get(), POS);
        game.breakBlock(alex, POS);
        assertTrue(game.level().getBlockState(POS.above()).is(Blocks.AIR));
    }

    @Test
    void saveAndLoadKeepTheSession() {
        Play.place(game, alex, ModBlocks.SLOT_MACHINE_BRONZE.get(), POS);
        game.use(alex, POS);
        game.tick(100);
        var tag = machine().saveWithoutMetadata(game.level().registryAccess());
        SlotMachineBlockEntity loaded = ModBlockEntities.SLOT_MACHINE_BE.get().create(POS, game.level().getBlockState(POS));
        loaded.loadWithComponents(tag, game.level().registryAccess());
        assertTrue(loaded.isInUse());
        assertEquals(alex.getUUID(), loaded.getCurrentUser());
        loaded.setLevel(game.level());
        for (int i = 0; i < 200; i++) SlotMachineBlockEntity.tick(game.level(), POS, game.level().getBlockState(POS), loaded);
        assertFalse(loaded.isInUse());
    }
}
