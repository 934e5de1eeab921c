package com.bradevan.renrislot.casino.client;

import com.bradevan.renrislot.casino.CasinoCoins;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * Shared base for the casino {@link AbstractContainerScreen}s. Holds the title row (gold title
 * plus the coin readout), the menu button dispatch and a centered no-shadow label helper.
 */
public abstract class AbstractCasinoScreen<T extends AbstractContainerMenu> extends AbstractContainerScreen<T> {
    /** Title-row y and horizontal padding, shared by every casino layout. */
    protected static final int TITLE_Y = 8;
    protected static final int TITLE_PAD = 12;

    protected AbstractCasinoScreen(T menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }

    /**
     * Sends the button id to the server with this menu's container id. The click is dropped
     * silently when there is no client or game mode.
     */
    protected void send(int id) {
        if (this.minecraft != null && this.minecraft.gameMode != null) {
            this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, id);
        }
    }

    /**
     * The local player's current coin count, or 0 when no player is available.
     */
    protected int titleCoins() {
        return this.minecraft != null && this.minecraft.player != null
                ? CasinoCoins.count(this.minecraft.player)
                : 0;
    }

    /**
     * Draw the gold title at {@code (TITLE_PAD, TITLE_Y)} and the coin count followed by the coin
     * icon, right-aligned to {@code imageWidth - TITLE_PAD}, all without text shadow.
     */
    protected void drawTitleRow(GuiGraphics g) {
        g.drawString(this.font, this.title, TITLE_PAD, TITLE_Y, CasinoTheme.GOLD, false);

        int coins = titleCoins();
        String countStr = Integer.toString(coins);

        // Count + coin icon cluster, right-aligned to the panel's right padding.
        int countRight = this.imageWidth - TITLE_PAD;
        // The item icon is 16px wide, so it ends at countRight. With imageWidth 236: countRight
        // 224, coinX 208, and the count text ends 3px earlier at 205.
        int coinX = countRight - 16;
        // Drawn at y 4 rather than TITLE_Y so the 16px icon (rows 4..20) is centred on the text
        // line (about rows 8..16).
        g.renderItem(new ItemStack(CasinoCoins.coinItem()), coinX, 4);
        g.drawString(this.font, countStr, coinX - 3 - this.font.width(countStr), TITLE_Y, CasinoTheme.CREAM, false);
    }

    /**
     * {@link GuiGraphics#drawCenteredString} with the `dropShadow` flag forced off.
     */
    protected void drawCenteredNoShadow(GuiGraphics g, Component text, int cx, int y, int color) {
        // Integer halving rounds down, so odd-width text sits half a pixel left of true centre.
        g.drawString(this.font, text, cx - this.font.width(text) / 2, y, color, false);
    }
}
