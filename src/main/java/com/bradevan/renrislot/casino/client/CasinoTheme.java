package com.bradevan.renrislot.casino.client;

import net.minecraft.client.gui.GuiGraphics;

/**
 * The "restrained casino" visual language shared by every casino panel: a dark wood frame with
 * one role per color — gold for affordance, a felt green/red for the table, colored red/black/green
 * cells, soft red for loss. Panels are flat rectangles rimmed with a hairline 1px border.
 */
public final class CasinoTheme {
    private CasinoTheme() {}

    public static final int WOOD       = 0xFF1B130B;
    public static final int PIN        = 0xFFB08D3E; // chrome border / pin
    public static final int GOLD       = 0xFFF0C75A; // aim / affordance / win celebration
    public static final int CREAM      = 0xFFF5E9C9; // primary text
    public static final int TEXT_DIM   = 0xFFB9AE97; // secondary text
    public static final int FELT_GREEN = 0xFF0F4634;
    public static final int FELT_RED   = 0xFF44101C;
    public static final int LOSE       = 0xFFE08585; // loss messages

    public static final int CELL_RED         = 0xFFA02828;
    public static final int CELL_RED_HOVER   = 0xFFC03636;
    public static final int CELL_BLACK       = 0xFF23201E;
    public static final int CELL_BLACK_HOVER = 0xFF3A3531;
    public static final int CELL_GREEN       = 0xFF1C7A50;
    public static final int CELL_GREEN_HOVER = 0xFF259964;

    /** 1px rectangle border (4 sides), so the panels stay crisp at small/GUI-scaled sizes. */
    public static void ring(GuiGraphics g, int x, int y, int w, int h, int color) {
        // Top and bottom edges span the full width. The side edges skip the corner rows, so no
        // pixel is filled twice and translucent ring colours stay even.
        g.fill(x, y, x + w, y + 1, color);
        g.fill(x, y + h - 1, x + w, y + h, color);
        g.fill(x, y + 1, x + 1, y + h - 1, color);
        g.fill(x + w - 1, y + 1, x + w, y + h - 1, color);
    }

    /** Bright 1px rectangle ring drawn just outside a pick, with a half-transparent outer ring. */
    public static void selectionRing(GuiGraphics g, int x, int y, int w, int h) {
        // The inner ring sits 1px outside the box and the outer ring 2px outside. The footprint
        // grows by 2px on every side.
        ring(g, x - 1, y - 1, w + 2, h + 2, GOLD);
        // This is the same gold at alpha 0x80 (half transparent).
        ring(g, x - 2, y - 2, w + 4, h + 4, 0x80F0C75A);
    }

    /** A framed panel (wood frame, pin border, felt fill) with no baked-in text. */
    public static void panel(GuiGraphics g, int x, int y, int w, int h, int felt) {
        // Three layers: wood fills the whole rect, the pin ring sits 3px in, and felt starts 5px
        // in. That leaves a 1px wood line between ring and felt. For w 236, the felt spans columns
        // 5..231.
        g.fill(x, y, x + w, y + h, WOOD);
        ring(g, x + 3, y + 3, w - 6, h - 6, PIN);
        g.fill(x + 5, y + 5, x + w - 5, y + h - 5, felt);
    }

    /** Hairline divider rule. */
    public static void divider(GuiGraphics g, int x1, int y, int x2) {
        g.fill(x1, y, x2, y + 1, PIN);
    }

}
