/*
 * Runs a three-reel slot machine that takes emeralds and pays casino coins, and tracks which
 * player occupies it. spin checks and removes the tier's bet and rolls each reel from a weighted
 * table. It pays bet times the symbol multiplier on three of a kind and restarts the 300-tick
 * timeout. tick counts that timeout down on the server and releases the machine when it runs out.
 * The occupancy flag, timeout and user are saved to and loaded from NBT.
 */
package com.bradevan.renrislot.blockentity;

import com.bradevan.renrislot.block.SlotMachineBlock;
import com.bradevan.renrislot.casino.CasinoCoins;
import com.bradevan.renrislot.gui.SlotMachineMenu;
import com.bradevan.renrislot.init.ModBlockEntities;

import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * 老虎机方块的自定义数据：存储当前使用者、滚动状态等
 */
public class SlotMachineBlockEntity extends BlockEntity implements MenuProvider {

    /** 图案枚举，权重和必须为100 */
    public enum Symbol {
        /**
         * Declaration order must match WEIGHTS, because pickSymbol maps a weight index to
         * Symbol.values()[i].
         */
        CHERRY(2),
        LEMON(3),
        GRAPE(5),
        WATERMELON(10),
        STAR(20),
        BAR(50),
        SEVEN(100);

        public final int multiplier;
        Symbol(int m) { this.multiplier = m; }
    }

    // 权重：CHERRY 30, LEMON 25, GRAPE 20, WATERMELON 12, STAR 7, BAR 4, SEVEN 2，总和=100
    private static final int[] WEIGHTS = {30, 25, 20, 12, 7, 4, 2};
    /**
     * Must equal the sum of WEIGHTS, since pickSymbol rolls in the range 0 to TOTAL_WEIGHT minus
     * 1.
     */
    private static final int TOTAL_WEIGHT = 100;

    private final SlotMachineBlock.Tier tier;
    private boolean inUse = false;
    private UUID currentUser = null;
    /**
     * Counts down once per server tick while inUse; 300 is 15 seconds at 20 ticks per second.
     */
    private int useTimeout = 0;

    // 当前三列结果
    private Symbol[] reelResult = new Symbol[3];
    private int lastPayout = 0;

    public SlotMachineBlockEntity(BlockPos pos, BlockState state, SlotMachineBlock.Tier tier) {
        super(ModBlockEntities.SLOT_MACHINE_BE.get(), pos, state);
        this.tier = tier;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, SlotMachineBlockEntity be) {
        if (level.isClientSide() || !be.inUse) return;
        be.useTimeout--;
        if (be.useTimeout <= 0) {
            be.setInUse(false, null);
        }
    }

    /**
     * 用绿宝石抽一把，返回赢得的赌场币数（0=未中奖，-1=绿宝石不足）
     */
    public int spin(Player player) {
        // 检查绿宝石
        // Checked before anything is removed, so a player without enough emeralds loses nothing.
        if (countEmeralds(player) < tier.betAmount) {
            player.sendSystemMessage(Component.translatable("message.renrislot.not_enough_emeralds", tier.betAmount));
            return -1;
        }

        // 扣除投注
        removeEmeralds(player, tier.betAmount);

        // 生成三列结果
        Random random = new Random();
        // Each reel is drawn independently, so three CHERRY come up 0.3³ = 2.7% of the time.
        reelResult = new Symbol[3];
        for (int i = 0; i < 3; i++) {
            reelResult[i] = pickSymbol(random);
        }

        // 判定中奖：只有三个相同才中，奖励为 投注 × 倍率 的赌场币
        int payout = 0;
        if (reelResult[0] == reelResult[1] && reelResult[1] == reelResult[2]) {
            // Example: a bet of 10 and three BARs pays 10 × 50 = 500 coins.
            payout = tier.betAmount * reelResult[0].multiplier;
        }

        lastPayout = payout;

        if (payout > 0) {
            giveCoins(player, payout);
        }

        // Each spin resets the session to the full timeout.
        useTimeout = 300; // 15秒后自动结束
        setChanged();
        return payout;
    }

    private Symbol pickSymbol(Random random) {
        // The cumulative bounds are 30, 55, 75, 87, 94, 98 and 100. A roll of 96 passes 94 and
        // stops at 98, giving BAR.
        int roll = random.nextInt(TOTAL_WEIGHT);
        int cumulative = 0;
        for (int i = 0; i < WEIGHTS.length; i++) {
            cumulative += WEIGHTS[i];
            if (roll < cumulative) {
                return Symbol.values()[i];
            }
        }
        // Reached only if the weights sum to less than TOTAL_WEIGHT.
        return Symbol.CHERRY; // fallback
    }

    private int countEmeralds(Player player) {
        int count = 0;
        // Counts only the main inventory list, not armor or offhand slots.
        for (ItemStack stack : player.getInventory().items) {
            if (stack.is(Items.EMERALD)) {
                count += stack.getCount();
            }
        }
        return count;
    }

    private void removeEmeralds(Player player, int amount) {
        int remaining = amount;
        for (ItemStack stack : player.getInventory().items) {
            if (stack.is(Items.EMERALD)) {
                // Drains stacks in slot order: with stacks of 3 and 10 and an amount of 5, it
                // takes 3 and then 2.
                int take = Math.min(remaining, stack.getCount());
                stack.shrink(take);
                remaining -= take;
                if (remaining <= 0) break;
            }
        }
    }

    private void giveCoins(Player player, int amount) {
        CasinoCoins.give(player, amount);
    }

    /**
     * Needs both the flag and time left, so a machine whose timeout has reached zero reads as
     * free.
     */
    public boolean isInUse() { return inUse && useTimeout > 0; }
    public UUID getCurrentUser() { return currentUser; }
    public void setInUse(boolean value, UUID user) {
        this.inUse = value;
        this.currentUser = user;
        this.useTimeout = value ? 300 : 0;
        setChanged();
    }
    public SlotMachineBlock.Tier getTier() { return tier; }
    public Symbol[] getReelResult() { return reelResult; }
    public int getLastPayout() { return lastPayout; }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putBoolean("InUse", inUse);
        tag.putInt("UseTimeout", useTimeout);
        // Only occupancy state is written; the reel results and last payout are not saved.
        if (currentUser != null) tag.putUUID("CurrentUser", currentUser);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        inUse = tag.getBoolean("InUse");
        useTimeout = tag.getInt("UseTimeout");
        // With no saved user, the field keeps its previous value.
        if (tag.hasUUID("CurrentUser")) currentUser = tag.getUUID("CurrentUser");
    }

    @Override
    public Component getDisplayName() {
        // The translation key is the slot machine prefix followed by the tier's enum name in lower
        // case.
        return Component.translatable("block.renrislot.slot_machine_" + tier.name().toLowerCase());
    }

    public void writeClientSideData(AbstractContainerMenu menu, RegistryFriendlyByteBuf buffer) {
        buffer.writeBlockPos(this.worldPosition);
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
        return new SlotMachineMenu(id, inv, this);
    }
}
