/*
 * Builds a single-zero roulette table whose number cells, outside-bet buttons, chip-value buttons,
 * clear, spin and new-round buttons each send a button id to the menu through send, and reads the
 * phase, spot amounts, chip, total bet, result and payout back from the menu. containerTick and
 * render both call syncAnimState, which compares the menu phase with lastPhase and starts a
 * fixed-length spin animation when the phase turns to result. While animTicksLeft is above zero,
 * chip stacks, the chip ring and the result banner are hidden and renderSpinOverlay draws the
 * turning wheel and ball. When the countdown ends, a win or lose sound plays and updateWidgets
 * reveals the new-round button.
 */
package com.bradevan.renrislot.casino.client;

import com.mojang.math.Axis;
import com.bradevan.renrislot.casino.CasinoCoins;
import com.bradevan.renrislot.casino.RouletteMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import org.anti_ad.mc.ipn.api.IPNIgnore;

/**
 * Roulette table screen (single zero): draws the betting grid, chip stacks per spot,
 * the spin animation and the result banner.
 */
@IPNIgnore
public class RouletteScreen extends AbstractCasinoScreen<RouletteMenu> {
    /**
     * A 64 by 64 texture that renderSpinOverlay draws rotated about the wheel centre.
     */
    private static final ResourceLocation WHEEL_TEX =
            ResourceLocation.fromNamespaceAndPath("renrislot", "textures/gui/roulette_wheel.png");

    // Layout, local to the panel.
    private static final int PAD = 12;
    private static final int DIVIDER_Y = 20;
    private static final int GRID_X = 31; // first number column starts here
    private static final int GRID_Y = 26;
    /**
     * Cells are one pixel smaller than STEP, which leaves a one-pixel gap between neighbours; the
     * zero cell's height of STEP * 3 - 1 = 53 spans all three rows without the trailing gap.
     */
    private static final int CELL = 17;
    private static final int STEP = 18;
    private static final int ZERO_X = 12;
    private static final int ZERO_W = 18;
    private static final int DOZEN_Y = 82;
    /**
     * The number grid is 12 * STEP - 1 = 215 wide, running from x 31 to 246, which is imageWidth
     * minus PAD.
     */
    private static final int DOZEN_W = 71; // 3 * 71 + 2 gaps = 215, aligned with the grid
    private static final int DOZEN_H = 14;
    private static final int OUTSIDE_Y = 99;
    /**
     * Five 38-wide buttons plus one 39-wide, with five 1-pixel gaps, give 234 pixels, filling 12
     * to 246.
     */
    private static final int OUTSIDE_W = 38; // the last button is one wider so the row ends at the right padding
    private static final int OUTSIDE_H = 14;
    private static final int AMOUNT_Y = 118;
    private static final int AMOUNT_H = 16;
    private static final int MSG_Y = 140;

    /**
     * At Minecraft's 20 ticks per second this is two and a half seconds of spinning.
     */
    private static final int ANIM_TICKS = 50;

    /**
     * The index equals the roulette number, so numberButtons[n] pairs with menu.spot(n).
     */
    private final CasinoButton[] numberButtons = new CasinoButton[37]; // 0..36
    /**
     * Indexed by the same bet id that is sent to the menu: even-money bets at 0 to 5 and dozens at
     * BET_DOZEN1 + d; loops skip any null slot.
     */
    private final CasinoButton[] outsideButtons = new CasinoButton[RouletteMenu.OUTSIDE_TYPES]; // dozens + even-money
    private CasinoButton[] amountButtons; // preset chip denominations
    private CasinoButton clearButton;
    private CasinoButton spinButton;
    private CasinoButton newRoundButton;

    private ItemStack coinStack = ItemStack.EMPTY;
    private int lastPhase = RouletteMenu.PHASE_BETTING;
    /**
     * A value above zero means the spin overlay is showing; it hides chips, the result text and
     * the new-round button.
     */
    private int animTicksLeft = 0;

    public RouletteScreen(RouletteMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // All layout constants above are offsets inside this 258 by 158 panel.
        this.imageWidth = 258;
        this.imageHeight = 158;
    }

    @Override
    protected void init() {
        super.init();
        int x = this.leftPos;
        int y = this.topPos;
        // Kept as a field so that drawChipStack can reuse one stack for every coin it draws.
        this.coinStack = new ItemStack(CasinoCoins.coinItem());

        // 0 is a tall green cell spanning the three number rows.
        this.numberButtons[0] = CasinoButton.cell(x + ZERO_X, y + GRID_Y, ZERO_W, STEP * 3 - 1,
                Component.literal("0"), b -> send(RouletteMenu.BTN_NUMBER_BASE),
                CasinoTheme.CELL_GREEN, CasinoTheme.CELL_GREEN_HOVER);
        this.addRenderableWidget(this.numberButtons[0]);

        for (int column = 0; column < 12; column++) {
            for (int rowFromTop = 0; rowFromTop < 3; rowFromTop++) {
                // For example, column 0 gives 3, 2, 1 from top to bottom, and column 11 puts 36 on
                // top.
                int n = 3 * column + (3 - rowFromTop); // standard layout: 3,6,9.. on top
                int cx = x + GRID_X + column * STEP;
                int cy = y + GRID_Y + rowFromTop * STEP;
                boolean red = RouletteMenu.isRed(n);
                // The lambda captures this iteration's n, so each cell sends BTN_NUMBER_BASE plus
                // its own number.
                this.numberButtons[n] = CasinoButton.cell(cx, cy, CELL, CELL,
                        Component.literal(Integer.toString(n)), b -> send(RouletteMenu.BTN_NUMBER_BASE + n),
                        red ? CasinoTheme.CELL_RED : CasinoTheme.CELL_BLACK,
                        red ? CasinoTheme.CELL_RED_HOVER : CasinoTheme.CELL_BLACK_HOVER);
                this.addRenderableWidget(this.numberButtons[n]);
            }
        }

        String[] dozenKeys = {"gui.renrislot.dozen1", "gui.renrislot.dozen2", "gui.renrislot.dozen3"};
        for (int d = 0; d < 3; d++) {
            int id = RouletteMenu.BET_DOZEN1 + d;
            // Each dozen starts 72 pixels after the last, so dozen index 2 begins at 31 + 144 =
            // 175.
            this.outsideButtons[id] = CasinoButton.felt(x + GRID_X + d * (DOZEN_W + 1), y + DOZEN_Y,
                    DOZEN_W, DOZEN_H, Component.translatable(dozenKeys[d]), b -> send(id));
            this.addRenderableWidget(this.outsideButtons[id]);
        }

        String[] outsideKeys = {"gui.renrislot.red", "gui.renrislot.black", "gui.renrislot.odd",
                "gui.renrislot.even", "gui.renrislot.low", "gui.renrislot.high"};
        for (int i = 0; i < 6; i++) {
            // A per-iteration copy that the lambda can capture, because the loop variable i
            // changes.
            int id = i;
            int bw = (i < 5) ? OUTSIDE_W : OUTSIDE_W + 1;
            this.outsideButtons[id] = CasinoButton.felt(x + PAD + i * (OUTSIDE_W + 1), y + OUTSIDE_Y,
                    bw, OUTSIDE_H, Component.translatable(outsideKeys[i]), b -> send(id));
            this.addRenderableWidget(this.outsideButtons[id]);
        }

        // Chip denominations + clear + spin/new round.
        this.amountButtons = new CasinoButton[RouletteMenu.BET_OPTIONS.length];
        for (int i = 0; i < this.amountButtons.length; i++) {
            final int value = RouletteMenu.BET_OPTIONS[i];
            int id = RouletteMenu.BTN_AMOUNT_BASE + i;
            int bx = x + 46 + i * 32;
            this.amountButtons[i] = CasinoButton.gold(bx, y + AMOUNT_Y, 30, AMOUNT_H,
                    Component.literal(Integer.toString(value)),
                    b -> send(id));
            this.addRenderableWidget(this.amountButtons[i]);
        }
        this.clearButton = CasinoButton.gold(x + 144, y + AMOUNT_Y, 30, AMOUNT_H,
                Component.translatable("gui.renrislot.clear"), b -> send(RouletteMenu.BTN_CLEAR));
        this.addRenderableWidget(this.clearButton);

        this.spinButton = CasinoButton.gold(x + 178, y + AMOUNT_Y, 68, AMOUNT_H,
                Component.translatable("gui.renrislot.spin"), b -> send(RouletteMenu.BTN_SPIN));
        // Shares the spin button's rectangle; updateWidgets makes at most one of them visible,
        // since each needs a different phase.
        this.newRoundButton = CasinoButton.gold(x + 178, y + AMOUNT_Y, 68, AMOUNT_H,
                Component.translatable("gui.renrislot.new_round"), b -> send(RouletteMenu.BTN_NEW_ROUND));
        this.addRenderableWidget(this.spinButton);
        this.addRenderableWidget(this.newRoundButton);

        // Sets active and visible states before the first tick so the first frame matches the menu
        // phase.
        updateWidgets();
    }

    /** Starts/ends the local wheel animation when the server flips the phase. */
    private void syncAnimState() {
        // Because both containerTick and render call this, whichever sees the phase flip first
        // starts the countdown, and the other call finds lastPhase already updated and does not
        // restart it.
        int phase = this.menu.phase();
        // lastPhase starts at PHASE_BETTING, so opening the screen while the menu is already in
        // PHASE_RESULT also plays the animation.
        if (phase == RouletteMenu.PHASE_RESULT && this.lastPhase == RouletteMenu.PHASE_BETTING) {
            this.animTicksLeft = ANIM_TICKS;
        }
        // A return to betting cuts any running animation short, so the overlay never covers the
        // betting table.
        if (phase == RouletteMenu.PHASE_BETTING && this.lastPhase == RouletteMenu.PHASE_RESULT) {
            this.animTicksLeft = 0;
        }
        this.lastPhase = phase;
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        syncAnimState();
        if (this.animTicksLeft > 0) {
            // With 50 ticks, clicks play at 45, 40 and so on down to 5, nine in all, and the
            // result sound plays once on reaching zero.
            this.animTicksLeft--;
            if (this.minecraft != null && this.minecraft.player != null) {
                if (this.animTicksLeft == 0) {
                    boolean win = this.menu.lastPayout() > 0;
                    this.minecraft.player.playSound(
                            win ? SoundEvents.PLAYER_LEVELUP : SoundEvents.VILLAGER_NO, 0.8F, win ? 1.2F : 0.9F);
                } else if (this.animTicksLeft % 5 == 0) {
                    this.minecraft.player.playSound(
                            SoundEvents.UI_BUTTON_CLICK.value(), 0.2F, 1.8F);
                }
            }
        }
        // Refreshed every tick because the phase and bet totals change on the server side.
        updateWidgets();
        updateTooltips();
    }

    private void updateWidgets() {
        boolean betting = this.menu.phase() == RouletteMenu.PHASE_BETTING;
        for (CasinoButton b : this.numberButtons) {
            if (b != null) {
                b.active = betting;
            }
        }
        for (CasinoButton b : this.outsideButtons) {
            if (b != null) {
                b.active = betting;
            }
        }
        for (CasinoButton b : this.amountButtons) {
            b.active = betting;
        }
        // Clear and spin need at least one placed bet.
        this.clearButton.active = betting && this.menu.totalBet() > 0;
        this.spinButton.visible = betting;
        this.spinButton.active = betting && this.menu.totalBet() > 0;
        // The new-round button stays hidden during the spin even though the phase is already
        // result.
        boolean resultShown = this.menu.phase() == RouletteMenu.PHASE_RESULT && this.animTicksLeft == 0;
        this.newRoundButton.visible = resultShown;
        this.newRoundButton.active = resultShown;
    }

    private void updateTooltips() {
        for (int n = 0; n <= 36; n++) {
            setSpotTooltip(this.numberButtons[n], this.menu.spot(n));
        }
        for (int s = 0; s < RouletteMenu.OUTSIDE_TYPES; s++) {
            setSpotTooltip(this.outsideButtons[s], this.menu.spot(RouletteMenu.SPOT_OUTSIDE_BASE + s));
        }
    }

    private void setSpotTooltip(CasinoButton button, int amount) {
        if (button == null) {
            return;
        }
        // A null tooltip removes the tooltip from spots whose bet was cleared.
        button.setTooltip(amount > 0
                ? Tooltip.create(Component.translatable("gui.renrislot.spot_bet", amount))
                : null);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int x = this.leftPos;
        int y = this.topPos;
        CasinoTheme.panel(guiGraphics, x, y, this.imageWidth, this.imageHeight, CasinoTheme.FELT_GREEN);
        CasinoTheme.divider(guiGraphics, x + PAD, y + DIVIDER_Y, x + this.imageWidth - PAD);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Also synced here so the overlay starts on the same frame the phase flips, without
        // waiting for the next tick.
        syncAnimState();
        super.render(guiGraphics, mouseX, mouseY, partialTick);

        boolean spinning = this.animTicksLeft > 0;
        if (!spinning) {
            // Chip stacks on top of placed spots, drawn after the buttons.
            for (int n = 0; n <= 36; n++) {
                drawChipStack(guiGraphics, this.numberButtons[n], this.menu.spot(n));
            }
            for (int s = 0; s < RouletteMenu.OUTSIDE_TYPES; s++) {
                drawChipStack(guiGraphics, this.outsideButtons[s],
                        this.menu.spot(RouletteMenu.SPOT_OUTSIDE_BASE + s));
            }
            // Highlight the selected chip denomination.
            for (int i = 0; i < this.amountButtons.length; i++) {
                if (RouletteMenu.BET_OPTIONS[i] == this.menu.chip()) {
                    CasinoButton b = this.amountButtons[i];
                    CasinoTheme.ring(guiGraphics, b.getX(), b.getY(), b.getWidth(), b.getHeight(), CasinoTheme.GOLD);
                }
            }
        } else {
            renderSpinOverlay(guiGraphics, partialTick);
        }
    }

    /** Draws a stack of coins at the bottom-right of a spot; stacks grow with the amount. */
    private void drawChipStack(GuiGraphics guiGraphics, CasinoButton button, int amount) {
        if (button == null || amount <= 0) {
            return;
        }
        // For example, 50 draws one coin, 150 draws two and 300 or more draws three.
        int coins = amount >= 300 ? 3 : (amount >= 100 ? 2 : 1);
        // A 16-pixel item at half scale is 8 pixels, so a 9-pixel inset keeps the coin inside the
        // spot's bottom-right corner.
        int cx = button.getX() + button.getWidth() - 9;
        int cy = button.getY() + button.getHeight() - 9;
        guiGraphics.pose().pushPose();
        // The z offset of 200 lifts the coins above the button widgets drawn by super.render.
        guiGraphics.pose().translate(cx, cy, 200);
        guiGraphics.pose().scale(0.5F, 0.5F, 1.0F);
        for (int i = 0; i < coins; i++) {
            // Each coin sits 4 scaled units, or 2 screen pixels, above the one below it.
            guiGraphics.renderItem(this.coinStack, 0, -i * 4);
        }
        guiGraphics.pose().popPose();
    }

    /** Purely cosmetic wheel + ball: both decelerate over the animation. */
    private void renderSpinOverlay(GuiGraphics guiGraphics, float partialTick) {
        int x = this.leftPos;
        int y = this.topPos;
        int cx = x + this.imageWidth / 2;
        int cy = y + 76;
        // Subtracting partialTick smooths the motion between ticks; t rises from 0 to 1 as the
        // countdown runs out.
        float remain = Math.max(0.0F, this.animTicksLeft - partialTick);
        float t = Mth.clamp(1.0F - remain / ANIM_TICKS, 0.0F, 1.0F);
        // For example, t = 0.5 gives ease = 1 - 0.125 = 0.875, so the wheel has already turned 945
        // of its 1080 degrees.
        float ease = 1.0F - (1.0F - t) * (1.0F - t) * (1.0F - t); // ease-out cubic

        guiGraphics.pose().pushPose();
        // The z of 300 places the overlay above the coin stacks drawn at 200.
        guiGraphics.pose().translate(0, 0, 300);
        guiGraphics.fill(x + 5, y + 5, x + this.imageWidth - 5, y + this.imageHeight - 5, 0xC8000000);

        // Wheel: 3 spins, slowing down.
        float wheelAngle = ease * 1080.0F;
        guiGraphics.pose().pushPose();
        guiGraphics.pose().translate(cx, cy, 5);
        guiGraphics.pose().mulPose(Axis.ZP.rotationDegrees(wheelAngle));
        // The texture is centred on the translated origin, so it rotates about the wheel centre.
        guiGraphics.blit(WHEEL_TEX, -32, -32, 0, 0, 64, 64, 64, 64);
        guiGraphics.pose().popPose();
        // fixed gold pointer above the wheel
        guiGraphics.fill(cx - 3, cy - 39, cx + 3, cy - 37, CasinoTheme.GOLD);
        guiGraphics.fill(cx - 2, cy - 37, cx + 2, cy - 35, CasinoTheme.GOLD);
        guiGraphics.fill(cx - 1, cy - 35, cx + 1, cy - 33, CasinoTheme.GOLD);

        // Ball: 4 spins in the opposite direction, slowing down and moving inward.
        float ballAngle = (float) Math.toRadians(-ease * 1440.0F - 90.0F);
        // The radius shrinks from 29 to 16 pixels as ease goes from 0 to 1.
        float radius = 29.0F - 13.0F * ease;
        int bx = cx + Math.round(Mth.cos(ballAngle) * radius);
        int by = cy + Math.round(Mth.sin(ballAngle) * radius);
        guiGraphics.fill(bx - 1, by - 1, bx + 1, by + 1, 0xFFF6F2E8);

        // Flickering placeholder number while the wheel turns.
        int shown = ((ANIM_TICKS - this.animTicksLeft) * 7) % 37;
        Component spin = Component.translatable("gui.renrislot.roulette.spinning", shown);
        guiGraphics.drawString(this.font, spin,
                cx - this.font.width(spin) / 2, y + MSG_Y, CasinoTheme.CREAM, false);
        guiGraphics.pose().popPose();
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // renderLabels draws in panel-local coordinates, so positions here use the raw layout
        // constants.
        drawTitleRow(guiGraphics);
        guiGraphics.drawString(this.font, Component.translatable("gui.renrislot.bet_amount"),
                PAD, AMOUNT_Y + 4, CasinoTheme.TEXT_DIM, false);

        // The result banner waits until the spin finishes so the outcome does not show before the
        // animation ends.
        if (this.animTicksLeft > 0) {
            return;
        }
        if (this.menu.phase() == RouletteMenu.PHASE_RESULT) {
            int result = this.menu.result();
            int payout = this.menu.lastPayout();
            Component msg = payout > 0
                    ? Component.translatable("gui.renrislot.roulette.win", result, payout)
                    : Component.translatable("gui.renrislot.roulette.lose", result);
            int color = payout > 0 ? CasinoTheme.GOLD : CasinoTheme.LOSE;
            // Small colour swatch for the winning number, left of the message.
            int textX = this.imageWidth / 2 - this.font.width(msg) / 2;
            drawCenteredNoShadow(guiGraphics, msg, this.imageWidth / 2, MSG_Y, color);
            // Zero is green, and other numbers are red or black according to the menu's colour
            // rule.
            int dotColor = result == 0 ? CasinoTheme.CELL_GREEN
                    : (RouletteMenu.isRed(result) ? CasinoTheme.CELL_RED : CasinoTheme.CELL_BLACK);
            guiGraphics.fill(textX - 11, MSG_Y + 1, textX - 4, MSG_Y + 8, dotColor);
            CasinoTheme.ring(guiGraphics, textX - 11, MSG_Y + 1, 7, 7, CasinoTheme.PIN);
        } else {
            // Between rounds the banner shows either the running total or a prompt to place a bet.
            int total = this.menu.totalBet();
            if (total > 0) {
                drawCenteredNoShadow(guiGraphics,
                        Component.translatable("gui.renrislot.total_bet", total),
                        this.imageWidth / 2, MSG_Y, CasinoTheme.GOLD);
            } else {
                drawCenteredNoShadow(guiGraphics,
                        Component.translatable("gui.renrislot.roulette.place_bet"),
                        this.imageWidth / 2, MSG_Y, CasinoTheme.TEXT_DIM);
            }
        }
    }
}
