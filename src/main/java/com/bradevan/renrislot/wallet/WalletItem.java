/*
 * Defines a wallet item, limited to one per stack, that keeps a coin balance in a data component
 * and opens the wallet menu when used. All reads and writes go through getCoins and setCoins, and
 * setCoins clamps every write to 0..CAPACITY. On use, the server opens the menu and writes which
 * hand holds the wallet to the extra buffer; WalletMenu's buffer constructor reads it back on the
 * client.
 */
package com.bradevan.renrislot.wallet;

import com.bradevan.renrislot.init.ModDataComponents;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class WalletItem extends Item {

    /**
     * Upper bound on the stored balance. It needs 20 bits, so the menu's two 16-bit data slots can
     * carry it.
     */
    public static final int CAPACITY = 1_000_000;

    public WalletItem() {
        super(new Properties().stacksTo(1));
    }

    public static int getCoins(ItemStack stack) {
        // A stack without the component reads as 0, so a new wallet shows an empty balance.
        return stack.getOrDefault(ModDataComponents.WALLET_COINS.get(), 0);
    }

    public static void setCoins(ItemStack stack, int amount) {
        // Clamped, so setCoins(stack, -5) stores 0 and setCoins(stack, 1_200_000) stores
        // 1_000_000.
        stack.set(ModDataComponents.WALLET_COINS.get(), Math.max(0, Math.min(CAPACITY, amount)));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The menu is opened only on the server. The boolean written here, true for the main hand,
        // is what the client-side WalletMenu constructor reads.
        if (!level.isClientSide()) {
            boolean mainHand = hand == InteractionHand.MAIN_HAND;
            player.openMenu(new SimpleMenuProvider(
                    (id, inv, p) -> new WalletMenu(id, inv, hand),
                    stack.getHoverName()
            ), buf -> buf.writeBoolean(mainHand));
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("tooltip.renrislot.wallet.balance", getCoins(stack))
                .withStyle(ChatFormatting.GOLD));
        tooltip.add(Component.translatable("tooltip.renrislot.wallet.hint")
                .withStyle(ChatFormatting.GRAY));
    }
}
