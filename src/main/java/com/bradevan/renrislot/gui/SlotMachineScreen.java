/*
 * Runs a client-side slot machine screen with three animated reels. A spin click checks emeralds
 * locally, sends a spin packet for the machine's block position and starts the reels scrolling.
 * onSpinResult stores the server's symbols and payout. containerTick then stops each reel at its
 * staggered tick, but only once that result is present, and cancels the spin if none arrives in
 * time. The state enum, the per-reel arrays, spinTick and the result fields are shared between the
 * tick logic and the render methods. Those methods draw the frame, the reels from one symbol
 * texture sheet, the coin and bet row, messages, the tier title and the payout table.
 */
package com.bradevan.renrislot.gui;

import com.bradevan.renrislot.blockentity.SlotMachineBlockEntity.Symbol;
import com.bradevan.renrislot.item.CoinItem;
import com.bradevan.renrislot.network.ServerboundSpinPacket;

import java.util.Random;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Slot Machine GUI screen with three-reel animation, tier-based appearance,
 * coin display, bet info, result display, and payout table.
 * Symbol icons are rendered from texture sheet.
 */
public class SlotMachineScreen extends AbstractContainerScreen<SlotMachineMenu> {

    private static final ResourceLocation SYMBOL_SHEET =
            ResourceLocation.fromNamespaceAndPath("renrislot", "textures/gui/symbols/sheet.png");
    /**
     * The sheet is one row of 64-pixel cells; 448 / 64 gives seven cells, indexed by Symbol
     * ordinal in drawSymbolIcon.
     */
    private static final int SHEET_CELL = 64;
    private static final int SHEET_W = 448;
    private static final int SHEET_H = 64;

    private static final int GUI_WIDTH = 256;
    private static final int GUI_HEIGHT = 210;

    private static final int PANEL_W = 66;
    private static final int PANEL_MARGIN = 4;

    private static final int REEL_COUNT = 3;
    private static final int REEL_W = 54;
    private static final int REEL_H = 102;
    private static final int REEL_GAP = 9;
    private static final int REEL_Y = 30;
    /**
     * 3 * 54 + 2 * 9 = 180 pixels for all reels and the gaps between them.
     */
    private static final int REEL_TOTAL = REEL_COUNT * REEL_W + (REEL_COUNT - 1) * REEL_GAP;
    private static final int REEL_AREA_LEFT = 8;
    /**
     * The reels are centred between x = 8 and 256 - 66 = 190, leaving the right-hand strip for the
     * payout table.
     */
    private static final int REEL_AREA_RIGHT = GUI_WIDTH - PANEL_W;
    /**
     * (190 - 8 - 180) / 2 = 1, so the first reel starts at x = 9.
     */
    private static final int REEL_START_X = REEL_AREA_LEFT + (REEL_AREA_RIGHT - REEL_AREA_LEFT - REEL_TOTAL) / 2;
    private static final int VISIBLE_SYMBOLS = 3;
    /**
     * 102 / 3 = 34 pixels per symbol row; row 1 (y 34 to 68) is the highlighted centre row.
     */
    private static final int SYMBOL_HEIGHT = REEL_H / VISIBLE_SYMBOLS;

    private static final int ICON_SIZE = 32;

    /**
     * Tick on which each reel may stop, counted from the click; the last one (80) is below the
     * 100-tick timeout.
     */
    private static final int[] STOP_TICKS = {40, 60, 80};
    private static final float SPIN_SPEED_INITIAL = 8.0f;
    private static final int SPIN_TIMEOUT_TICKS = 100;

    private static final int BTN_W = 90;
    private static final int BTN_H = 20;
    /**
     * 30 + 102 + 8 = 140, and messages sit 24 pixels lower at 164.
     */
    private static final int BTN_Y = REEL_Y + REEL_H + 8;
    private static final int MESSAGE_Y = BTN_Y + 24;

    private static final Symbol[] ALL_SYMBOLS = Symbol.values();

    private enum SpinState { IDLE, SPINNING, RESULT }

    private SpinState state = SpinState.IDLE;

    // Per-reel animation state
    private float[] reelOffset = new float[REEL_COUNT];
    /**
     * Symbol index shown in the top visible row; each further row shows the next index, wrapping
     * at the symbol count.
     */
    private int[] reelBaseIndex = new int[REEL_COUNT];
    /**
     * Pixels added to reelOffset per tick while spinning; also used to interpolate between ticks
     * when drawing.
     */
    private float[] reelSpeed = new float[REEL_COUNT];
    private boolean[] reelStopped = new boolean[REEL_COUNT];

    // Tick counter for delayed stop
    private int spinTick = 0;

    // Result from server (received via callback)
    private Symbol[] resultSymbols = null;
    /**
     * Payout from the server; showResult treats any value above zero as a win.
     */
    private int serverPayout = 0;

    // Display messages
    private Component resultMessage = null;
    private int resultColor = 0xFFFFFF;
    /**
     * Ticks left to show resultMessage; renderBg hides the message when this reaches zero.
     */
    private int resultTimer = 0;
    /**
     * Ticks left for the blinking centre line; only winning results set it.
     */
    private int flashTimer = 0;

    private Button spinButton;
    private final Random random = new Random();

    public SlotMachineScreen(SlotMachineMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = GUI_WIDTH;
        this.imageHeight = GUI_HEIGHT;
    }

    @Override
    protected void init() {
        super.init();
        // The button is centred over the reel area: 8 + (182 - 90) / 2 = 54 pixels from the left
        // edge.
        int btnX = leftPos + REEL_AREA_LEFT + (REEL_AREA_RIGHT - REEL_AREA_LEFT - BTN_W) / 2;
        this.spinButton = Button.builder(
                Component.translatable("gui.renrislot.spin"),
                btn -> onSpinClicked()
        ).bounds(btnX, topPos + BTN_Y, BTN_W, BTN_H).build();
        addRenderableWidget(this.spinButton);

        // Each reel starts on a random symbol so the idle screen varies.
        for (int i = 0; i < REEL_COUNT; i++) {
            reelBaseIndex[i] = random.nextInt(ALL_SYMBOLS.length);
            reelOffset[i] = 0;
        }
    }

    @Override
    protected void containerTick() {
        super.containerTick();

        // The display timers count down every tick, even when no spin is running.
        if (flashTimer > 0) flashTimer--;
        if (resultTimer > 0) resultTimer--;

        if (state != SpinState.SPINNING) return;

        spinTick++;

        // Timeout: if no server result arrives within SPIN_TIMEOUT_TICKS, cancel spin
        if (resultSymbols == null && spinTick >= SPIN_TIMEOUT_TICKS) {
            cancelSpin();
            return;
        }

        for (int i = 0; i < REEL_COUNT; i++) {
            if (reelStopped[i]) continue;

            // A reel whose stop tick has passed keeps scrolling until the result arrives; then all
            // such reels stop on the same tick.
            if (spinTick >= STOP_TICKS[i] && resultSymbols != null) {
                stopReel(i);
            } else {
                reelOffset[i] += reelSpeed[i];
                // The offset stays in [0, 34): every full symbol height scrolled moves the base
                // index on by one symbol.
                while (reelOffset[i] >= SYMBOL_HEIGHT) {
                    reelOffset[i] -= SYMBOL_HEIGHT;
                    reelBaseIndex[i] = (reelBaseIndex[i] + 1) % ALL_SYMBOLS.length;
                }
            }
        }

        boolean allStopped = true;
        for (boolean stopped : reelStopped) {
            if (!stopped) { allStopped = false; break; }
        }
        // The RESULT state is entered on the tick the last reel stops, and the message is chosen
        // just once, here.
        if (allStopped) {
            state = SpinState.RESULT;
            spinButton.active = true;
            showResult();
        }
    }

    /** Cancel spin and restore UI after the server result timed out. */
    private void cancelSpin() {
        // The reels are marked stopped at offset 0, so drawing shows them at rest on whatever
        // symbols they had reached.
        state = SpinState.IDLE;
        spinButton.active = true;
        for (int i = 0; i < REEL_COUNT; i++) {
            reelStopped[i] = true;
            reelOffset[i] = 0;
        }
        resultMessage = Component.translatable("gui.renrislot.spin_failed");
        resultColor = 0xFF8888;
        resultTimer = 80;
    }

    private void stopReel(int index) {
        reelStopped[index] = true;
        reelOffset[index] = 0;
        int ti = resultSymbols[index].ordinal();
        // The base index is set one symbol before the result so that row 1, the centre row, shows
        // it. For ordinal 0 with seven symbols: (0 - 1 + 7) % 7 = 6, and row 1 shows (6 + 1) % 7 =
        // 0.
        reelBaseIndex[index] = (ti - 1 + ALL_SYMBOLS.length) % ALL_SYMBOLS.length;
    }

    private void showResult() {
        if (serverPayout > 0) {
            // A jackpot needs a positive payout and SEVEN on the first reel; the other reels are
            // not checked here.
            if (resultSymbols != null && resultSymbols[0] == Symbol.SEVEN) {
                resultMessage = Component.translatable("gui.renrislot.jackpot", serverPayout);
                resultColor = 0xFFFF00;
                flashTimer = 60;
            } else {
                resultMessage = Component.translatable("gui.renrislot.win_payout", serverPayout);
                resultColor = 0xFFD700;
                flashTimer = 40;
            }
        } else {
            // A loss sets no flashTimer, so no blinking line appears.
            resultMessage = Component.translatable("gui.renrislot.result_lose");
            resultColor = 0xFF5555;
        }
        resultTimer = 100;
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int x = leftPos, y = topPos;

        // Background
        g.fill(x, y, x + GUI_WIDTH, y + GUI_HEIGHT, 0xFF0D0D1A);
        g.fill(x + 2, y + 2, x + GUI_WIDTH - 2, y + GUI_HEIGHT - 2, 0xFF1A1A2E);

        // Tier-colored top border
        int tierColor = getTierColor();
        g.fill(x, y, x + GUI_WIDTH, y + 22, tierColor);

        drawReels(g, x, y, partialTick);

        // Result flash
        if (flashTimer > 0 && (flashTimer % 6 < 3)) {
            int lineY = y + REEL_Y + REEL_H / 2;
            g.fill(x + REEL_START_X - PANEL_MARGIN, lineY - 1,
                    x + REEL_START_X + REEL_TOTAL + PANEL_MARGIN, lineY + 1, 0xFFFFFF00);
        }

        // Info rows (centered within reel area)
        int reelAreaCenter = x + REEL_AREA_LEFT + (REEL_AREA_RIGHT - REEL_AREA_LEFT) / 2;
        int infoY = y + GUI_HEIGHT - 18;

        Component coinText = Component.translatable("gui.renrislot.coins", countCoins());
        g.drawString(font, coinText, x + REEL_AREA_LEFT, infoY, 0xFFD700, false);

        Component betText = Component.translatable("gui.renrislot.bet", menu.getTier().betAmount);
        int betWidth = font.width(betText);
        g.drawString(font, betText, x + REEL_AREA_RIGHT - betWidth - PANEL_MARGIN, infoY, 0x55FF55, false);

        if (resultTimer > 0 && resultMessage != null) {
            int msgWidth = font.width(resultMessage);
            g.drawString(font, resultMessage, reelAreaCenter - msgWidth / 2,
                    y + MESSAGE_Y, resultColor, true);
        }

        if (state == SpinState.SPINNING) {
            // Shows one to three dots, changing every 10 ticks.
            String dots = ".".repeat((spinTick / 10) % 3 + 1);
            Component spinText = Component.translatable("gui.renrislot.spinning")
                    .copy().append(Component.literal(dots));
            int sw = font.width(spinText);
            g.drawString(font, spinText, reelAreaCenter - sw / 2, y + MESSAGE_Y, 0xAAAAAA, false);
        }
    }

    private void drawReels(GuiGraphics g, int x, int y, float pt) {
        for (int i = 0; i < REEL_COUNT; i++) {
            int rx = x + REEL_START_X + i * (REEL_W + REEL_GAP);
            int ry = y + REEL_Y;

            // Border with tier color
            g.fill(rx - 3, ry - 3, rx + REEL_W + 3, ry + REEL_H + 3, getTierColor());
            g.fill(rx - 2, ry - 2, rx + REEL_W + 2, ry + REEL_H + 2, 0xFFDDDDDD);

            // Reel background
            g.fill(rx, ry, rx + REEL_W, ry + REEL_H, 0xFF111122);
            // Center row highlight
            g.fill(rx, ry + SYMBOL_HEIGHT, rx + REEL_W, ry + SYMBOL_HEIGHT * 2, 0xFF1C1C33);

            float offset = reelOffset[i];
            // Between ticks, a moving reel is advanced by speed times partialTick for smooth
            // motion. It is wrapped again because this may push the offset past one symbol height.
            if (state == SpinState.SPINNING && !reelStopped[i]) {
                offset += reelSpeed[i] * pt;
            }
            while (offset >= SYMBOL_HEIGHT) offset -= SYMBOL_HEIGHT;

            // The scissor clips the partly scrolled top and bottom symbols to the reel window.
            g.enableScissor(rx, ry, rx + REEL_W, ry + REEL_H);

            // Four rows (0 to 3) are drawn because scrolling up by the offset exposes part of a
            // fourth symbol below the three visible ones.
            for (int row = 0; row <= VISIBLE_SYMBOLS; row++) {
                int symIdx = (reelBaseIndex[i] + row) % ALL_SYMBOLS.length;
                Symbol sym = ALL_SYMBOLS[symIdx];
                int drawY = ry + Math.round(row * SYMBOL_HEIGHT - offset);
                // Rows entirely outside the reel window are skipped.
                if (drawY + SYMBOL_HEIGHT >= ry && drawY <= ry + REEL_H) {
                    // The 32-pixel icon is centred in its 54 by 34 cell, at an inset of 11 across
                    // and 1 down.
                    drawSymbolIcon(g, sym, rx + (REEL_W - ICON_SIZE) / 2,
                            drawY + (SYMBOL_HEIGHT - ICON_SIZE) / 2, ICON_SIZE);
                }
            }

            g.disableScissor();

            // Vignette + center border
            g.fill(rx, ry, rx + REEL_W, ry + 6, 0x66000000);
            g.fill(rx, ry + REEL_H - 6, rx + REEL_W, ry + REEL_H, 0x66000000);
            g.fill(rx, ry + SYMBOL_HEIGHT, rx + 2, ry + SYMBOL_HEIGHT * 2, 0x88FFFFFF);
            g.fill(rx + REEL_W - 2, ry + SYMBOL_HEIGHT, rx + REEL_W, ry + SYMBOL_HEIGHT * 2, 0x88FFFFFF);

            // During a spin, green bars mark the reels that have already stopped.
            if (state == SpinState.SPINNING && reelStopped[i]) {
                g.fill(rx - 2, ry - 2, rx + REEL_W + 2, ry - 1, 0xFF00FF88);
                g.fill(rx - 2, ry + REEL_H + 1, rx + REEL_W + 2, ry + REEL_H + 2, 0xFF00FF88);
            }
        }
    }

    private void drawSymbolIcon(GuiGraphics g, Symbol sym, int x, int y, int size) {
        // This copies the 64 by 64 cell at u = ordinal * 64 and scales it to size by size; passing
        // the sheet's full 448 by 64 size maps the UVs correctly.
        g.blit(SYMBOL_SHEET,
                x, y, size, size,
                sym.ordinal() * SHEET_CELL, 0.0F,
                SHEET_CELL, SHEET_CELL,
                SHEET_W, SHEET_H);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The title and payout table are drawn after super.render so they appear over the
        // background and widgets.
        super.render(g, mouseX, mouseY, partialTick);

        // Centered title
        Component title = getTierTitle();
        int titleWidth = font.width(title);
        int titleX = leftPos + GUI_WIDTH / 2 - titleWidth / 2;
        g.drawString(font, title, titleX, topPos + 7, 0xFFFFFF, true);

        // Payout table on right side
        drawPayoutTable(g);
    }

    /** Draw the payout multiplier table on the right side of the GUI. */
    private void drawPayoutTable(GuiGraphics g) {
        int cellW = 16;
        int padding = 2;

        int panelLeft = leftPos + GUI_WIDTH - PANEL_W + padding;
        int panelRight = leftPos + GUI_WIDTH - PANEL_MARGIN;
        int panelTop = topPos + REEL_Y;
        int headerH = 12;
        int rowH = cellW;
        // With seven symbols: 12 + 3 + 7 * 16 + 3 = 130 pixels tall, so the panel spans y 30 to
        // 160 relative to the screen top.
        int panelBottom = panelTop + headerH + 3 + ALL_SYMBOLS.length * rowH + 3;

        g.fill(panelLeft, panelTop, panelRight, panelBottom, 0xCC000000);

        int tierColor = getTierColor();
        g.fill(panelLeft, panelTop, panelRight, panelTop + headerH, tierColor);
        g.fill(panelLeft, panelTop, panelRight, panelTop + 1, 0xFFFFFFFF);
        g.fill(panelLeft, panelBottom - 1, panelRight, panelBottom, 0xFFFFFFFF);

        g.drawString(font, Component.translatable("gui.renrislot.payout_table"),
                panelLeft + padding * 2, panelTop + 2, 0xFFFFFF, false);

        int rowsTop = panelTop + headerH + 3;
        // Rows run from the highest ordinal at the top down to ordinal 0 at the bottom.
        for (int i = ALL_SYMBOLS.length - 1; i >= 0; i--) {
            Symbol sym = ALL_SYMBOLS[i];
            int rowY = rowsTop + (ALL_SYMBOLS.length - 1 - i) * rowH;

            int iconX = panelLeft + padding * 2;
            drawSymbolIcon(g, sym, iconX, rowY, cellW);

            String multiText = "x" + sym.multiplier;
            int textX = iconX + cellW + padding * 2;
            // The 8-pixel font line is centred in the 16-pixel row: rowY + 4 + 1.
            int textY = rowY + (cellW - 8) / 2 + 1;
            g.drawString(font, multiText, textX, textY, getSymbolColor(sym), false);
        }
    }

    /**
     * Left empty so the default container title and inventory labels are not drawn; render draws
     * the title instead.
     */
    @Override
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        // custom rendering
    }

    private void onSpinClicked() {
        // Clicks during a spin are ignored, as well as the button being inactive then.
        if (state == SpinState.SPINNING) return;

        int bet = menu.getTier().betAmount;

        // Pre-check: need enough emeralds for bet
        if (countEmeralds() < bet) {
            resultMessage = Component.translatable("message.renrislot.not_enough_emeralds", bet);
            resultColor = 0xFF8888;
            resultTimer = 80;
            return;
        }

        state = SpinState.SPINNING;
        spinTick = 0;
        // The previous result is cleared so containerTick waits for a new one before stopping any
        // reel.
        resultSymbols = null;
        serverPayout = 0;
        resultMessage = null;
        resultTimer = 0;
        flashTimer = 0;
        spinButton.active = false;

        for (int i = 0; i < REEL_COUNT; i++) {
            reelStopped[i] = false;
            reelSpeed[i] = SPIN_SPEED_INITIAL;
            reelOffset[i] = 0;
        }

        // Send spin packet to server
        BlockPos pos = menu.getBlockEntity() != null
                ? menu.getBlockEntity().getBlockPos()
                : BlockPos.ZERO;
        PacketDistributor.sendToServer(new ServerboundSpinPacket(pos));
    }

    /** Receives the spin result sent back by the server. */
    public void onSpinResult(Symbol[] symbols, int payout) {
        this.resultSymbols = symbols;
        this.serverPayout = payout;
    }

    private int countCoins() {
        // Returns 0 while there is no client player.
        if (minecraft == null || minecraft.player == null) return 0;
        // Adds up the stack counts of every entry in the player's inventory items list whose item
        // is a CoinItem.
        return minecraft.player.getInventory().items.stream()
                .filter(s -> s.getItem() instanceof CoinItem)
                .mapToInt(ItemStack::getCount).sum();
    }

    private int countEmeralds() {
        if (minecraft == null || minecraft.player == null) return 0;
        return minecraft.player.getInventory().items.stream()
                .filter(s -> s.is(Items.EMERALD))
                .mapToInt(ItemStack::getCount).sum();
    }

    private int getTierColor() {
        // The switch covers every tier without a default, and this colour is shared by the header
        // bar, reel borders and table header.
        return switch (menu.getTier()) {
            case BRONZE -> 0xFF8B4513;
            case SILVER -> 0xFF607080;
            case GOLD   -> 0xFFB8860B;
        };
    }

    private Component getTierTitle() {
        String key = switch (menu.getTier()) {
            case BRONZE -> "gui.renrislot.title_bronze";
            case SILVER -> "gui.renrislot.title_silver";
            case GOLD   -> "gui.renrislot.title_gold";
        };
        // The bet amount is passed as an argument to the translated title.
        return Component.translatable(key, menu.getTier().betAmount);
    }

    private static int getSymbolColor(Symbol sym) {
        // Covers all seven symbols; the colour is used only for the multiplier text in the payout
        // table.
        return switch (sym) {
            case CHERRY     -> 0xFF6666;
            case LEMON      -> 0xFFFF44;
            case GRAPE      -> 0xBB66FF;
            case WATERMELON -> 0x55FF55;
            case STAR       -> 0xFFDD66;
            case BAR        -> 0xFFCC33;
            case SEVEN      -> 0xFF4444;
        };
    }
}
