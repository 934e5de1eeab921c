/*
 * Draws the coin exchange screen and turns its clicks into ServerboundExchangePacket requests.
 * init reads the entries from the menu's block entity and places the buttons. containerTick
 * recounts the player's coins every tick and enables Buy only for an affordable selection.
 * renderBg and render draw everything from the shared scrollOffset, selectedIdx and coinCount
 * state. Row clicks set selectedIdx and scrolling moves scrollOffset. The buy and coin-to-emerald
 * actions check the cached balance, send a packet carrying the block position, and show a toast
 * for 80 ticks.
 */
package com.bradevan.renrislot.gui;

import com.bradevan.renrislot.blockentity.ExchangeBlockEntity;
import com.bradevan.renrislot.casino.CasinoCoins;
import com.bradevan.renrislot.network.ServerboundExchangePacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Coin Exchange interface.
 *
 * Left: scrollable entry list with coin cost per item
 * Right: buy panel (select → display → confirm buy)
 * Bottom bar: coins → emeralds
 */
public class ExchangeScreen extends AbstractContainerScreen<ExchangeMenu> {

    // Layout
    private static final int GUI_WIDTH   = 300;
    /**
     * Derived values: LIST_Y is 28, so the rows span y 28 to 196 (LIST_H 168). CE_Y is 220 - 28 -
     * 4 = 188, which puts the coin exchange controls over the lower part of the last row.
     */
    private static final int GUI_HEIGHT  = 220;
    private static final int HEADER_H    = 24;
    private static final int FOOTER_H    = 28;
    private static final int LIST_Y      = HEADER_H + 4;
    private static final int ROW_H       = 24;
    private static final int VISIBLE_ROWS = 7;
    private static final int CE_Y        = GUI_HEIGHT - FOOTER_H - 4; // coin exchange bar Y

    // Colors
    private static final int C_BG     = 0xFF0D1A0D;
    /**
     * Background fills use ARGB: the 0xFF prefix is fully opaque, and C_SEL's 0x88 alpha lets the
     * panel show through the selected row.
     */
    private static final int C_PANEL  = 0xFF1A2E1A;
    private static final int C_HEADER = 0xFF2A5A2A;
    private static final int C_SEL    = 0x88005500;
    /**
     * Text colors are plain RGB values handed to drawString.
     */
    private static final int C_GOLD   = 0xFFD700;
    private static final int C_RED    = 0xFF5555;
    private static final int C_GREEN  = 0x55FF55;
    private static final int C_WHITE  = 0xFFFFFF;
    private static final int C_MUTED  = 0x888888;
    private static final int C_DIVIDE = 0x44FFFFFF;

    // State
    private int scrollOffset = 0;
    /**
     * Cached balance read by drawing, by Buy enabling and by the click checks; containerTick
     * refreshes it.
     */
    private int coinCount = 0;
    /**
     * Absolute index into entries, not a visible row number; -1 means nothing is selected.
     */
    private int selectedIdx = -1;
    private Component feedbackMsg = null;
    /**
     * Counts down once per tick, and the toast is drawn only while it is positive.
     */
    private int feedbackTimer = 0;
    private int feedbackColor = C_WHITE;

    // Coin-to-emerald exchange
    private int ceAmount = 10; // amount to exchange

    // Widgets
    private Button btnBuy;
    private Button btnScrollUp, btnScrollDown;
    private Button btnCEMinus, btnCEPlus, btnCEExchange;

    /**
     * Starts empty, so drawing and bounds checks still work when the menu has no block entity.
     */
    private List<ExchangeBlockEntity.ExchangeEntry> entries = new ArrayList<>();

    public ExchangeScreen(ExchangeMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // Set before init so the superclass centers the panel using these sizes.
        this.imageWidth  = GUI_WIDTH;
        this.imageHeight = GUI_HEIGHT;
    }

    @Override
    protected void init() {
        // super.init computes leftPos and topPos, and every button position below depends on them.
        super.init();
        // Without a block entity the list stays empty and no row can be selected.
        if (menu.getBlockEntity() != null) entries = menu.getBlockEntity().getEntries();
        coinCount = countCoins();

        int px = this.leftPos, py = this.topPos;

        // Buy button (right panel)
        btnBuy = addRenderableWidget(Button.builder(
                Component.translatable("gui.renrislot.buy"), b -> onBuy())
                .bounds(px + GUI_WIDTH - 60, py + LIST_Y + LIST_H / 2 - 10, 54, 20)
                .build());
        // Stays disabled until containerTick finds an affordable selection.
        btnBuy.active = false;

        // Scroll buttons
        btnScrollUp = addRenderableWidget(Button.builder(Component.literal("▲"),
                b -> scroll(-1)).bounds(px + GUI_WIDTH - 18, py + LIST_Y, 14, 14).build());
        btnScrollDown = addRenderableWidget(Button.builder(Component.literal("▼"),
                b -> scroll(1)).bounds(px + GUI_WIDTH - 18, py + LIST_Y + LIST_H - 14, 14, 14).build());

        // Coin Exchange buttons (bottom bar)
        int ceY = py + CE_Y;
        // Steps down by 10 with a floor of 1, so 5 becomes 1 rather than -5.
        btnCEMinus = addRenderableWidget(Button.builder(Component.literal("-"),
                b -> ceAmount = Math.max(1, ceAmount - 10))
                .bounds(px + 130, ceY, 16, 16).build());
        // Steps up by 10 but is capped at the current coin count: with 23 coins, 20 becomes 23.
        // With 0 coins it sets the amount to 0, which onCoinToEmerald then refuses.
        btnCEPlus = addRenderableWidget(Button.builder(Component.literal("+"),
                b -> ceAmount = Math.min(coinCount, ceAmount + 10))
                .bounds(px + 195, ceY, 16, 16).build());
        btnCEExchange = addRenderableWidget(Button.builder(
                Component.translatable("gui.renrislot.exchange"), b -> onCoinToEmerald())
                .bounds(px + 215, ceY, 44, 16).build());
    }

    /**
     * 7 rows x 24 px = 168 px. The list background, scrollbar, buy panel and button placement all
     * share this height.
     */
    private static final int LIST_H = VISIBLE_ROWS * ROW_H;

    @Override
    protected void containerTick() {
        super.containerTick();
        // Recounted every tick, so inventory changes, including completed purchases, show up
        // without any other update.
        coinCount = countCoins();
        // The index is bounds-checked before the cost is read, so an empty list or a -1 selection
        // leaves Buy disabled.
        btnBuy.active = selectedIdx >= 0 && selectedIdx < entries.size()
                && coinCount >= entries.get(selectedIdx).cost();
        // At 20 ticks per second, the 80-tick toast lasts about four seconds.
        if (feedbackTimer > 0) feedbackTimer--;
    }

    @Override
    protected void renderBg(GuiGraphics g, float pt, int mx, int my) {
        int px = this.leftPos, py = this.topPos;

        // Main panel
        g.fill(px, py, px + GUI_WIDTH, py + GUI_HEIGHT, C_BG);
        g.fill(px+2, py+2, px + GUI_WIDTH-2, py + GUI_HEIGHT-2, C_PANEL);

        // Header
        g.fill(px, py, px + GUI_WIDTH, py + HEADER_H, C_HEADER);
        // (title rendered in render())

        // Footer (coin exchange bar)
        int ceY = py + GUI_HEIGHT - FOOTER_H;
        // The footer fill begins at y 192, while the coin exchange buttons start at CE_Y 188, four
        // pixels higher.
        g.fill(px, ceY, px + GUI_WIDTH, py + GUI_HEIGHT, 0xFF1A3A1A);

        // Drawn before the list and buy panel, so their later fills lie on top wherever they
        // overlap.
        drawCoinExchangeArea(g, px, py);

        // Left list panel
        int listW = GUI_WIDTH - 22;
        int listX = px + 4;
        int listY = py + LIST_Y;

        // Translucent black backing, 278 px wide, slightly wider than the 274 px rows drawn over
        // it.
        g.fill(listX, listY, listX + listW, listY + LIST_H, 0x88000000);

        drawEntryList(g, px, py, mx, my);
        drawBuyArea(g, px, py);

        // Feedback toast
        if (feedbackTimer > 0 && feedbackMsg != null) {
            // Centered horizontally; y is 220 - 28 - 14 = 178 below the top, inside the last list
            // row.
            int fw = font.width(feedbackMsg);
            int fx = px + GUI_WIDTH / 2 - fw / 2;
            g.drawString(font, feedbackMsg, fx, py + GUI_HEIGHT - FOOTER_H - 14, feedbackColor, true);
        }
    }

    private void drawEntryList(GuiGraphics g, int px, int py, int mx, int my) {
        int listW = GUI_WIDTH - 26;
        int listX = px + 4;

        for (int i = 0; i < VISIBLE_ROWS; i++) {
            int idx = scrollOffset + i;
            // Stops early when fewer than seven entries remain past scrollOffset: 5 entries at
            // offset 0 draw only indices 0 to 4.
            if (idx >= entries.size()) break;
            ExchangeBlockEntity.ExchangeEntry entry = entries.get(idx);
            int iy = py + LIST_Y + i * ROW_H;
            int ix = listX;

            boolean selected = idx == selectedIdx;
            // Hover uses the same 274 by 24 px box as the row fill, so the highlight matches the
            // row under the cursor.
            boolean hovered  = mx >= ix && mx < ix + listW && my >= iy && my < iy + ROW_H;

            if (selected) {
                g.fill(ix, iy, ix + listW, iy + ROW_H - 1, C_SEL);
                g.fill(ix, iy, ix + 2, iy + ROW_H - 1, 0xFF00FF00);
            } else if (hovered) {
                g.fill(ix, iy, ix + listW, iy + ROW_H - 1, 0x44004400);
            }

            g.fill(ix, iy + ROW_H - 1, ix + listW, iy + ROW_H, C_DIVIDE);

            // Coin cost badge (left)
            String costStr = entry.cost() + "c";
            // Unaffordable entries show their cost in red and their name in muted grey.
            int costColor = coinCount >= entry.cost() ? C_GOLD : C_RED;
            g.drawString(font, costStr, ix + 4, iy + (ROW_H - font.lineHeight) / 2, costColor, false);

            // Name
            String name = entry.name().getString();
            g.drawString(font, name, ix + 44, iy + (ROW_H - font.lineHeight) / 2,
                    coinCount >= entry.cost() ? C_WHITE : C_MUTED, false);

            // Category badge (colored)
            Component badgeText = getCategoryBadge(entry.cost());
            int badgeColor = getCategoryColor(entry.cost());
            // Right-aligns the tier badge 6 px in from the row's right edge.
            int bx = ix + listW - font.width(badgeText) - 6;
            g.drawString(font, badgeText, bx, iy + (ROW_H - font.lineHeight) / 2, badgeColor, false);
        }

        // Scrollbar
        if (entries.size() > VISIBLE_ROWS) {
            int barX = px + GUI_WIDTH - 20;
            int barH = LIST_H;
            int barY = py + LIST_Y;
            g.fill(barX, barY, barX + 2, barY + barH, 0x44FFFFFF);
            // Thumb height scales with the visible fraction, minimum 10 px: 14 entries give 168 *
            // 7 / 14 = 84. Then offset 0 puts the thumb at barY + 14, and the maximum offset 7
            // adds (168 - 28 - 84) * 7 / 7 = 56, ending it at barY + 154.
            int thumbH = Math.max(10, barH * VISIBLE_ROWS / entries.size());
            // Thumb travels between the two 14px scroll buttons
            int thumbY = barY + 14 + (barH - 28 - thumbH) * scrollOffset / Math.max(1, entries.size() - VISIBLE_ROWS);
            g.fill(barX, thumbY, barX + 2, thumbY + thumbH, 0xFF88FF88);
        }
    }

    /** Buy panel on right side */
    private void drawBuyArea(GuiGraphics g, int px, int py) {
        // The panel spans x 238 to 296, across the right end of the list rows and the scroll
        // buttons.
        int rx = px + GUI_WIDTH - 62;
        int ry = py + LIST_Y;
        int rw = 58;
        int rh = LIST_H;

        g.fill(rx, ry, rx + rw, ry + rh, 0x88000022);

        if (selectedIdx >= 0 && selectedIdx < entries.size()) {
            ExchangeBlockEntity.ExchangeEntry entry = entries.get(selectedIdx);

            // Item name (wrapped)
            String name = entry.name().getString();
            int lineY = ry + 4;
            // Wraps at 54 px and keeps at most four lines, so a longer name is cut off after the
            // fourth.
            List<String> lines = wrapText(name, rw - 4);
            for (int i = 0; i < lines.size() && i < 4; i++) {
                g.drawString(font, lines.get(i), rx + 2, lineY, C_WHITE, false);
                lineY += font.lineHeight + 2;
            }

            // Cost
            Component costTxt = Component.translatable("gui.renrislot.cost_coins", entry.cost());
            int costColor = coinCount >= entry.cost() ? C_GOLD : C_RED;
            // The cost sits 14 px above the panel's vertical middle and the balance 4 px above it,
            // about one text line apart.
            g.drawString(font, costTxt, rx + 2, ry + rh / 2 - 14, costColor, false);

            // Coin balance
            Component balTxt = Component.translatable("gui.renrislot.balance", coinCount);
            g.drawString(font, balTxt,  rx + 2, ry + rh / 2 - 4, 0xAAAAAA, false);

        } else {
            Component hint = Component.translatable("gui.renrislot.select_hint");
            int hw = font.width(hint);
            // With no selection, a centered hint takes the panel's place.
            g.drawString(font, hint, rx + rw / 2 - hw / 2, ry + rh / 2 - font.lineHeight / 2, C_MUTED, false);
        }
    }

    /** Bottom bar: coins → emeralds */
    private void drawCoinExchangeArea(GuiGraphics g, int px, int py) {
        int ceY = py + CE_Y;

        // Labels & amounts
        g.drawString(font, Component.translatable("gui.renrislot.exchange_label"),
                px + 8, ceY + 4, C_WHITE, false);

        // Coin icon
        g.drawString(font, "\ud83e\ude99", px + 50, ceY + 4, C_GOLD, false);
        // Amount
        String amtStr = String.valueOf(ceAmount);
        // Only the chosen amount is drawn, between the minus button at x 130 and the plus button
        // at x 195.
        g.drawString(font, amtStr, px + 150, ceY + 4, C_WHITE, false);
        // Arrow
        g.drawString(font, "→", px + 170, ceY + 4, 0xAAAAAA, false);
        // Emerald
        g.drawString(font, "💎 x" + ceAmount, px + 185, ceY + 4, C_GREEN, false);

        // Current coins
        Component curTxt = Component.translatable("gui.renrislot.held", coinCount);
        // The held coin count goes on a second line below the exchange label.
        g.drawString(font, curTxt, px + 8, ceY + 4 + font.lineHeight + 2, C_GOLD, false);
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float pt) {
        // super.render draws the background (renderBg) and the widgets. Title and coins come last
        // so they sit above the header fill.
        super.render(g, mx, my, pt);

        int px = this.leftPos, py = this.topPos;

        // Title
        Component title = Component.translatable("gui.renrislot.exchange_title");
        int tx = px + GUI_WIDTH / 2 - font.width(title) / 2;
        // y 7 roughly centers one text line in the 24 px header.
        g.drawString(font, title, tx, py + 7, C_WHITE, true);

        // Header coin count
        String coinStr = "\ud83e\ude99 " + coinCount;
        // Right-aligned 8 px from the edge by subtracting the string's measured width.
        g.drawString(font, coinStr, px + GUI_WIDTH - font.width(coinStr) - 8, py + 7, C_GOLD, true);
    }

    /**
     * Left empty so the default title and inventory labels are not drawn; render draws its own
     * title instead.
     */
    @Override protected void renderLabels(GuiGraphics g, int mx, int my) {}

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // Entry list click (the buy button sits over the list area)
        int listX = this.leftPos + 4;
        int listY = this.topPos + LIST_Y;
        int listW = GUI_WIDTH - 26;
        // The Buy button lies inside the row band (x 240..294) and the coin exchange buttons overlap
        // the last row, so clicks on a widget must go to it and not select a row.
        if (mx >= listX && mx < listX + listW && children().stream().noneMatch(w -> w.isMouseOver(mx, my))) {
            // For example, a click 50 px below listY gives row 2, and one above listY a negative row.
            int row = (int) Math.floor((my - listY) / ROW_H);
            // Only the seven visible rows map to entries; clicks outside them fall through.
            if (row >= 0 && row < VISIBLE_ROWS) {
                int idx = scrollOffset + row;
                // A click on an empty row below the last entry selects nothing and passes on to
                // the superclass.
                if (idx < entries.size()) {
                    // This only selects the entry; nothing is sent until Buy is pressed.
                    selectedIdx = idx;
                    return true;
                }
            }
        }
        return super.mouseClicked(mx, my, button);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double dX, double dY) {
        // A negative dY (wheel down) moves one row down and any other value moves one row up; the
        // event is always consumed.
        scroll(dY < 0 ? 1 : -1);
        return true;
    }

    private void scroll(int delta) {
        // Clamps to 0 .. size - 7: with 10 entries the offset stays within 0 to 3, and with 7 or
        // fewer it stays 0.
        scrollOffset = Math.max(0, Math.min(scrollOffset + delta, Math.max(0, entries.size() - VISIBLE_ROWS)));
    }

    private void onBuy() {
        if (selectedIdx < 0 || selectedIdx >= entries.size()) return;
        ExchangeBlockEntity.ExchangeEntry entry = entries.get(selectedIdx);

        // Checks against the cached count, so only requests that balance appears to cover are
        // sent.
        if (coinCount < entry.cost()) {
            showFeedback(Component.translatable("gui.renrislot.coins_short"), C_RED);
            return;
        }

        // Without a block entity, BlockPos.ZERO is sent as the position.
        BlockPos pos = menu.getBlockEntity() != null ? menu.getBlockEntity().getBlockPos() : BlockPos.ZERO;
        // false marks an item purchase named by the entry id.
        PacketDistributor.sendToServer(new ServerboundExchangePacket(pos, entry.id(), false));
        // The success toast appears as soon as the packet is sent; no reply is awaited here.
        showFeedback(Component.translatable("gui.renrislot.exchanged", entry.name()), C_GREEN);
    }

    private void onCoinToEmerald() {
        // Also rejects an amount of 0, which the plus button sets when the balance is 0.
        if (coinCount < ceAmount || ceAmount <= 0) {
            showFeedback(Component.translatable("gui.renrislot.coins_short"), C_RED);
            return;
        }
        BlockPos pos = menu.getBlockEntity() != null ? menu.getBlockEntity().getBlockPos() : BlockPos.ZERO;
        // The entry id carries the coin amount for a coin-to-emerald exchange
        PacketDistributor.sendToServer(new ServerboundExchangePacket(pos, String.valueOf(ceAmount), true));
        showFeedback(Component.translatable("gui.renrislot.exchanged_emeralds", ceAmount), C_GREEN);
    }

    /**
     * Overwrites the cached count, but the next containerTick replaces it with a fresh countCoins
     * result.
     */
    public void updateCoinCount(int coins) { this.coinCount = coins; }

    private void showFeedback(Component msg, int color) {
        this.feedbackMsg = msg;
        this.feedbackColor = color;
        // Each new message restarts the 80-tick display.
        this.feedbackTimer = 80;
    }

    private int countCoins() {
        // Before a client player exists the balance reads as 0, which keeps Buy disabled.
        if (minecraft == null || minecraft.player == null) return 0;
        return CasinoCoins.count(minecraft.player);
    }

    private Component getCategoryBadge(int cost) {
        // Thresholds are inclusive: 200 is low, 201 to 800 is mid, and above 800 is high.
        // getCategoryColor uses the same cut points.
        if (cost <= 200) return Component.translatable("gui.renrislot.tier_low");
        if (cost <= 800) return Component.translatable("gui.renrislot.tier_mid");
        return Component.translatable("gui.renrislot.tier_high");
    }

    private int getCategoryColor(int cost) {
        if (cost <= 200) return C_GREEN;
        if (cost <= 800) return 0xFFAA00;
        return 0xFF4444;
    }

    private List<String> wrapText(String text, int maxWidth) {
        List<String> lines = new ArrayList<>();
        String[] words = text.split(" ");
        StringBuilder line = new StringBuilder();
        for (String word : words) {
            // Measures the pending line plus the next word, including the trailing space already
            // appended.
            if (font.width(line + word) > maxWidth) {
                // An empty line is never emitted, so a single word wider than maxWidth ends up
                // alone on its own line, unsplit.
                if (!line.isEmpty()) lines.add(line.toString().trim());
                line = new StringBuilder();
            }
            line.append(word).append(" ");
        }
        // Flushes the last line; trim drops the trailing space.
        if (!line.isEmpty()) lines.add(line.toString().trim());
        return lines;
    }
}
