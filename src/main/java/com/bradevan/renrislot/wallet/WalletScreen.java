/*
 * Draws the wallet panel on the client and sends one of four button ids to WalletMenu for deposits
 * and withdrawals. The balance shown comes from the menu's synced data slots, not from the item
 * stack. Button enabled states are recomputed on init and every tick from the player's loose coin
 * count and that synced balance; the server repeats its own checks on each click. The balance is
 * drawn at double size and centred together with a coin icon.
 */
package com.bradevan.renrislot.wallet;

import com.bradevan.renrislot.casino.CasinoCoins;
import com.bradevan.renrislot.casino.client.AbstractCasinoScreen;
import com.bradevan.renrislot.casino.client.CasinoButton;
import com.bradevan.renrislot.casino.client.CasinoTheme;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import org.anti_ad.mc.ipn.api.IPNIgnore;

@IPNIgnore
public class WalletScreen extends AbstractCasinoScreen<WalletMenu> {

    /**
     * Layout values are in pixels from the panel's top-left corner.
     */
    private static final int PAD = 12;
    private static final int DIVIDER_Y = 20;
    private static final int LABEL_Y = 30;
    private static final int BALANCE_Y = 44;

    private static final int BTN_W = 85;
    private static final int BTN_H = 16;
    private static final int BTN_ROW1_Y = 72;
    private static final int BTN_ROW2_Y = 92;

    private CasinoButton deposit64;
    private CasinoButton depositAll;
    private CasinoButton withdraw64;
    private CasinoButton withdrawAll;
    private ItemStack coinStack = ItemStack.EMPTY;

    public WalletScreen(WalletMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.imageWidth = 200;
        this.imageHeight = 118;
    }

    @Override
    protected void init() {
        super.init();
        int x = leftPos;
        int y = topPos;
        // The coin item is built once per init and reused as the icon beside the balance.
        coinStack = new ItemStack(CasinoCoins.coinItem());

        // The second column starts after the first button plus a 6 px gap: 12 + 85 + 6 = 103. It
        // ends at 188, leaving the same 12 px margin on the 200 px panel.
        int col2 = PAD + BTN_W + 6;
        deposit64 = CasinoButton.gold(x + PAD, y + BTN_ROW1_Y, BTN_W, BTN_H,
                Component.translatable("gui.renrislot.wallet.deposit_64"), b -> send(WalletMenu.BTN_DEPOSIT_64));
        depositAll = CasinoButton.gold(x + col2, y + BTN_ROW1_Y, BTN_W, BTN_H,
                Component.translatable("gui.renrislot.wallet.deposit_all"), b -> send(WalletMenu.BTN_DEPOSIT_ALL));
        withdraw64 = CasinoButton.gold(x + PAD, y + BTN_ROW2_Y, BTN_W, BTN_H,
                Component.translatable("gui.renrislot.wallet.withdraw_64"), b -> send(WalletMenu.BTN_WITHDRAW_64));
        withdrawAll = CasinoButton.gold(x + col2, y + BTN_ROW2_Y, BTN_W, BTN_H,
                Component.translatable("gui.renrislot.wallet.withdraw_all"), b -> send(WalletMenu.BTN_WITHDRAW_ALL));

        addRenderableWidget(deposit64);
        addRenderableWidget(depositAll);
        addRenderableWidget(withdraw64);
        addRenderableWidget(withdrawAll);
        // Called here so the buttons have the right state before the first tick.
        updateWidgets();
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        // Re-evaluated each tick because the loose coin count and the synced balance can change
        // while the screen is open.
        updateWidgets();
    }

    private void updateWidgets() {
        // Without a client player, the loose count is treated as 0, which disables the deposit
        // buttons.
        int loose = minecraft != null && minecraft.player != null ? CasinoCoins.countLoose(minecraft.player) : 0;
        int balance = menu.balance();
        // Mirrors the server's no_coins and full checks so the deposit buttons grey out instead of
        // failing on click.
        boolean canDeposit = loose > 0 && balance < WalletItem.CAPACITY;
        deposit64.active = canDeposit;
        depositAll.active = canDeposit;
        withdraw64.active = balance > 0;
        withdrawAll.active = balance > 0;
    }

    @Override
    protected int titleCoins() {
        // Reports the player's loose coin count, not the wallet balance, to the base screen's
        // title row.
        return minecraft != null && minecraft.player != null ? CasinoCoins.countLoose(minecraft.player) : 0;
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int x = leftPos;
        int y = topPos;
        CasinoTheme.panel(g, x, y, imageWidth, imageHeight, CasinoTheme.FELT_RED);
        CasinoTheme.divider(g, x + PAD, y + DIVIDER_Y, x + imageWidth - PAD);
    }

    @Override
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        drawTitleRow(g);
        drawCenteredNoShadow(g, Component.translatable("gui.renrislot.wallet.balance"),
                imageWidth / 2, LABEL_Y, CasinoTheme.TEXT_DIM);

        String balance = Integer.toString(menu.balance());
        // The width is doubled because the text is drawn at scale 2.
        int textW = font.width(balance) * 2;
        // Adds a 6 px gap and the 16 px coin icon after the text.
        int totalW = textW + 6 + 16;
        // If the font measures the balance at 24 px, textW is 48, totalW is 70 and startX is (200
        // - 70) / 2 = 65.
        int startX = (imageWidth - totalW) / 2;

        g.pose().pushPose();
        // The translation comes before the scale, so the position stays in unscaled pixels and
        // only the text drawn at 0,0 is enlarged.
        g.pose().translate(startX, BALANCE_Y, 0);
        g.pose().scale(2.0F, 2.0F, 1.0F);
        g.drawString(font, balance, 0, 0, CasinoTheme.GOLD, false);
        // Popping restores normal scale so the coin icon is drawn at its usual size.
        g.pose().popPose();

        g.renderItem(coinStack, startX + textW + 6, BALANCE_Y + 1);
    }
}
