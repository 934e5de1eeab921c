/*
 * Client screen for a high/low card game, driven entirely by state synced from the HighLowMenu
 * (phase, current and revealed card, pot, streak, outcome, last win). init builds two overlapping
 * sets of buttons in the same three slots, bet buttons and high/low/cashout, and updateWidgets,
 * run once at init and again every container tick, shows one set by phase and refreshes labels and
 * enabled state. Clicks only send button ids to the server through send. renderBg draws the panel
 * and both cards, and renderLabels draws panel-relative text: the title row, the card captions,
 * the streak and pot band, and a status message.
 */
package com.bradevan.renrislot.casino.client;

import com.bradevan.renrislot.casino.HighLowMenu;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import org.anti_ad.mc.ipn.api.IPNIgnore;

@IPNIgnore
public class HighLowScreen extends AbstractCasinoScreen<HighLowMenu> {
    /**
     * Indexed directly by rank, so slot 0 is a placeholder and ranks 1 to 13 map to A through K.
     */
    private static final String[] RANKS = { "?", "A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K" };

    private static final int PAD = 12;
    private static final int DIVIDER_Y = 20;
    private static final int CARD_W = 38;
    private static final int CARD_H = 56;
    private static final int CARD1_X = 70;
    private static final int CARD2_X = 128;
    private static final int CARD_Y = 28;
    private static final int CARD_LABEL_Y = 87;
    private static final int INFO_Y = 99;
    private static final int BTN_Y = 112;
    private static final int BTN_W = 64;
    private static final int BTN_H = 20;
    private static final int MSG_Y = 140;

    private CasinoButton[] betButtons;
    private CasinoButton highButton, lowButton, cashoutButton;

    public HighLowScreen(HighLowMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.imageWidth = 236;
        this.imageHeight = 158;
    }

    @Override
    protected void init() {
        super.init();
        int x = this.leftPos, y = this.topPos;
        // Three slot x offsets (12, 86, 160) with 64-wide buttons leave 10px gaps and end at 224,
        // which is imageWidth minus PAD. The bet loop indexes this array by option, so it covers
        // at most three bet options.
        int[] bx = {PAD, PAD + 74, PAD + 148};

        betButtons = new CasinoButton[HighLowMenu.BET_OPTIONS.length];
        for (int i = 0; i < betButtons.length; i++) {
            // Copied into a final local so each lambda sends its own bet id, not the loop's last
            // value.
            final int id = HighLowMenu.BTN_BET_BASE + i;
            betButtons[i] = CasinoButton.gold(x + bx[i], y + BTN_Y, BTN_W, BTN_H,
                    Component.translatable("gui.renrislot.bet_n", HighLowMenu.BET_OPTIONS[i]),
                    b -> send(id));
            this.addRenderableWidget(betButtons[i]);
        }

        // The "2.0" label is only a placeholder; updateWidgets replaces it with the real odds
        // whenever a round is in progress.
        highButton = CasinoButton.gold(x + bx[0], y + BTN_Y, BTN_W, BTN_H,
                Component.translatable("gui.renrislot.high_odds", "2.0"),
                b -> send(HighLowMenu.BTN_HIGH));
        lowButton = CasinoButton.gold(x + bx[1], y + BTN_Y, BTN_W, BTN_H,
                Component.translatable("gui.renrislot.low_odds", "2.0"),
                b -> send(HighLowMenu.BTN_LOW));
        cashoutButton = CasinoButton.gold(x + bx[2], y + BTN_Y, BTN_W, BTN_H,
                Component.translatable("gui.renrislot.cashout", 0),
                b -> send(HighLowMenu.BTN_CASHOUT));
        this.addRenderableWidget(highButton);
        this.addRenderableWidget(lowButton);
        this.addRenderableWidget(cashoutButton);
        // Must run after every button exists, because it touches all of them; otherwise the first
        // frame would show both button sets together.
        this.updateWidgets();
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        // Re-run each tick so phase, pot and odds changes synced from the server show up without
        // reopening the screen.
        this.updateWidgets();
    }

    private void updateWidgets() {
        // Outside PHASE_BETTING a round is in progress.
        boolean betting = menu.phase() == HighLowMenu.PHASE_BETTING;
        for (CasinoButton b : betButtons) {
            b.visible = betting;
            b.active = betting;
        }
        highButton.visible = !betting;
        lowButton.visible = !betting;
        cashoutButton.visible = !betting;
        if (!betting) {
            int cur = menu.current();
            // Counts the ranks strictly above and below the current card, so ties count for
            // neither. For example an ace (1) gives winHigh 12 and winLow 0, which disables Low.
            int winHigh = 13 - cur, winLow = cur - 1;
            highButton.active = winHigh > 0;
            lowButton.active = winLow > 0;
            highButton.setMessage(Component.translatable("gui.renrislot.high_odds", odds(winHigh)));
            lowButton.setMessage(Component.translatable("gui.renrislot.low_odds", odds(winLow)));
            // Cash out is only offered once something has been won in the round.
            cashoutButton.active = menu.pot() > 0;
            cashoutButton.setMessage(Component.translatable("gui.renrislot.cashout", menu.pot()));
        }
    }

    private static String odds(int winCards) {
        if (winCards <= 0) return "-";
        // The multiplier shrinks as winning ranks grow: 12 winning ranks give 23/24, shown as
        // "0.96"; 6 give "1.92"; 1 gives "11.50". Locale.ROOT keeps the decimal point a dot.
        double mult = 23.0 / (2.0 * winCards);
        return String.format(Locale.ROOT, "%.2f", mult);
    }

    // ----- Rendering -----
    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int x = this.leftPos, y = this.topPos;
        CasinoTheme.panel(g, x, y, this.imageWidth, this.imageHeight, CasinoTheme.FELT_RED);
        // Soft divider under the title, then the two cards + the next-card arrow between them.
        CasinoTheme.divider(g, x + PAD, y + DIVIDER_Y, x + this.imageWidth - PAD);
        // After a lost round the revealed card stays face up.
        boolean lostReveal = menu.phase() == HighLowMenu.PHASE_BETTING
                && menu.outcome() == HighLowMenu.OUTCOME_LOSE && menu.revealed() > 0;
        drawCard(g, x + CARD1_X, y + CARD_Y, menu.current(), menu.current() > 0);
        drawCard(g, x + CARD2_X, y + CARD_Y, menu.revealed(), lostReveal);
        // Next-card arrow between the cards.
        String arrow = ">";
        // Centre of the gap between the cards: 70+38 = 108, the gap to 128 is 20, so the arrow is
        // centred at 118 from the panel's left edge.
        int arrowX = x + CARD1_X + CARD_W + (CARD2_X - (CARD1_X + CARD_W)) / 2;
        g.drawString(this.font, arrow, arrowX - this.font.width(arrow) / 2,
                y + CARD_Y + CARD_H / 2 - 4, CasinoTheme.PIN, false);
    }

    /** Flat boxed card: face up shows a small rank top-left and a double-size rank centered; face down shows a dotted back. */
    private void drawCard(GuiGraphics g, int x, int y, int rank, boolean faceUp) {
        // Ranks outside 1 to 13 also get the back, which keeps the RANKS lookup below in bounds.
        if (!faceUp || rank < 1 || rank > 13) {
            CasinoTheme.ring(g, x, y, CARD_W, CARD_H, CasinoTheme.PIN);
            g.fill(x + 1, y + 1, x + CARD_W - 1, y + CARD_H - 1, 0xFF5C1220);
            // Dot grid of 4 columns (offsets 6, 14, 22, 30) by 6 rows (offsets 7 to 47) of 2x2
            // dots.
            for (int px = x + 6; px < x + CARD_W - 5; px += 8)
                for (int py = y + 7; py < y + CARD_H - 6; py += 8)
                    g.fill(px, py, px + 2, py + 2, 0x66F0C75A);
            String q = "?";
            // Double-size glyph around the card centre.
            g.pose().pushPose();
            // Translate first, then scale, so the text origin sits at the card centre. The -8
            // lifts the doubled glyph, about 16px tall, to centre it vertically.
            g.pose().translate(x + CARD_W / 2.0f, y + CARD_H / 2.0f - 8, 0);
            g.pose().scale(2.0f, 2.0f, 1.0f);
            g.drawString(this.font, q, -this.font.width(q) / 2, 0, CasinoTheme.GOLD, false);
            // Popping restores the unscaled pose so later drawing is not affected by the doubling.
            g.pose().popPose();
            return;
        }
        CasinoTheme.ring(g, x, y, CARD_W, CARD_H, 0xFF3B342A);
        g.fill(x + 1, y + 1, x + CARD_W - 1, y + CARD_H - 1, 0xFFF8F2E2);
        g.fill(x + 2, y + 2, x + CARD_W - 2, y + 3, 0xFFFFFCF2);
        String rankStr = RANKS[rank];
        g.drawString(this.font, rankStr, x + 4, y + 4, CasinoTheme.CELL_BLACK, false);
        // Double-size rank around the card centre.
        g.pose().pushPose();
        g.pose().translate(x + CARD_W / 2.0f, y + CARD_H / 2.0f - 8, 0);
        g.pose().scale(2.0f, 2.0f, 1.0f);
        g.drawString(this.font, rankStr, -this.font.width(rankStr) / 2, 0, CasinoTheme.CELL_BLACK, false);
        g.pose().popPose();
    }

    @Override
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        this.drawTitleRow(g);
        // NOW / NEXT captions centered over the two cards.
        this.drawCenteredNoShadow(g, Component.translatable("gui.renrislot.now"), CARD1_X + CARD_W / 2, CARD_LABEL_Y, CasinoTheme.TEXT_DIM);
        this.drawCenteredNoShadow(g, Component.translatable("gui.renrislot.next"), CARD2_X + CARD_W / 2, CARD_LABEL_Y, CasinoTheme.TEXT_DIM);

        // Streak (left) and current payout (right) share one info band above the buttons.
        boolean playing = menu.phase() == HighLowMenu.PHASE_PLAYING;
        if (playing) {
            g.drawString(this.font, Component.translatable("gui.renrislot.streak", menu.streak()), PAD, INFO_Y, CasinoTheme.TEXT_DIM, false);
            Component pot = Component.translatable("gui.renrislot.pot", menu.pot());
            g.drawString(this.font, pot, this.imageWidth - PAD - this.font.width(pot), INFO_Y, CasinoTheme.GOLD, false);
        }

        Component msg;
        int color;
        if (playing) { msg = Component.translatable("gui.renrislot.highlow.choose"); color = CasinoTheme.CREAM; }
        else switch (menu.outcome()) {
            case HighLowMenu.OUTCOME_CASHOUT -> { msg = Component.translatable("gui.renrislot.highlow.win", menu.lastWin()); color = CasinoTheme.GOLD; }
            case HighLowMenu.OUTCOME_LOSE -> { msg = Component.translatable("gui.renrislot.highlow.lose"); color = CasinoTheme.LOSE; }
            case HighLowMenu.OUTCOME_CAP -> { msg = Component.translatable("gui.renrislot.highlow.cap", menu.lastWin()); color = CasinoTheme.GOLD; }
            // Any outcome not matched here, including none yet, falls back to the bet prompt.
            default -> { msg = Component.translatable("gui.renrislot.highlow.place_bet"); color = CasinoTheme.TEXT_DIM; }
        }
        this.drawCenteredNoShadow(g, msg, this.imageWidth / 2, MSG_Y, color);
    }
}
