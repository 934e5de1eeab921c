/*
 * Tests what game start sets up, with most checks made after Play.start(). Each deferred register
 * has its expected number of entries and every holder is bound. Payloads are registered per
 * direction, and each menu type has a screen. The compat flags and the creative tab's contents
 * follow the start. Each packet's stream codec decodes what it encoded.
 */
package com.bradevan.renrislot;

import com.bradevan.renrislot.blockentity.SlotMachineBlockEntity;
import com.bradevan.renrislot.compat.FarmersDelightCompat;
import com.bradevan.renrislot.compat.MekanismCompat;
import com.bradevan.renrislot.init.ModBlockEntities;
import com.bradevan.renrislot.init.ModBlocks;
import com.bradevan.renrislot.init.ModCreativeTabs;
import com.bradevan.renrislot.init.ModDataComponents;
import com.bradevan.renrislot.init.ModItems;
import com.bradevan.renrislot.init.ModMenuTypes;
import com.bradevan.renrislot.network.ClientboundCoinUpdatePacket;
import com.bradevan.renrislot.network.ClientboundSpinResultPacket;
import com.bradevan.renrislot.network.ServerboundExchangePacket;
import com.bradevan.renrislot.network.ServerboundSpinPacket;

import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class LoadingTest {

    /**
     * Checks both the count and the binding, so a missing entry or an unbound holder fails.
     */
    private static void assertBound(int expected, DeferredRegister<?> register) {
        assertEquals(expected, register.getEntries().size());
        assertTrue(register.getEntries().stream().allMatch(DeferredHolder::isBound));
    }

    @Test
    void loadingBindsEveryEntryAndRegistersPayloadsAndScreens() {
        Play.start();
        // Six blocks, plus the five items that follow them in the creative tab, makes the 11 item
        // registrations.
        assertBound(6, ModBlocks.BLOCKS);
        assertBound(11, ModItems.ITEMS);
        assertBound(2, ModBlockEntities.BLOCK_ENTITIES);
        assertBound(5, ModMenuTypes.MENUS);
        assertBound(1, ModCreativeTabs.CREATIVE_TABS);
        assertBound(1, ModDataComponents.DATA_COMPONENTS);
        // Not transient means the wallet balance is saved with the stack. A stream codec means it
        // is sent to clients.
        assertFalse(ModDataComponents.WALLET_COINS.get().isTransient());
        assertNotNull(ModDataComponents.WALLET_COINS.get().streamCodec());

        // Two payload ids per direction, all in the "renrislot" namespace.
        assertEquals(Set.of(id("spin"), id("exchange")), PayloadRegistrar.TO_SERVER.keySet());
        assertEquals(Set.of(id("spin_result"), id("coin_update")), PayloadRegistrar.TO_CLIENT.keySet());
        // A client-bound payload sent toward the server is rejected with IllegalStateException.
        assertThrows(IllegalStateException.class,
                () -> PacketDistributor.sendToServer(new ClientboundCoinUpdatePacket(1)));
        // Each of the five menu types must have a screen constructor registered for the client.
        for (var type : List.of(ModMenuTypes.SLOT_MACHINE_MENU, ModMenuTypes.EXCHANGE_MENU, ModMenuTypes.HIGHLOW_MENU,
                ModMenuTypes.ROULETTE_MENU, ModMenuTypes.WALLET_MENU)) {
            assertNotNull(MenuScreens.getConstructor(type.get()));
        }
    }

    /**
     * Builds an id in the mod's namespace for comparing payload keys.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("renrislot", path);
    }

    @Test
    void compatFlagsFollowTheLoadedMods() {
        Play.start("farmersdelight", "mekanism");
        assertTrue(FarmersDelightCompat.isFarmersDelightLoaded());
        assertTrue(MekanismCompat.isMekanismLoaded());
        // A second start without the mods must clear both flags. They are therefore set on each
        // start, not kept from the first.
        Play.start();
        assertFalse(FarmersDelightCompat.isFarmersDelightLoaded());
        assertFalse(MekanismCompat.isMekanismLoaded());
    }

    @Test
    void creativeTabListsItsEntriesInOrder() {
        Play.start();
        CreativeModeTab tab = ModCreativeTabs.RENRISLOT_TAB.get();
        // The order is fixed: the three slot machines from bronze to gold, the other blocks, then
        // the items.
        List<ItemLike> expected = List.of(ModBlocks.SLOT_MACHINE_BRONZE.get(), ModBlocks.SLOT_MACHINE_SILVER.get(),
                ModBlocks.SLOT_MACHINE_GOLD.get(), ModBlocks.EXCHANGE_BLOCK.get(), ModBlocks.HIGHLOW_TABLE.get(),
                ModBlocks.ROULETTE_TABLE.get(), ModItems.COIN.get(), ModItems.WALLET.get(),
                ModItems.NOURISHMENT_POTION.get(), ModItems.FREEZE_SMOKE.get(), ModItems.HASTE_BOTTLE.get());
        List<Item> listed = tab.getDisplayItems().stream().map(ItemStack::getItem).toList();
        // Blocks are compared through their item forms, since the tab lists ItemStacks.
        assertEquals(expected.stream().map(ItemLike::asItem).toList(), listed);
        assertEquals(ModItems.COIN.get(), tab.getIconItem().getItem());
        // The tab's title comes from its translated name.
        assertEquals("Bradevan's Slot", tab.getDisplayName().getString());
    }

    /**
     * Encodes into a fresh buffer and decodes from the same buffer. A field that is skipped or
     * written in the wrong order makes the decoded value differ.
     */
    private static <T> T roundTrip(StreamCodec<FriendlyByteBuf, T> codec, T payload) {
        FriendlyByteBuf buf = new FriendlyByteBuf();
        codec.encode(buf, payload);
        return codec.decode(buf);
    }

    @Test
    void eachPayloadCodecReadsBackWhatItWrote() {
        // Uses negative and far-out coordinates with y at −64, so the position encoding is tested
        // beyond small positive values.
        var spin = new ServerboundSpinPacket(new BlockPos(-30_000, -64, 29_999));
        var result = new ClientboundSpinResultPacket(SlotMachineBlockEntity.Symbol.CHERRY,
                SlotMachineBlockEntity.Symbol.BAR, SlotMachineBlockEntity.Symbol.SEVEN, 1000);
        var exchange = new ServerboundExchangePacket(new BlockPos(1, 2, 3), "enchant_mending", true);
        // A balance of one million checks that large counts survive the codec.
        var coins = new ClientboundCoinUpdatePacket(1_000_000);
        // Relies on the payloads' equals, so every field has to match after decoding.
        assertEquals(spin, roundTrip(ServerboundSpinPacket.STREAM_CODEC, spin));
        assertEquals(result, roundTrip(ClientboundSpinResultPacket.STREAM_CODEC, result));
        assertEquals(exchange, roundTrip(ServerboundExchangePacket.STREAM_CODEC, exchange));
        assertEquals(coins, roundTrip(ClientboundCoinUpdatePacket.STREAM_CODEC, coins));
    }
}
