/*
 * Tests the exchange block entity through its screen, its direct methods and the exchange packet.
 * Before each test a fresh game starts with one player and an exchange block at POS. Each test
 * then checks the coin totals across loose coins and wallets, the items, levels or enchanted books
 * received, and the chat messages sent.
 */
package com.bradevan.renrislot;

import com.bradevan.renrislot.blockentity.ExchangeBlockEntity;
import com.bradevan.renrislot.casino.CasinoCoins;
import com.bradevan.renrislot.init.ModBlocks;
import com.bradevan.renrislot.init.ModItems;
import com.bradevan.renrislot.network.ServerboundExchangePacket;
import com.bradevan.renrislot.wallet.WalletItem;

import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Game;

import static org.junit.jupiter.api.Assertions.*;

class ExchangeTest {
    private static final BlockPos POS = new BlockPos(2, 64, 0);
    /**
     * Rebuilt by start() before every test, so no state carries from one test to the next.
     */
    private Game game;
    private ServerPlayer player;
    private ExchangeBlockEntity exchange;

    @BeforeEach
    void start() {
        game = Play.start();
        player = game.join("Alex");
        Play.place(game, player, ModBlocks.EXCHANGE_BLOCK.get(), POS);
        exchange = (ExchangeBlockEntity) game.level().getBlockEntity(POS);
    }

    /**
     * Reads the stored enchantments of the first matching stack in the main inventory list. It
     * throws if there is none, so a failed purchase fails the test.
     */
    private ItemEnchantments stored(Item item) {
        return player.getInventory().items.stream().filter(s -> s.is(item)).findFirst().orElseThrow()
                .get(DataComponents.STORED_ENCHANTMENTS);
    }

    /**
     * Looks an enchantment up by path alone, whatever its namespace, in the level's registry.
     */
    private Holder<Enchantment> enchantment(String name) {
        return game.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT).listElements()
                .filter(h -> h.key().location().getPath().equals(name)).findFirst().orElseThrow();
    }

    @Test
    void buyingAnEnchantedBookThroughTheScreen() {
        // 40 loose coins plus a 40-coin wallet give the 80 that the screen shows as held.
        Play.give(player, ModItems.COIN.get(), 40);
        Play.wallet(player, 40);
        game.use(player, POS);
        game.tick(1);
        // The total must appear exactly once on the screen.
        assertEquals(1, Collections.frequency(game.screen(), "Held: 80"));
        game.click("Book: Unbreaking III");
        game.tick(1);
        // Held coins fall from 80 to 20, so this book costs 60.
        game.click("Buy");
        assertEquals(20, CasinoCoins.count(player));
        ItemEnchantments book = stored(Items.ENCHANTED_BOOK);
        // The book holds one enchantment only, and it is Unbreaking at level 3.
        assertEquals(1, book.keySet().size());
        assertEquals(3, book.getLevel(enchantment("unbreaking")));
        assertTrue(game.screen().contains("Held: 20"));
        // 25 entries exist without compat mods, but Haste Bottle lies below the visible rows until
        // the list is scrolled by -1.
        assertEquals(25, exchange.getEntries().size());
        assertFalse(game.screen().contains("Haste Bottle"));
        game.scroll(-1);
        assertTrue(game.screen().contains("Haste Bottle"));
    }

    @Test
    void everyNamedBookCarriesItsEnchantmentAndLevel() {
        // 10,000 coins covers all four books in the loop.
        Play.wallet(player, 10_000);
        for (var named : List.of(List.of("enchant_fortune", "fortune", 3), List.of("enchant_silk", "silk_touch", 1),
                List.of("enchant_mending", "mending", 1), List.of("enchant_swift_sneak", "swift_sneak", 3))) {
            // Books from earlier rounds are removed so that stored() finds the one just bought.
            player.getInventory().items.replaceAll(s -> s.is(Items.ENCHANTED_BOOK) ? ItemStack.EMPTY : s);
            assertTrue(exchange.exchangeItem(player, (String) named.get(0)));
            assertEquals(named.get(2), stored(Items.ENCHANTED_BOOK).getLevel(enchantment((String) named.get(1))));
        }
    }

    @Test
    void tooFewCoinsIsRefusedWithAMessage() {
        // 1999 is one coin below the elytra's price of 2000.
        ItemStack wallet = Play.wallet(player, 1999);
        // Sent as a client packet, so the refusal passes through the server handler and reaches
        // the player as a message.
        PacketDistributor.sendToServer(new ServerboundExchangePacket(POS, "elytra", false));
        assertEquals(List.of("You need 2000 coins for that."), game.messages(player));
        // A refused purchase takes nothing and gives nothing.
        assertEquals(1999, WalletItem.getCoins(wallet));
        assertEquals(0, Play.count(player, Items.ELYTRA));
    }

    @Test
    void coinsToEmeraldsThroughTheBottomBar() {
        Play.give(player, ModItems.COIN.get(), 35);
        game.use(player, POS);
        game.tick(1);
        // The upper half of "+" lies over the last list row, which holds an entry.
        Screen screen = Minecraft.getInstance().screen;
        Button plus = screen.children().stream().filter(b -> b.getMessage().getString().equals("+")).findFirst().orElseThrow();
        // mouseClicked returns true only if some child took the click.
        assertTrue(screen.mouseClicked(plus.getX() + 8, plus.getY() + 2, 0));
        game.click("Trade");
        // After one "+" a trade turns 20 coins into 20 emeralds, leaving 15 of the 35.
        assertEquals(20, Play.count(player, Items.EMERALD));
        assertEquals(15, CasinoCoins.count(player));
        game.click("-");
        game.click("Trade");
        // After "-", a trade moves 10: emeralds go from 20 to 30 and coins from 15 to 5.
        assertEquals(30, Play.count(player, Items.EMERALD));
        assertEquals(5, CasinoCoins.count(player));
        // Successful trades send no chat message.
        assertEquals(List.of(), game.messages(player));
        // Only 5 coins remain, so a request for 6 is refused.
        assertFalse(exchange.exchangeCoinToEmerald(player, 6));
    }

    @Test
    void whatDoesNotFitIsDropped() {
        ItemStack wallet = Play.wallet(player, 500);
        // Every main slot holds a full stack, so the bought totem cannot go into the inventory.
        player.getInventory().items.replaceAll(s -> new ItemStack(Items.DIAMOND_BLOCK, 64));
        assertTrue(exchange.exchangeItem(player, "totem"));
        // Collects item entities within two blocks of the player; exactly one is expected.
        List<ItemEntity> dropped = game.level().getEntitiesOfClass(ItemEntity.class, player.getBoundingBox().inflate(2), e -> true);
        assertEquals(1, dropped.size());
        assertTrue(dropped.get(0).getItem().is(Items.TOTEM_OF_UNDYING));
        // 500 − 380 = 120, which is the totem's price.
        assertEquals(380, WalletItem.getCoins(wallet));
    }

    @Test
    void specialEntriesGiveTheirRewards() {
        Play.wallet(player, 1_000_000);
        // A new player starts at level 0, so buying xp_30 leaves the player at 30.
        assertTrue(exchange.exchangeItem(player, "xp_30"));
        assertEquals(30, player.experienceLevel);
        assertTrue(exchange.exchangeItem(player, "froglight_set"));
        for (Item froglight : List.of(Items.OCHRE_FROGLIGHT, Items.VERDANT_FROGLIGHT, Items.PEARLESCENT_FROGLIGHT)) {
            assertEquals(1, Play.count(player, froglight));
        }
        // Repeated 30 times because mystery_box and enchant_random both pick at random.
        for (int i = 0; i < 30; i++) {
            // The main list is emptied before each draw, so the counts below come from this draw
            // alone.
            player.getInventory().items.replaceAll(s -> ItemStack.EMPTY);
            int coins = CasinoCoins.count(player);
            assertTrue(exchange.exchangeItem(player, "mystery_box"));
            // Each possible result adds 1: coins down by 300 and back up by 5, five diamonds, one
            // netherite ingot, or an elytra. Exactly one of these must happen.
            int outcomes = (CasinoCoins.count(player) == coins - 300 + 5 ? 1 : 0) + Play.count(player, Items.DIAMOND) / 5
                    + Play.count(player, Items.NETHERITE_INGOT) + Play.count(player, Items.ELYTRA);
            assertEquals(1, outcomes);

            assertTrue(exchange.exchangeItem(player, "enchant_random"));
            ItemEnchantments book = stored(Items.ENCHANTED_BOOK);
            Holder<Enchantment> enchantment = book.keySet().iterator().next();
            assertEquals(1, book.keySet().size());
            // The random book has one enchantment, at a level from 1 up to that enchantment's
            // maximum.
            assertTrue(book.getLevel(enchantment) >= 1 && book.getLevel(enchantment) <= enchantment.value().getMaxLevel());
        }
    }
}
