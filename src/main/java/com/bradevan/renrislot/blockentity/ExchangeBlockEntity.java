/*
 * Sells items for casino coins, converts coins into emeralds one for one, and opens an
 * ExchangeMenu bound to this block entity. getEntries builds the price list once and caches it.
 * exchangeItem looks an entry up by id, checks the coin balance and removes the cost. It then
 * either hands over a copy of the entry's display stack or runs a special case for experience, the
 * random enchantment, the mystery box or the froglight set. Enchanted books are built from the
 * level's enchantment registry, so both the list and the random book need the block entity to have
 * a level first.
 */
package com.bradevan.renrislot.blockentity;

import com.bradevan.renrislot.casino.CasinoCoins;
import com.bradevan.renrislot.compat.FarmersDelightCompat;
import com.bradevan.renrislot.compat.MekanismCompat;
import com.bradevan.renrislot.gui.ExchangeMenu;
import com.bradevan.renrislot.init.ModBlockEntities;
import com.bradevan.renrislot.init.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * 兑换方块：用赌场币兑换各种物品
 */
public class ExchangeBlockEntity extends BlockEntity implements MenuProvider {

    /**
     * id is the key exchangeItem matches on; display is what the list shows and, for entries
     * without special handling, the stack given as a copy; cost is in casino coins.
     */
    public record ExchangeEntry(String id, Component name, ItemStack display, int cost) {}

    /**
     * Built lazily by getEntries and kept for the life of this block entity; null means it has not
     * been built yet.
     */
    private List<ExchangeEntry> entries = null;

    public ExchangeBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.EXCHANGE_BE.get(), pos, state);
    }

    public List<ExchangeEntry> getEntries() {
        // Returns the cached list, so the mod-loaded checks below are evaluated only on the first
        // call.
        if (entries != null) return entries;
        entries = new ArrayList<>();
        // Entries are added in nondecreasing cost order, from 50 up to 2000 coins. The 30 bottles
        // are only the displayed item; exchangeItem gives 30 levels instead.
        entries.add(new ExchangeEntry("xp_30",
                Component.translatable("exchange.renrislot.xp_30"), new ItemStack(Items.EXPERIENCE_BOTTLE, 30), 50));
        entries.add(new ExchangeEntry("firework",
                Component.translatable("exchange.renrislot.firework"), makeFirework(), 60));
        // makeEnchantBook reads this.level's registry, so this.level must be set before the first
        // call to getEntries.
        entries.add(new ExchangeEntry("enchant_unbreaking",
                Component.translatable("exchange.renrislot.enchant_unbreaking"),
                makeEnchantBook("unbreaking", 3), 60));
        // The plain enchanted book is only the icon; the real book is rolled at purchase time by
        // makeRandomEnchantBook.
        entries.add(new ExchangeEntry("enchant_random",
                Component.translatable("exchange.renrislot.enchant_random"),
                new ItemStack(Items.ENCHANTED_BOOK), 80));
        entries.add(new ExchangeEntry("enchant_fortune",
                Component.translatable("exchange.renrislot.enchant_fortune"),
                makeEnchantBook("fortune", 3), 80));
        entries.add(new ExchangeEntry("enchant_silk",
                Component.translatable("exchange.renrislot.enchant_silk"),
                makeEnchantBook("silk_touch", 1), 80));
        entries.add(new ExchangeEntry("enchant_mending",
                Component.translatable("exchange.renrislot.enchant_mending"),
                makeEnchantBook("mending", 1), 100));
        entries.add(new ExchangeEntry("haste_bottle",
                Component.translatable("exchange.renrislot.haste_bottle"),
                new ItemStack(ModItems.HASTE_BOTTLE.get()), 100));
        entries.add(new ExchangeEntry("totem",
                Component.translatable("exchange.renrislot.totem"),
                new ItemStack(Items.TOTEM_OF_UNDYING), 120));
        // 农夫乐事联动
        if (FarmersDelightCompat.isFarmersDelightLoaded()) {
            // Added only when the compat check reports the other mod as loaded, so the list length
            // depends on the installed mods.
            entries.add(new ExchangeEntry("nourishment_potion",
                    Component.translatable("exchange.renrislot.nourishment_potion"),
                    new ItemStack(ModItems.NOURISHMENT_POTION.get()), 120));
        }
        entries.add(new ExchangeEntry("diamond_block",
                Component.translatable("exchange.renrislot.diamond_block"),
                new ItemStack(Items.DIAMOND_BLOCK, 3), 150));
        entries.add(new ExchangeEntry("freeze_smoke",
                Component.translatable("exchange.renrislot.freeze_smoke"),
                new ItemStack(ModItems.FREEZE_SMOKE.get()), 150));
        // 特殊道具
        entries.add(new ExchangeEntry("player_head",
                Component.translatable("exchange.renrislot.player_head"),
                new ItemStack(Items.PLAYER_HEAD), 180));
        entries.add(new ExchangeEntry("enchant_swift_sneak",
                Component.translatable("exchange.renrislot.enchant_swift_sneak"),
                makeEnchantBook("swift_sneak", 3), 300));
        entries.add(new ExchangeEntry("mystery_box",
                Component.translatable("exchange.renrislot.mystery_box"),
                new ItemStack(Items.CHEST), 300));
        entries.add(new ExchangeEntry("sponge",
                Component.translatable("exchange.renrislot.sponge"),
                new ItemStack(Items.SPONGE, 8), 350));
        entries.add(new ExchangeEntry("shulker_shell",
                Component.translatable("exchange.renrislot.shulker_shell"),
                new ItemStack(Items.SHULKER_SHELL, 8), 350));
        entries.add(new ExchangeEntry("rare_spawn_egg",
                Component.translatable("exchange.renrislot.rare_spawn_egg"),
                new ItemStack(Items.ENDERMAN_SPAWN_EGG), 400));
        entries.add(new ExchangeEntry("heart_of_sea",
                Component.translatable("exchange.renrislot.heart_of_sea"),
                new ItemStack(Items.HEART_OF_THE_SEA), 450));
        entries.add(new ExchangeEntry("netherite_ingot",
                Component.translatable("exchange.renrislot.netherite_ingot"),
                new ItemStack(Items.NETHERITE_INGOT, 4), 500));
        // Only the ochre froglight is shown, but exchangeItem gives one of each of the three
        // froglights.
        entries.add(new ExchangeEntry("froglight_set",
                Component.translatable("exchange.renrislot.froglight_set"),
                new ItemStack(Items.OCHRE_FROGLIGHT), 550));
        // 通用机械联动（有该模组才显示）
        if (MekanismCompat.isMekanismLoaded()) {
            // An empty stack from the compat helper leaves the entry out rather than offering an
            // empty item for 600 coins.
            ItemStack obsidian = MekanismCompat.getRefinedObsidian(10);
            if (!obsidian.isEmpty()) {
                entries.add(new ExchangeEntry("refined_obsidian",
                        Component.translatable("exchange.renrislot.refined_obsidian"), obsidian, 600));
            }
        }
        // 终末梯队
        entries.add(new ExchangeEntry("beacon",
                Component.translatable("exchange.renrislot.beacon"),
                new ItemStack(Items.BEACON), 700));
        entries.add(new ExchangeEntry("dragon_egg",
                Component.translatable("exchange.renrislot.dragon_egg"),
                new ItemStack(Items.DRAGON_EGG), 800));
        entries.add(new ExchangeEntry("wither_skeleton_skull",
                Component.translatable("exchange.renrislot.wither_skeleton_skull"),
                new ItemStack(Items.WITHER_SKELETON_SKULL, 3), 1000));
        entries.add(new ExchangeEntry("dragon_breath",
                Component.translatable("exchange.renrislot.dragon_breath"),
                new ItemStack(Items.DRAGON_BREATH, 16), 1200));
        entries.add(new ExchangeEntry("elytra",
                Component.translatable("exchange.renrislot.elytra"),
                new ItemStack(Items.ELYTRA), 2000));
        return entries;
    }

    public boolean exchangeCoinToEmerald(Player player, int coinCount) {
        // The balance is checked before anything is removed, so a failed call changes nothing. One
        // coin buys one emerald: coinCount 10 removes 10 coins and gives a stack of 10 emeralds.
        if (countCoins(player) < coinCount) return false;
        removeCoins(player, coinCount);
        ItemStack emerald = new ItemStack(Items.EMERALD, coinCount);
        // If the inventory add reports failure, the stack is dropped at the player instead.
        if (!player.getInventory().add(emerald)) {
            player.drop(emerald, false);
        }
        return true;
    }

    public boolean exchangeItem(Player player, String entryId) {
        // The first entry with a matching id wins; an unknown id returns false before any coins
        // are touched.
        ExchangeEntry entry = getEntries().stream().filter(e -> e.id().equals(entryId)).findFirst().orElse(null);
        if (entry == null) return false;
        // With too few coins the player is told the cost, and nothing is removed.
        if (countCoins(player) < entry.cost()) {
            player.sendSystemMessage(Component.translatable("message.renrislot.not_enough_coins", entry.cost()));
            return false;
        }
        // Coins are removed before the reward is given; the branches below pick the reward by id.
        removeCoins(player, entry.cost());
        // 特殊处理
        if (entryId.equals("xp_30")) {
            // Grants 30 experience levels directly instead of the displayed bottles.
            player.giveExperienceLevels(30);
        } else if (entryId.equals("enchant_random")) {
            giveItem(player, makeRandomEnchantBook());
        } else if (entryId.equals("mystery_box")) {
            handleMysteryBox(player);
        } else if (entryId.equals("froglight_set")) {
            giveItem(player, new ItemStack(Items.OCHRE_FROGLIGHT));
            giveItem(player, new ItemStack(Items.VERDANT_FROGLIGHT));
            giveItem(player, new ItemStack(Items.PEARLESCENT_FROGLIGHT));
        } else {
            // A copy is given so the cached display stack in the entry list never goes into an
            // inventory and gets changed there.
            giveItem(player, entry.display().copy());
        }
        return true;
    }

    private void handleMysteryBox(Player player) {
        Random random = new Random();
        // roll is 0 to 99, which gives a 40% coin refund, 30% diamonds, 20% netherite and 10%
        // elytra. For example, roll 75 is at least 70 and below 90, so it gives netherite.
        int roll = random.nextInt(100);
        if (roll < 40) {
            // On a losing roll, 5 of the 300 coins paid come back, with a message.
            CasinoCoins.give(player, 5);
            player.sendSystemMessage(Component.translatable("message.renrislot.mystery_box_miss"));
        } else if (roll < 70) {
            giveItem(player, new ItemStack(Items.DIAMOND, 5));
        } else if (roll < 90) {
            giveItem(player, new ItemStack(Items.NETHERITE_INGOT));
        } else {
            giveItem(player, new ItemStack(Items.ELYTRA));
            player.sendSystemMessage(Component.translatable("message.renrislot.mystery_box_jackpot"));
        }
    }

    private void giveItem(Player player, ItemStack item) {
        // Shared by every reward path; a stack the inventory does not accept is dropped at the
        // player.
        if (!player.getInventory().add(item)) {
            player.drop(item, false);
        }
    }

    private int countCoins(Player player) {
        // Both coin helpers delegate to CasinoCoins, which owns how coins are counted and removed.
        return CasinoCoins.count(player);
    }

    private void removeCoins(Player player, int amount) {
        CasinoCoins.remove(player, amount);
    }

    // --- 附魔书辅助方法 ---
    private ItemStack makeEnchantBook(String enchantName, int level) {
        // Looks the enchantment up by name in the default namespace; getOrThrow throws when the
        // registry has no such entry, which aborts building the list.
        Holder<Enchantment> enchantment = enchantments().getOrThrow(
                ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace(enchantName)));
        return EnchantedBookItem.createForEnchantment(new EnchantmentInstance(enchantment, level));
    }

    /**
     * One enchantment from the registry, at a level from 1 to its maximum.
     */
    private ItemStack makeRandomEnchantBook() {
        // Every registered enchantment has an equal chance. For levels, a maximum of 3 gives
        // nextInt(3) of 0 to 2, so a level from 1 to 3.
        List<Holder.Reference<Enchantment>> all = enchantments().listElements().toList();
        RandomSource random = this.level.getRandom();
        Holder<Enchantment> enchantment = all.get(random.nextInt(all.size()));
        int level = 1 + random.nextInt(enchantment.value().getMaxLevel());
        return EnchantedBookItem.createForEnchantment(new EnchantmentInstance(enchantment, level));
    }

    private HolderLookup.RegistryLookup<Enchantment> enchantments() {
        // The registry comes from the current level's registry access, so this.level must be set.
        return this.level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
    }

    private ItemStack makeFirework() {
        return new ItemStack(Items.FIREWORK_ROCKET);
    }

    public void writeClientSideData(AbstractContainerMenu menu, RegistryFriendlyByteBuf buffer) {
        // Only the block position is written to the buffer; the entry list is not serialized here.
        buffer.writeBlockPos(this.worldPosition);
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.renrislot.exchange_block");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
        // Passes this block entity into the menu.
        return new ExchangeMenu(id, inv, this);
    }
}
